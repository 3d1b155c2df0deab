/*
 * View binding for the gift screen layout: balance text, referral code, copy and share buttons,
 * the wallet row and the banner container. inflate creates the view tree from the layout and hands
 * it to bind, which finds the six required children by id in a fixed order. bind then casts the
 * root to LinearLayout and builds the binding. The first child that is not found ends bind with a
 * NullPointerException naming that id, so a binding never holds a null field. Callers keep the
 * binding and reach widgets through its public fields, using getRoot as the screen's content view.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

/**
 * View binding for R.layout.fragment_gift: balance, referral code, its copy and share buttons and
 * the banner slot, under a LinearLayout root.
 */
public final class FragmentGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout, not an ad view type, so callers add the banner into it as a child.
   */
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView copyCode;

  @NonNull
  public final TextView currentBalance;

  @NonNull
  public final TextView referCode;

  @NonNull
  public final TextView referCodeBtn;

  /**
   * A LinearLayout, so it can serve as a clickable row rather than plain text.
   */
  @NonNull
  public final LinearLayout wallet;

  private FragmentGiftBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adView,
      @NonNull TextView copyCode, @NonNull TextView currentBalance, @NonNull TextView referCode,
      @NonNull TextView referCodeBtn, @NonNull LinearLayout wallet) {
    this.rootView = rootView;
    this.adView = adView;
    this.copyCode = copyCode;
    this.currentBalance = currentBalance;
    this.referCode = referCode;
    this.referCodeBtn = referCodeBtn;
    this.wallet = wallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done by hand below, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error after a break can name it.
    int id;
    missingId: {
      // Lookup order is adView, copy_code, current_balance, refer_code, refer_code_btn, wallet; if
      // current_balance is missing, the message names current_balance and the last three are never
      // searched.
      id = R.id.adView;
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.copy_code;
      TextView copyCode = rootView.findViewById(id);
      if (copyCode == null) {
        break missingId;
      }

      id = R.id.current_balance;
      TextView currentBalance = rootView.findViewById(id);
      if (currentBalance == null) {
        break missingId;
      }

      id = R.id.refer_code;
      TextView referCode = rootView.findViewById(id);
      if (referCode == null) {
        break missingId;
      }

      id = R.id.refer_code_btn;
      TextView referCodeBtn = rootView.findViewById(id);
      if (referCodeBtn == null) {
        break missingId;
      }

      id = R.id.wallet;
      LinearLayout wallet = rootView.findViewById(id);
      if (wallet == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one or this throws
      // ClassCastException.
      return new FragmentGiftBinding((LinearLayout) rootView, adView, copyCode, currentBalance,
          referCode, referCodeBtn, wallet);
    }
    // Reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
