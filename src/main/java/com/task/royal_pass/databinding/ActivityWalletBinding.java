/*
 * Binds the activity_wallet layout's ten required children, among them a TabLayout and a
 * ViewPager, to public final fields. Both inflate methods create the view tree detached, attach it
 * only when asked, and then pass the root to bind. bind resolves every ID in a fixed order before
 * calling the private constructor. A missing ID ends binding with a NullPointerException naming
 * that ID.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.task.royal_pass.R;

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView checkWallet;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final ImageView redeemBtn;

  /**
   * The TabLayout and the ViewPager are bound as separate fields and nothing here links them; the
   * caller must connect them, for instance with TabLayout.setupWithViewPager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The ViewPager shows no pages until the caller sets an adapter on it.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityWalletBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull ImageView backBtnMt, @NonNull TextView balance, @NonNull TextView checkWallet,
      @NonNull LinearLayout linear2, @NonNull LinearLayout ll2, @NonNull ImageView redeemBtn,
      @NonNull TabLayout tabLayout, @NonNull RelativeLayout toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.adView = adView;
    this.backBtnMt = backBtnMt;
    this.balance = balance;
    this.checkWallet = checkWallet;
    this.linear2 = linear2;
    this.ll2 = ll2;
    this.redeemBtn = redeemBtn;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build the root's layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the throw after the block can still read the ID
    // of the lookup that failed.
    int id;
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

      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.checkWallet;
      TextView checkWallet = rootView.findViewById(id);
      if (checkWallet == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = rootView.findViewById(id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.redeem_btn;
      ImageView redeemBtn = rootView.findViewById(id);
      if (redeemBtn == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // A TabLayout lookup requires the Material Components library on the classpath, as the
      // import shows; an element of another class with this ID throws ClassCastException on
      // assignment.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the cast fails if the root is not a
      // RelativeLayout.
      return new ActivityWalletBinding((RelativeLayout) rootView, adView, backBtnMt, balance,
          checkWallet, linear2, ll2, redeemBtn, tabLayout, toolbar, viewPager);
    }
    // For example, a layout lacking tabLayout passes the first seven lookups, leaves id at
    // R.id.tabLayout, and produces a message ending in ":id/tabLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
