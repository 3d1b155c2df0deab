/*
 * Binds the offer wall layout: a RelativeLayout root with three RelativeLayouts, a back ImageView
 * and a ScrollView. Either inflate overload inflates R.layout.activity_offer_wall and ends in
 * bind, which looks up the five children once and keeps them in final fields. If any child is
 * missing, no binding is made and bind throws with that child's resource name.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class ActivityOfferWallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adgem;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final RelativeLayout offertoro;

  /**
   * Typed as ScrollView; a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityOfferWallBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adgem,
      @NonNull ImageView backBtnMt, @NonNull RelativeLayout offertoro,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.adgem = adgem;
    this.backBtnMt = backBtnMt;
    this.offertoro = offertoro;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so a null parent with attachToParent set to true
    // fails there.
    View root = inflater.inflate(R.layout.activity_offer_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferWallBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first missing view in the order adgem, back button, offertoro, scrollView,
    // toolbar; for example, a missing scrollView leaves id set to R.id.scrollView.
    missingId: {
      id = R.id.adgem;
      RelativeLayout adgem = rootView.findViewById(id);
      if (adgem == null) {
        break missingId;
      }

      id = R.id.back_btn_mt;
      ImageView backBtnMt = rootView.findViewById(id);
      if (backBtnMt == null) {
        break missingId;
      }

      id = R.id.offertoro;
      RelativeLayout offertoro = rootView.findViewById(id);
      if (offertoro == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires the layout's outermost element to be a RelativeLayout.
      return new ActivityOfferWallBinding((RelativeLayout) rootView, adgem, backBtnMt, offertoro,
          scrollView, toolbar);
    }
    // Converts the stored id into its readable resource name before it is used in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
