/*
 * bind checks the row for its image view and then its text view, and only then builds the binding.
 * Both inflate overloads end in bind, so a layout missing either view fails when it is inflated
 * rather than at first use.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

/**
 * View binding for R.layout.adapter_redeem_option: the option's icon and name under a
 * LinearLayout root.
 */
public final class AdapterRedeemOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final TextView txtRedeemOption;

  private AdapterRedeemOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView selectedImage, @NonNull TextView txtRedeemOption) {
    this.rootView = rootView;
    this.selectedImage = selectedImage;
    this.txtRedeemOption = txtRedeemOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRedeemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as the full overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRedeemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the row; the addView below attaches it
    // when asked.
    View root = inflater.inflate(R.layout.adapter_redeem_option, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRedeemOptionBinding bind(@NonNull View rootView) {
    int id;
    // A break from this label skips the return, and id then holds the lookup that failed.
    missingId: {
      id = R.id.selected_image;
      ImageView selectedImage = rootView.findViewById(id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.txt_redeem_option;
      TextView txtRedeemOption = rootView.findViewById(id);
      if (txtRedeemOption == null) {
        break missingId;
      }

      // The cast needs a LinearLayout as the root of the layout.
      return new AdapterRedeemOptionBinding((LinearLayout) rootView, selectedImage,
          txtRedeemOption);
    }
    // Example: if selected_image is missing, the block breaks at once and the message names that
    // id, not txt_redeem_option.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
