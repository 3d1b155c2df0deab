/*
 * Binds the activity_spin layout's seven required child views to typed public fields: three
 * ImageViews, one TextView, two RelativeLayouts and one LinearLayout. inflate creates the tree and
 * passes its root to bind. bind finds all seven children by ID before it builds the object, so a
 * binding either holds every view or is never returned.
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

public final class ActivitySpinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final ImageView spinArrowNew;

  @NonNull
  public final TextView spinNowCurrent;

  @NonNull
  public final ImageView spinWheelNew;

  @NonNull
  public final RelativeLayout spinnerLayoutNew;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivitySpinBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull ImageView backBtnMt, @NonNull ImageView spinArrowNew,
      @NonNull TextView spinNowCurrent, @NonNull ImageView spinWheelNew,
      @NonNull RelativeLayout spinnerLayoutNew, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.backBtnMt = backBtnMt;
    this.spinArrowNew = spinArrowNew;
    this.spinNowCurrent = spinNowCurrent;
    this.spinWheelNew = spinWheelNew;
    this.spinnerLayoutNew = spinnerLayoutNew;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to put getRoot() into a
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so root is always the inflated layout's own root;
    // attaching happens by hand below, and only when it is asked for.
    View root = inflater.inflate(R.layout.activity_spin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpinBinding bind(@NonNull View rootView) {
    int id;
    // The throw after this labeled block can only be reached by breaking out of it; when every
    // lookup succeeds, the method returns from inside the block.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.back_btn_mt;
      ImageView backBtnMt = rootView.findViewById(id);
      if (backBtnMt == null) {
        break missingId;
      }

      id = R.id.spin_arrow_new;
      ImageView spinArrowNew = rootView.findViewById(id);
      if (spinArrowNew == null) {
        break missingId;
      }

      id = R.id.spin_now_current;
      TextView spinNowCurrent = rootView.findViewById(id);
      if (spinNowCurrent == null) {
        break missingId;
      }

      id = R.id.spin_wheel_new;
      ImageView spinWheelNew = rootView.findViewById(id);
      if (spinWheelNew == null) {
        break missingId;
      }

      id = R.id.spinner_layout_new;
      RelativeLayout spinnerLayoutNew = rootView.findViewById(id);
      if (spinnerLayoutNew == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast fails after all seven lookups have
      // succeeded.
      return new ActivitySpinBinding((RelativeLayout) rootView, adView, backBtnMt, spinArrowNew,
          spinNowCurrent, spinWheelNew, spinnerLayoutNew, toolbar);
    }
    // id still holds the failed lookup; if spin_wheel_new is absent, the first four lookups pass,
    // id stays at R.id.spin_wheel_new, and the message ends in ":id/spin_wheel_new".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
