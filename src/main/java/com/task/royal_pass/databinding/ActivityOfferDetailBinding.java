/*
 * Binds the offer detail layout: a RelativeLayout root holding three text views, a button-like
 * TextView, a back ImageView, a CircleImageView from the hdodenhof library, a LinearLayout, a
 * RelativeLayout and a plain View. inflate builds the tree from R.layout.activity_offer_detail and
 * passes it to bind, which looks up all nine children in one pass. A binding exists only if every
 * lookup succeeds; otherwise bind throws, naming the first missing id.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityOfferDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView appCoin;

  @NonNull
  public final TextView appDescription;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView btnInstall;

  @NonNull
  public final CircleImageView iconss;

  @NonNull
  public final View lines2;

  @NonNull
  public final RelativeLayout toolbarSw;

  private ActivityOfferDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adView, @NonNull TextView appCoin, @NonNull TextView appDescription,
      @NonNull TextView appTitle, @NonNull ImageView backBtn, @NonNull TextView btnInstall,
      @NonNull CircleImageView iconss, @NonNull View lines2, @NonNull RelativeLayout toolbarSw) {
    this.rootView = rootView;
    this.adView = adView;
    this.appCoin = appCoin;
    this.appDescription = appDescription;
    this.appTitle = appTitle;
    this.backBtn = backBtn;
    this.btnInstall = btnInstall;
    this.iconss = iconss;
    this.lines2 = lines2;
    this.toolbarSw = toolbarSw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root is returned detached and gets no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; a non-null parent still supplies
    // layout parameters, and addView attaches the root only when asked.
    View root = inflater.inflate(R.layout.activity_offer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferDetailBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in field order; on the first null, control leaves the block with id
    // still set to that lookup. If adView, appCoin and appDescription are found but appTitle is
    // not, id holds R.id.app_title.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_coin;
      TextView appCoin = rootView.findViewById(id);
      if (appCoin == null) {
        break missingId;
      }

      id = R.id.app_description;
      TextView appDescription = rootView.findViewById(id);
      if (appDescription == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = rootView.findViewById(id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_install;
      TextView btnInstall = rootView.findViewById(id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.iconss;
      CircleImageView iconss = rootView.findViewById(id);
      if (iconss == null) {
        break missingId;
      }

      id = R.id.lines2;
      View lines2 = rootView.findViewById(id);
      if (lines2 == null) {
        break missingId;
      }

      id = R.id.toolbar_sw;
      RelativeLayout toolbarSw = rootView.findViewById(id);
      if (toolbarSw == null) {
        break missingId;
      }

      // Reached only when all nine views were found.
      return new ActivityOfferDetailBinding((RelativeLayout) rootView, adView, appCoin,
          appDescription, appTitle, backBtn, btnInstall, iconss, lines2, toolbarSw);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
