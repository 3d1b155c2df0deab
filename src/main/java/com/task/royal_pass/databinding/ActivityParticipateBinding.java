/*
 * Binds the participate layout: a RelativeLayout root holding an EditText for input, two
 * ImageViews, a TextView, three LinearLayouts and a RelativeLayout toolbar. The inflate overloads
 * create the view tree from R.layout.activity_participate and delegate to bind, which resolves all
 * eight children at once. Callers then read the input field and set up the buttons through the
 * public final fields without further lookups. bind throws instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class ActivityParticipateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView backBtnMt;

  @NonNull
  public final ImageView btnApply;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final EditText pubgId;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtOffer;

  @NonNull
  public final LinearLayout winners;

  private ActivityParticipateBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull ImageView backBtnMt, @NonNull ImageView btnApply, @NonNull LinearLayout mainLl,
      @NonNull EditText pubgId, @NonNull RelativeLayout toolbar, @NonNull TextView txtOffer,
      @NonNull LinearLayout winners) {
    this.rootView = rootView;
    this.adView = adView;
    this.backBtnMt = backBtnMt;
    this.btnApply = btnApply;
    this.mainLl = mainLl;
    this.pubgId = pubgId;
    this.toolbar = toolbar;
    this.txtOffer = txtOffer;
    this.winners = winners;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParticipateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParticipateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since only the explicit addView attaches
    // the root.
    View root = inflater.inflate(R.layout.activity_participate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParticipateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a lookup fails id names exactly that view; if
    // btnApply is missing after adView and backBtnMt succeed, the error reports R.id.btn_apply.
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

      id = R.id.btn_apply;
      ImageView btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = rootView.findViewById(id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.pubg_id;
      // Assigning the lookup result to EditText throws ClassCastException if the view under this
      // id is of another class.
      EditText pubgId = rootView.findViewById(id);
      if (pubgId == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_offer;
      TextView txtOffer = rootView.findViewById(id);
      if (txtOffer == null) {
        break missingId;
      }

      id = R.id.winners;
      LinearLayout winners = rootView.findViewById(id);
      if (winners == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root element is not a
      // RelativeLayout.
      return new ActivityParticipateBinding((RelativeLayout) rootView, adView, backBtnMt, btnApply,
          mainLl, pubgId, toolbar, txtOffer, winners);
    }
    // A missing view is reported as a NullPointerException carrying the resource name of the first
    // id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
