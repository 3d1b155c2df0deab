/*
 * Wraps activity_extra_bonus in a view binding: the RelativeLayout root and seven children, among
 * them a RecyclerView and a CardView. The inflate overloads create the views and defer to bind.
 * bind resolves each child by ID in a fixed order, stopping at the first absent one and throwing a
 * NullPointerException that names it. All references are final and point into one inflated tree,
 * so a newly inflated layout needs a new binding.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class ActivityExtraBonusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final TextView currentBalance;

  @NonNull
  public final CardView offerList;

  @NonNull
  public final RecyclerView offersTaskRecycle;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final LinearLayout wallet;

  /**
   * Private; bind is the only caller and supplies views it has already checked for null.
   */
  private ActivityExtraBonusBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull ImageView backBtnMt, @NonNull TextView currentBalance, @NonNull CardView offerList,
      @NonNull RecyclerView offersTaskRecycle, @NonNull RelativeLayout toolbar,
      @NonNull LinearLayout wallet) {
    this.rootView = rootView;
    this.adView = adView;
    this.backBtnMt = backBtnMt;
    this.currentBalance = currentBalance;
    this.offerList = offerList;
    this.offersTaskRecycle = offersTaskRecycle;
    this.toolbar = toolbar;
    this.wallet = wallet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtraBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no LayoutParams come from the root's XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtraBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only shapes LayoutParams here. Attaching is done separately so bind
    // sees the inflated root, not the parent an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_extra_bonus, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtraBonusBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the whole subtree of rootView, so each child may sit at any depth. A
    // null result breaks to the error path with id left at that ID; for example, a missing
    // offers_task_recycle stops the search before toolbar and wallet.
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

      id = R.id.current_balance;
      TextView currentBalance = rootView.findViewById(id);
      if (currentBalance == null) {
        break missingId;
      }

      id = R.id.offer_list;
      CardView offerList = rootView.findViewById(id);
      if (offerList == null) {
        break missingId;
      }

      id = R.id.offers_task_recycle;
      RecyclerView offersTaskRecycle = rootView.findViewById(id);
      if (offersTaskRecycle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wallet;
      LinearLayout wallet = rootView.findViewById(id);
      if (wallet == null) {
        break missingId;
      }

      // A layout whose root is not a RelativeLayout fails here with ClassCastException.
      return new ActivityExtraBonusBinding((RelativeLayout) rootView, adView, backBtnMt,
          currentBalance, offerList, offersTaskRecycle, toolbar, wallet);
    }
    // Only reachable through break; the resource name comes from the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
