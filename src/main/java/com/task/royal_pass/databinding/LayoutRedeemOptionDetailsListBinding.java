/*
 * Binds the five child views of the redeem option list layout to typed fields, so code that fills
 * the layout reads them directly. inflate builds the tree from the layout resource and passes its
 * root to bind, which looks up each child by ID and stops at the first one absent. The root must
 * be a RelativeLayout for the final cast.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class LayoutRedeemOptionDetailsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView method;

  @NonNull
  public final TextView methodAmount;

  @NonNull
  public final TextView textMethod;

  private LayoutRedeemOptionDetailsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView img, @NonNull LinearLayout ll1, @NonNull TextView method,
      @NonNull TextView methodAmount, @NonNull TextView textMethod) {
    this.rootView = rootView;
    this.img = img;
    this.ll1 = ll1;
    this.method = method;
    this.methodAmount = methodAmount;
    this.textMethod = textMethod;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedeemOptionDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRedeemOptionDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment happens below, so bind receives the
    // inflated root. A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.layout_redeem_option_details_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRedeemOptionDetailsListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // Lookups run in the order img, ll1, method, method_amount, text_method. id keeps the last
      // one tried, so the error below names the first absent view in that order; if img is found
      // but ll1 is not, the message names ll1.
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.method;
      TextView method = rootView.findViewById(id);
      if (method == null) {
        break missingId;
      }

      id = R.id.method_amount;
      TextView methodAmount = rootView.findViewById(id);
      if (methodAmount == null) {
        break missingId;
      }

      id = R.id.text_method;
      TextView textMethod = rootView.findViewById(id);
      if (textMethod == null) {
        break missingId;
      }

      // The cast is applied only after every child is found, so a root of another type still gets
      // its children checked first and then fails with ClassCastException rather than the
      // missing-view error.
      return new LayoutRedeemOptionDetailsListBinding((RelativeLayout) rootView, img, ll1, method,
          methodAmount, textMethod);
    }
    // getResourceName gives the full resource name of the failed ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
