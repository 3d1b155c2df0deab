/*
 * Binds the activity_winner_list layout's five required children to public final fields: a
 * LinearLayout, an ImageView, a RelativeLayout, a CardView and a RecyclerView. inflate creates the
 * tree and hands its root to bind. bind checks each ID in order and builds the object only when
 * all five are present, otherwise it throws a NullPointerException naming the missing ID.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class ActivityWinnerListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The CardView and the RecyclerView are bound separately; any nesting of one inside the other
   * comes from the layout, not from this class.
   */
  @NonNull
  public final CardView winnerList;

  /**
   * The caller must supply a layout manager and an adapter before this list shows anything.
   */
  @NonNull
  public final RecyclerView winnerListRecycle;

  private ActivityWinnerListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull ImageView backBtnMt, @NonNull RelativeLayout toolbar, @NonNull CardView winnerList,
      @NonNull RecyclerView winnerListRecycle) {
    this.rootView = rootView;
    this.adView = adView;
    this.backBtnMt = backBtnMt;
    this.toolbar = toolbar;
    this.winnerList = winnerList;
    this.winnerListRecycle = winnerListRecycle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWinnerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that the returned root is the layout's own root, as bind
    // requires.
    View root = inflater.inflate(R.layout.activity_winner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWinnerListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID in id first, so a break leaves the failing ID for the throw.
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

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.winner_list;
      CardView winnerList = rootView.findViewById(id);
      if (winnerList == null) {
        break missingId;
      }

      id = R.id.winner_list_recycle;
      RecyclerView winnerListRecycle = rootView.findViewById(id);
      if (winnerListRecycle == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; otherwise this cast throws even though all five
      // children were found.
      return new ActivityWinnerListBinding((RelativeLayout) rootView, adView, backBtnMt, toolbar,
          winnerList, winnerListRecycle);
    }
    // If winner_list_recycle is absent, four lookups pass and the message ends in
    // ":id/winner_list_recycle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
