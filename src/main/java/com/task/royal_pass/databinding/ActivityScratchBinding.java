/*
 * Wraps the activity_scratch layout in an object whose public final fields point straight at its
 * ten required child views. Both inflate methods build the view tree and hand its root to bind.
 * bind looks up each child by ID and only then calls the private constructor, so every instance
 * has all fields set. A layout missing any of these IDs fails inside bind with a
 * NullPointerException naming the ID, rather than later when a field is read.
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

/**
 * Instances come only from bind, the one caller of the private constructor, so callers obtain one
 * through inflate or bind.
 */
public final class ActivityScratchBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which the ViewBinding interface requires; it is typed
   * RelativeLayout because bind casts the root view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final RelativeLayout mailcardlayout;

  @NonNull
  public final RelativeLayout scratchLayout;

  @NonNull
  public final LinearLayout scratchlinearlayout;

  @NonNull
  public final TextView timer;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView txtOverlimit;

  @NonNull
  public final TextView txtScratchedMoney;

  private ActivityScratchBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull ImageView backBtnMt, @NonNull RelativeLayout mailcardlayout,
      @NonNull RelativeLayout scratchLayout, @NonNull LinearLayout scratchlinearlayout,
      @NonNull TextView timer, @NonNull RelativeLayout toolbar, @NonNull TextView tvCoins,
      @NonNull TextView txtOverlimit, @NonNull TextView txtScratchedMoney) {
    this.rootView = rootView;
    this.adView = adView;
    this.backBtnMt = backBtnMt;
    this.mailcardlayout = mailcardlayout;
    this.scratchLayout = scratchLayout;
    this.scratchlinearlayout = scratchlinearlayout;
    this.timer = timer;
    this.toolbar = toolbar;
    this.tvCoins = tvCoins;
    this.txtOverlimit = txtOverlimit;
    this.txtScratchedMoney = txtScratchedMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScratchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container for the inflater to attach to, so the caller must
    // place getRoot() into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build the root's layout params
    // without adding it, so root is the layout's own root and not the parent, which is what the
    // inflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_scratch, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScratchBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Lookups run in a fixed order and the first null jumps past the return to the throw below;
    // for example, if adView and back_btn_mt are found but mailcardlayout is not, id is left at
    // R.id.mailcardlayout.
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

      id = R.id.mailcardlayout;
      RelativeLayout mailcardlayout = rootView.findViewById(id);
      if (mailcardlayout == null) {
        break missingId;
      }

      id = R.id.scratch_layout;
      RelativeLayout scratchLayout = rootView.findViewById(id);
      if (scratchLayout == null) {
        break missingId;
      }

      id = R.id.scratchlinearlayout;
      LinearLayout scratchlinearlayout = rootView.findViewById(id);
      if (scratchlinearlayout == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.txt_overlimit;
      TextView txtOverlimit = rootView.findViewById(id);
      if (txtOverlimit == null) {
        break missingId;
      }

      id = R.id.txt_scratched_money;
      TextView txtScratchedMoney = rootView.findViewById(id);
      if (txtScratchedMoney == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout, even
      // when every child was found.
      return new ActivityScratchBinding((RelativeLayout) rootView, adView, backBtnMt,
          mailcardlayout, scratchLayout, scratchlinearlayout, timer, toolbar, tvCoins,
          txtOverlimit, txtScratchedMoney);
    }
    // getResourceName returns the package:type/entry form, so in the case above the message ends
    // in ":id/mailcardlayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
