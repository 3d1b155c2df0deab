/*
 * Binds the two action texts of the rate dialog layout, whose root is a RelativeLayout. inflate
 * builds the tree and passes the inflated root to bind. bind looks up btn_later and then
 * btn_rate_us_rw, and throws naming the first one absent.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class RateDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final TextView btnRateUsRw;

  private RateDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnLater,
      @NonNull TextView btnRateUsRw) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnRateUsRw = btnRateUsRw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off during inflation and done below, so bind receives the layout root.
    // When attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.rate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // If btn_later is absent, the second lookup never runs and the message names btn_later,
      // since id still holds it.
      id = R.id.btn_later;
      TextView btnLater = rootView.findViewById(id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_rate_us_rw;
      TextView btnRateUsRw = rootView.findViewById(id);
      if (btnRateUsRw == null) {
        break missingId;
      }

      // The root is cast only after both children are found.
      return new RateDialogBinding((RelativeLayout) rootView, btnLater, btnRateUsRw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
