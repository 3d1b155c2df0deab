/*
 * Binds nine views of the offer list layout to typed fields: two amount texts, the app title, data
 * and icon, a click text, and three containers. inflate builds the tree from the layout resource
 * and always passes the inflated root, not the parent, to bind. bind resolves each child by ID in
 * a fixed order and builds the binding only when every one is found; otherwise it throws naming
 * the first absent ID. The root must be a RelativeLayout.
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

public final class OfferListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amount2;

  @NonNull
  public final TextView appDataMt;

  @NonNull
  public final ImageView appIconMt;

  @NonNull
  public final TextView appTitleMt;

  @NonNull
  public final TextView btnClick;

  @NonNull
  public final LinearLayout firstLayout;

  /**
   * Found by its main_layout ID rather than taken from the root, so it is whichever view in the
   * tree carries that ID; findViewById also checks the root itself.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout secondLayout;

  private OfferListBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull TextView amount2, @NonNull TextView appDataMt, @NonNull ImageView appIconMt,
      @NonNull TextView appTitleMt, @NonNull TextView btnClick, @NonNull LinearLayout firstLayout,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout secondLayout) {
    this.rootView = rootView;
    this.amount = amount;
    this.amount2 = amount2;
    this.appDataMt = appDataMt;
    this.appIconMt = appIconMt;
    this.appTitleMt = appTitleMt;
    this.btnClick = btnClick;
    this.firstLayout = firstLayout;
    this.mainLayout = mainLayout;
    this.secondLayout = secondLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params for the root, and adding happens below so bind
    // receives the root. A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.offer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // The nine lookups follow the order amount, amount2, app_data_mt, app_icon_mt, app_title_mt,
      // btn_click, first_layout, main_layout, second_layout. id is overwritten before each, so
      // after a break it names the one that failed; a layout lacking both amount2 and btn_click
      // reports amount2.
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount2;
      TextView amount2 = rootView.findViewById(id);
      if (amount2 == null) {
        break missingId;
      }

      id = R.id.app_data_mt;
      TextView appDataMt = rootView.findViewById(id);
      if (appDataMt == null) {
        break missingId;
      }

      id = R.id.app_icon_mt;
      ImageView appIconMt = rootView.findViewById(id);
      if (appIconMt == null) {
        break missingId;
      }

      id = R.id.app_title_mt;
      TextView appTitleMt = rootView.findViewById(id);
      if (appTitleMt == null) {
        break missingId;
      }

      // btn_click is taken as a TextView, so the view at that ID must be a TextView or a subclass
      // of it.
      id = R.id.btn_click;
      TextView btnClick = rootView.findViewById(id);
      if (btnClick == null) {
        break missingId;
      }

      id = R.id.first_layout;
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      return new OfferListBinding((RelativeLayout) rootView, amount, amount2, appDataMt, appIconMt,
          appTitleMt, btnClick, firstLayout, mainLayout, secondLayout);
    }
    // getResourceName converts the failed numeric ID into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
