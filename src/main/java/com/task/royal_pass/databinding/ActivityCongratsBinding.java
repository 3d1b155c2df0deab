/*
 * Gives typed access to the seven named children of activity_congrats plus its RelativeLayout
 * root. inflate builds the layout, attaches it if asked, and passes the root to bind. bind finds
 * each child by ID in declaration order and constructs the object only when all seven exist;
 * otherwise it throws, naming the first absent ID. The fields are public and final, set once in
 * the private constructor.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class ActivityCongratsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView addToWallet;

  @NonNull
  public final TextView amounts;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Called only by bind, after all seven lookups succeed.
   */
  private ActivityCongratsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull ImageView addToWallet, @NonNull TextView amounts, @NonNull ImageView backBtnMt,
      @NonNull TextView btnCancle, @NonNull ScrollView scrollView,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.addToWallet = addToWallet;
    this.amounts = amounts;
    this.backBtnMt = backBtnMt;
    this.btnCancle = btnCancle;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCongratsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML size attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCongratsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build LayoutParams that match
    // the parent's type. Inflating with attach true would return the parent rather than this root,
    // which bind could not use.
    View root = inflater.inflate(R.layout.activity_congrats, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCongratsBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, break skips the return and id still holds the ID that failed. For instance, if
    // back_btn_mt is missing, adView, addToWallet and amounts were found, and scrollView and
    // toolbar are never looked up.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.addToWallet;
      ImageView addToWallet = rootView.findViewById(id);
      if (addToWallet == null) {
        break missingId;
      }

      id = R.id.amounts;
      TextView amounts = rootView.findViewById(id);
      if (amounts == null) {
        break missingId;
      }

      id = R.id.back_btn_mt;
      ImageView backBtnMt = rootView.findViewById(id);
      if (backBtnMt == null) {
        break missingId;
      }

      id = R.id.btn_cancle;
      TextView btnCancle = rootView.findViewById(id);
      if (btnCancle == null) {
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

      // Requires the layout's root to be a RelativeLayout, or the cast throws.
      return new ActivityCongratsBinding((RelativeLayout) rootView, adView, addToWallet, amounts,
          backBtnMt, btnCancle, scrollView, toolbar);
    }
    // The message names the last ID tried, which is the one that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
