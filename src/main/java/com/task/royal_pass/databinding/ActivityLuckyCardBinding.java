/*
 * Binds activity_lucky_card to typed fields: a RelativeLayout root and eight children looked up by
 * ID. The inflate overloads build the views and delegate to bind. bind searches for each child in
 * a fixed order and throws on the first absent one, naming its resource. Otherwise it hands every
 * view to the private constructor, and the fields stay fixed from then on.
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

public final class ActivityLuckyCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView addToWallet;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final TextView luckyCardAmount;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvCoins;

  /**
   * Called only from bind, once all eight views are found.
   */
  private ActivityLuckyCardBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull TextView addToWallet, @NonNull ImageView backBtnMt, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull TextView luckyCardAmount, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvCoins) {
    this.rootView = rootView;
    this.adView = adView;
    this.addToWallet = addToWallet;
    this.backBtnMt = backBtnMt;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.luckyCardAmount = luckyCardAmount;
    this.toolbar = toolbar;
    this.tvCoins = tvCoins;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no LayoutParams are built from the root's XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so the inflater only uses parent for LayoutParams
    // and bind receives this layout's root.
    View root = inflater.inflate(R.layout.activity_lucky_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckyCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id before searching, and the first null breaks out with id pointing at
    // that view. For example, if ll2 is absent, ll2's ID is reported, and lucky_card_amount,
    // toolbar and tv_coins are skipped.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.add_to_wallet;
      TextView addToWallet = rootView.findViewById(id);
      if (addToWallet == null) {
        break missingId;
      }

      id = R.id.back_btn_mt;
      ImageView backBtnMt = rootView.findViewById(id);
      if (backBtnMt == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.lucky_card_amount;
      TextView luckyCardAmount = rootView.findViewById(id);
      if (luckyCardAmount == null) {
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

      // The root view has to be a RelativeLayout for this cast to succeed.
      return new ActivityLuckyCardBinding((RelativeLayout) rootView, adView, addToWallet, backBtnMt,
          ll1, ll2, luckyCardAmount, toolbar, tvCoins);
    }
    // Reached only through break; the message uses the full resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
