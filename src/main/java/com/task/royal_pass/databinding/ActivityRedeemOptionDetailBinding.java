/*
 * Binds the redeem option detail layout, which has the same view types as the redeem screen but
 * names its list redeemOptionDetails and inflates R.layout.activity_redeem_option_detail. The
 * inflate overloads create the tree and pass it to bind, which looks up the six children in order
 * and stores them in final fields. If any lookup finds nothing, bind throws a NullPointerException
 * naming that view, so no binding ever holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class ActivityRedeemOptionDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final RecyclerView redeemOptionDetails;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title1;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityRedeemOptionDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adView, @NonNull ImageView backBtnMt,
      @NonNull RecyclerView redeemOptionDetails, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView title1, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.backBtnMt = backBtnMt;
    this.redeemOptionDetails = redeemOptionDetails;
    this.swipeRefresh = swipeRefresh;
    this.title1 = title1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemOptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root comes back detached and without layout parameters taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemOptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the root is attached only by the explicit addView, and a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_redeem_option_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemOptionDetailBinding bind(@NonNull View rootView) {
    int id;
    // On the first null, control leaves the block with id still naming that view. For example, if
    // the first three views are found but swipeRefresh is not, id holds R.id.swipe_refresh and the
    // later lookups are skipped.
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

      id = R.id.redeem_option_details;
      RecyclerView redeemOptionDetails = rootView.findViewById(id);
      if (redeemOptionDetails == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast fails if the layout's root is
      // not a RelativeLayout.
      return new ActivityRedeemOptionDetailBinding((RelativeLayout) rootView, adView, backBtnMt,
          redeemOptionDetails, swipeRefresh, title1, toolbar);
    }
    // Looks up the full resource name of the failing id so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
