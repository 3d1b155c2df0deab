/*
 * Holds direct references to the views of the home screen layout, so callers can reach them
 * without repeated lookups. An instance comes only from the static inflate or bind methods.
 * inflate builds the tree from fragment_home and hands its root to bind, which looks up
 * twenty-seven child views by id and passes them all to the private constructor. If any lookup
 * returns null, bind throws instead of returning, so every public field of a constructed binding
 * is non-null.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot so that the root has a
   * typed accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like each public field below, this is set once from a lookup that bind has already checked, so
   * it is never null on an existing binding.
   */
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final RelativeLayout brnSpinAndWin;

  @NonNull
  public final RelativeLayout btnExtraBonus;

  @NonNull
  public final RelativeLayout btnGetOffer;

  @NonNull
  public final RelativeLayout btnLuckyCard;

  @NonNull
  public final RelativeLayout btnScratchCard;

  @NonNull
  public final RelativeLayout btnSurvey;

  @NonNull
  public final TextView contestDate;

  @NonNull
  public final TextView contestDate2;

  @NonNull
  public final TextView currentBalance;

  @NonNull
  public final RelativeLayout elitePassBtnParticipate;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imgBonusCard;

  @NonNull
  public final ImageView imgElitePassCard;

  @NonNull
  public final ImageView imgLuckyCard;

  @NonNull
  public final ImageView imgOfferCard;

  @NonNull
  public final ImageView imgRoyalPassCard;

  @NonNull
  public final ImageView imgScratchCard;

  @NonNull
  public final ImageView imgSpinCard;

  @NonNull
  public final ImageView imgSurvey;

  @NonNull
  public final FrameLayout nativeBannerAds;

  @NonNull
  public final FrameLayout nativeBannerAds2;

  @NonNull
  public final RelativeLayout royalPassBtnParticipate;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final LinearLayout wallet;

  /**
   * Private, so bind is the only caller and guarantees the non-null arguments. Several
   * neighbouring parameters share a type, so a swapped argument in bind's call would still compile
   * but would bind the wrong view.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull RelativeLayout brnSpinAndWin, @NonNull RelativeLayout btnExtraBonus,
      @NonNull RelativeLayout btnGetOffer, @NonNull RelativeLayout btnLuckyCard,
      @NonNull RelativeLayout btnScratchCard, @NonNull RelativeLayout btnSurvey,
      @NonNull TextView contestDate, @NonNull TextView contestDate2,
      @NonNull TextView currentBalance, @NonNull RelativeLayout elitePassBtnParticipate,
      @NonNull RelativeLayout header, @NonNull ImageView imgBonusCard,
      @NonNull ImageView imgElitePassCard, @NonNull ImageView imgLuckyCard,
      @NonNull ImageView imgOfferCard, @NonNull ImageView imgRoyalPassCard,
      @NonNull ImageView imgScratchCard, @NonNull ImageView imgSpinCard,
      @NonNull ImageView imgSurvey, @NonNull FrameLayout nativeBannerAds,
      @NonNull FrameLayout nativeBannerAds2, @NonNull RelativeLayout royalPassBtnParticipate,
      @NonNull ScrollView scrollView, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull LinearLayout wallet) {
    this.rootView = rootView;
    this.adView = adView;
    this.brnSpinAndWin = brnSpinAndWin;
    this.btnExtraBonus = btnExtraBonus;
    this.btnGetOffer = btnGetOffer;
    this.btnLuckyCard = btnLuckyCard;
    this.btnScratchCard = btnScratchCard;
    this.btnSurvey = btnSurvey;
    this.contestDate = contestDate;
    this.contestDate2 = contestDate2;
    this.currentBalance = currentBalance;
    this.elitePassBtnParticipate = elitePassBtnParticipate;
    this.header = header;
    this.imgBonusCard = imgBonusCard;
    this.imgElitePassCard = imgElitePassCard;
    this.imgLuckyCard = imgLuckyCard;
    this.imgOfferCard = imgOfferCard;
    this.imgRoyalPassCard = imgRoyalPassCard;
    this.imgScratchCard = imgScratchCard;
    this.imgSpinCard = imgSpinCard;
    this.imgSurvey = imgSurvey;
    this.nativeBannerAds = nativeBannerAds;
    this.nativeBannerAds2 = nativeBannerAds2;
    this.royalPassBtnParticipate = royalPassBtnParticipate;
    this.scrollView = scrollView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.wallet = wallet;
  }

  /**
   * Returns the same RelativeLayout that bind received and cast; this is the view to place on
   * screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater so the root's layout parameters suit that container,
   * but attachment is left false there. addView is used instead, so the binding's root is the new
   * layout rather than the parent, which inflate would return if it did the attaching.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches rootView itself or any descendant, so each id only has to exist somewhere
   * in the tree. The generic result is cast to each local's type, so a view of another class that
   * carries a matching id throws ClassCastException.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched for and is left there when a lookup fails, which is
    // how the error path knows which view was missing.
    int id;
    // Labeled block used as a jump target: each break skips past the return to the error path, so
    // the first missing id ends the search.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.brn_spin_and_win;
      RelativeLayout brnSpinAndWin = rootView.findViewById(id);
      if (brnSpinAndWin == null) {
        break missingId;
      }

      id = R.id.btn_extra_bonus;
      RelativeLayout btnExtraBonus = rootView.findViewById(id);
      if (btnExtraBonus == null) {
        break missingId;
      }

      id = R.id.btn_get_offer;
      RelativeLayout btnGetOffer = rootView.findViewById(id);
      if (btnGetOffer == null) {
        break missingId;
      }

      id = R.id.btn_lucky_card;
      RelativeLayout btnLuckyCard = rootView.findViewById(id);
      if (btnLuckyCard == null) {
        break missingId;
      }

      id = R.id.btn_scratch_card;
      RelativeLayout btnScratchCard = rootView.findViewById(id);
      if (btnScratchCard == null) {
        break missingId;
      }

      id = R.id.btn_survey;
      RelativeLayout btnSurvey = rootView.findViewById(id);
      if (btnSurvey == null) {
        break missingId;
      }

      id = R.id.contest_date;
      TextView contestDate = rootView.findViewById(id);
      if (contestDate == null) {
        break missingId;
      }

      id = R.id.contest_date_2;
      TextView contestDate2 = rootView.findViewById(id);
      if (contestDate2 == null) {
        break missingId;
      }

      id = R.id.current_balance;
      TextView currentBalance = rootView.findViewById(id);
      if (currentBalance == null) {
        break missingId;
      }

      id = R.id.elite_pass_btn_participate;
      RelativeLayout elitePassBtnParticipate = rootView.findViewById(id);
      if (elitePassBtnParticipate == null) {
        break missingId;
      }

      // Example: if the layout lacked header, every lookup from adView through
      // elitePassBtnParticipate succeeds and this one returns null. The break leaves id equal to
      // R.id.header, and the image lookups after it are never tried.
      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_bonus_card;
      ImageView imgBonusCard = rootView.findViewById(id);
      if (imgBonusCard == null) {
        break missingId;
      }

      id = R.id.img_elite_pass_card;
      ImageView imgElitePassCard = rootView.findViewById(id);
      if (imgElitePassCard == null) {
        break missingId;
      }

      id = R.id.img_lucky_card;
      ImageView imgLuckyCard = rootView.findViewById(id);
      if (imgLuckyCard == null) {
        break missingId;
      }

      id = R.id.img_offer_card;
      ImageView imgOfferCard = rootView.findViewById(id);
      if (imgOfferCard == null) {
        break missingId;
      }

      id = R.id.img_royal_pass_card;
      ImageView imgRoyalPassCard = rootView.findViewById(id);
      if (imgRoyalPassCard == null) {
        break missingId;
      }

      id = R.id.img_scratch_card;
      ImageView imgScratchCard = rootView.findViewById(id);
      if (imgScratchCard == null) {
        break missingId;
      }

      id = R.id.img_spin_card;
      ImageView imgSpinCard = rootView.findViewById(id);
      if (imgSpinCard == null) {
        break missingId;
      }

      id = R.id.img_survey;
      ImageView imgSurvey = rootView.findViewById(id);
      if (imgSurvey == null) {
        break missingId;
      }

      id = R.id.nativeBannerAds;
      FrameLayout nativeBannerAds = rootView.findViewById(id);
      if (nativeBannerAds == null) {
        break missingId;
      }

      id = R.id.nativeBannerAds2;
      FrameLayout nativeBannerAds2 = rootView.findViewById(id);
      if (nativeBannerAds2 == null) {
        break missingId;
      }

      id = R.id.royal_pass_btn_participate;
      RelativeLayout royalPassBtnParticipate = rootView.findViewById(id);
      if (royalPassBtnParticipate == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.wallet;
      LinearLayout wallet = rootView.findViewById(id);
      if (wallet == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast still throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new FragmentHomeBinding((RelativeLayout) rootView, adView, brnSpinAndWin,
          btnExtraBonus, btnGetOffer, btnLuckyCard, btnScratchCard, btnSurvey, contestDate,
          contestDate2, currentBalance, elitePassBtnParticipate, header, imgBonusCard,
          imgElitePassCard, imgLuckyCard, imgOfferCard, imgRoyalPassCard, imgScratchCard,
          imgSpinCard, imgSurvey, nativeBannerAds, nativeBannerAds2, royalPassBtnParticipate,
          scrollView, tv1, tv2, wallet);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops or renames a required id fails here at bind time, not later as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
