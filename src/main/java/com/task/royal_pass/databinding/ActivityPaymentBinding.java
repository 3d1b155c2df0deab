/*
 * Binds the payment layout: a RelativeLayout root holding an EditText, three TextViews, two
 * ImageViews, a CardView, a LinearLayout and a RelativeLayout toolbar. inflate reads
 * R.layout.activity_payment and forwards the tree to bind, which looks up all nine children in one
 * ordered pass. The returned object exposes them as final fields, so the screen that uses it never
 * calls findViewById itself. bind throws rather than return a binding with a missing view.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final ImageView imgRedeemOption;

  @NonNull
  public final EditText number;

  @NonNull
  public final CardView paytm;

  @NonNull
  public final TextView redeemOptionTitle;

  @NonNull
  public final TextView submit;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityPaymentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull TextView amount, @NonNull ImageView backBtnMt, @NonNull ImageView imgRedeemOption,
      @NonNull EditText number, @NonNull CardView paytm, @NonNull TextView redeemOptionTitle,
      @NonNull TextView submit, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.amount = amount;
    this.backBtnMt = backBtnMt;
    this.imgRedeemOption = imgRedeemOption;
    this.number = number;
    this.paytm = paytm;
    this.redeemOptionTitle = redeemOptionTitle;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root has no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does so only on request, which means
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup exit straight to the error path with id intact.
    // With adView, amount and the back button present but imgRedeemOption absent, id is
    // R.id.imgRedeemOption when the block exits.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.back_btn_mt;
      ImageView backBtnMt = rootView.findViewById(id);
      if (backBtnMt == null) {
        break missingId;
      }

      id = R.id.imgRedeemOption;
      ImageView imgRedeemOption = rootView.findViewById(id);
      if (imgRedeemOption == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.paytm;
      CardView paytm = rootView.findViewById(id);
      if (paytm == null) {
        break missingId;
      }

      id = R.id.redeem_option_title;
      TextView redeemOptionTitle = rootView.findViewById(id);
      if (redeemOptionTitle == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All nine lookups have succeeded at this point, so every constructor argument is non-null.
      return new ActivityPaymentBinding((RelativeLayout) rootView, adView, amount, backBtnMt,
          imgRedeemOption, number, paytm, redeemOptionTitle, submit, toolbar);
    }
    // The numeric id is turned into a name such as package:id/entry so the exception states which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
