/*
 * Maps the activity_success layout onto sixteen required child views, each held in a public final
 * field: seven TextViews, four ImageViews, two LinearLayouts, two RelativeLayouts and one
 * FrameLayout. The two inflate methods create the tree and funnel into bind. bind resolves the
 * sixteen IDs in a fixed order and calls the private constructor only once all of them are found.
 * An absent ID aborts binding with a NullPointerException naming that ID, and a root that is not a
 * RelativeLayout fails the cast in bind.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class ActivitySuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view to pass to setContentView or to add to a container, while
   * the public fields below are all descendants found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final TextView dText;

  @NonNull
  public final ImageView iconSuccessFailSw;

  @NonNull
  public final ImageView imgS;

  @NonNull
  public final LinearLayout layoutSuccessFailSw;

  @NonNull
  public final FrameLayout nativeBannerAds;

  @NonNull
  public final ImageView rateUsBtn;

  @NonNull
  public final TextView rpText;

  @NonNull
  public final RelativeLayout shareBtn;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final RelativeLayout successFailLayoutSw;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView txtCongratSw;

  @NonNull
  public final TextView txtMessageSw;

  @NonNull
  public final TextView txtSuccessFailSw;

  /**
   * Parameters arrive in the same alphabetical order in which bind looks the views up; swapping
   * two of the same type, such as two TextViews, would still compile but would bind the wrong
   * views.
   */
  private ActivitySuccessBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull ImageView backBtnMt, @NonNull TextView dText, @NonNull ImageView iconSuccessFailSw,
      @NonNull ImageView imgS, @NonNull LinearLayout layoutSuccessFailSw,
      @NonNull FrameLayout nativeBannerAds, @NonNull ImageView rateUsBtn, @NonNull TextView rpText,
      @NonNull RelativeLayout shareBtn, @NonNull TextView shareCount,
      @NonNull RelativeLayout successFailLayoutSw, @NonNull TextView tv3,
      @NonNull TextView txtCongratSw, @NonNull TextView txtMessageSw,
      @NonNull TextView txtSuccessFailSw) {
    this.rootView = rootView;
    this.adView = adView;
    this.backBtnMt = backBtnMt;
    this.dText = dText;
    this.iconSuccessFailSw = iconSuccessFailSw;
    this.imgS = imgS;
    this.layoutSuccessFailSw = layoutSuccessFailSw;
    this.nativeBannerAds = nativeBannerAds;
    this.rateUsBtn = rateUsBtn;
    this.rpText = rpText;
    this.shareBtn = shareBtn;
    this.shareCount = shareCount;
    this.successFailLayoutSw = successFailLayoutSw;
    this.tv3 = tv3;
    this.txtCongratSw = txtCongratSw;
    this.txtMessageSw = txtMessageSw;
    this.txtSuccessFailSw = txtSuccessFailSw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that root is the layout's own root, which bind needs for
    // findViewById and for the RelativeLayout cast.
    View root = inflater.inflate(R.layout.activity_success, parent, false);
    // attachToParent with a null parent throws here, because nothing checks parent first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break at any point leaves id naming the view
    // that failed.
    missingId: {
      id = R.id.adView;
      // The assignment casts the found view to the declared type, so an element with this ID but a
      // different class throws ClassCastException instead of returning null; only an absent ID
      // reaches the break.
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.back_btn_mt;
      ImageView backBtnMt = rootView.findViewById(id);
      if (backBtnMt == null) {
        break missingId;
      }

      id = R.id.d_text;
      TextView dText = rootView.findViewById(id);
      if (dText == null) {
        break missingId;
      }

      id = R.id.icon_success_fail_sw;
      ImageView iconSuccessFailSw = rootView.findViewById(id);
      if (iconSuccessFailSw == null) {
        break missingId;
      }

      id = R.id.img_s;
      ImageView imgS = rootView.findViewById(id);
      if (imgS == null) {
        break missingId;
      }

      id = R.id.layout_success_fail_sw;
      LinearLayout layoutSuccessFailSw = rootView.findViewById(id);
      if (layoutSuccessFailSw == null) {
        break missingId;
      }

      // The field type must stay FrameLayout while the layout element is one; changing either side
      // alone makes this lookup throw ClassCastException.
      id = R.id.nativeBannerAds;
      FrameLayout nativeBannerAds = rootView.findViewById(id);
      if (nativeBannerAds == null) {
        break missingId;
      }

      id = R.id.rate_us_btn;
      ImageView rateUsBtn = rootView.findViewById(id);
      if (rateUsBtn == null) {
        break missingId;
      }

      id = R.id.rp_text;
      TextView rpText = rootView.findViewById(id);
      if (rpText == null) {
        break missingId;
      }

      id = R.id.share_btn;
      RelativeLayout shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = rootView.findViewById(id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.success_fail_layout_sw;
      RelativeLayout successFailLayoutSw = rootView.findViewById(id);
      if (successFailLayoutSw == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.txt_congrat_sw;
      TextView txtCongratSw = rootView.findViewById(id);
      if (txtCongratSw == null) {
        break missingId;
      }

      id = R.id.txt_message_sw;
      TextView txtMessageSw = rootView.findViewById(id);
      if (txtMessageSw == null) {
        break missingId;
      }

      id = R.id.txt_success_fail_sw;
      TextView txtSuccessFailSw = rootView.findViewById(id);
      if (txtSuccessFailSw == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the argument order must match the
      // constructor's parameter order exactly.
      return new ActivitySuccessBinding((RelativeLayout) rootView, adView, backBtnMt, dText,
          iconSuccessFailSw, imgS, layoutSuccessFailSw, nativeBannerAds, rateUsBtn, rpText,
          shareBtn, shareCount, successFailLayoutSw, tv3, txtCongratSw, txtMessageSw,
          txtSuccessFailSw);
    }
    // For example, if every lookup up to rate_us_btn passes but rp_text is absent, id is
    // R.id.rp_text and the message ends in ":id/rp_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
