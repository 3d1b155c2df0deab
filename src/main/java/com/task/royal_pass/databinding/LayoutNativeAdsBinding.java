/*
 * Binds the views of the native ad layout to typed fields so callers can reach them without their
 * own lookups. Callers use one of the static inflate methods or bind. inflate builds the view tree
 * and hands its root to bind, which looks up each required child by ID in a fixed order and then
 * calls the private constructor. The binding holds only final references fixed at construction.
 * getRoot returns the same root view that bind received, for the caller to attach or set as
 * content.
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

import com.mintegral.msdk.widget.MTGAdChoice;
import com.task.royal_pass.R;

public final class LayoutNativeAdsBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind sets both this field and adMainView to the same RelativeLayout
   * instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adMainView;

  @NonNull
  public final TextView adsSponsered;

  @NonNull
  public final TextView btnInstall;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final ImageView imgsponsered;

  @NonNull
  public final TextView mintegralDemoBtAppName;

  /**
   * The view at this ID must be an MTGAdChoice or a subclass of it, because the generic
   * findViewById result is cast to the local's type on assignment, and any other class fails there
   * with ClassCastException.
   */
  @NonNull
  public final MTGAdChoice mintegralDemoNativeAdchoice;

  @NonNull
  public final ImageView mintegralIvImage;

  @NonNull
  public final LinearLayout nativeBannerAdView;

  @NonNull
  public final RelativeLayout relAdView;

  @NonNull
  public final RelativeLayout relMintegralNativeAdView;

  @NonNull
  public final TextView tvTitle;

  private LayoutNativeAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adMainView, @NonNull TextView adsSponsered,
      @NonNull TextView btnInstall, @NonNull ImageView imgAppIcon, @NonNull ImageView imgsponsered,
      @NonNull TextView mintegralDemoBtAppName, @NonNull MTGAdChoice mintegralDemoNativeAdchoice,
      @NonNull ImageView mintegralIvImage, @NonNull LinearLayout nativeBannerAdView,
      @NonNull RelativeLayout relAdView, @NonNull RelativeLayout relMintegralNativeAdView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adMainView = adMainView;
    this.adsSponsered = adsSponsered;
    this.btnInstall = btnInstall;
    this.imgAppIcon = imgAppIcon;
    this.imgsponsered = imgsponsered;
    this.mintegralDemoBtAppName = mintegralDemoBtAppName;
    this.mintegralDemoNativeAdchoice = mintegralDemoNativeAdchoice;
    this.mintegralIvImage = mintegralIvImage;
    this.nativeBannerAdView = nativeBannerAdView;
    this.relAdView = relAdView;
    this.relMintegralNativeAdView = relMintegralNativeAdView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always off here and done separately below, so bind always receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.layout_native_ads, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // The root itself serves as adMainView with no lookup, so adMainView and rootView refer to
      // one object. If the layout root is not a RelativeLayout, this cast throws
      // ClassCastException before any lookup runs.
      RelativeLayout adMainView = (RelativeLayout) rootView;

      // id is reassigned before each lookup so that, on a break, it still holds the ID of the view
      // that was not found. For example, if adsSponsered and btnInstall are found but imgAppIcon
      // is not, the error names imgAppIcon's resource and the later lookups never run.
      id = R.id.adsSponsered;
      TextView adsSponsered = rootView.findViewById(id);
      if (adsSponsered == null) {
        break missingId;
      }

      id = R.id.btnInstall;
      TextView btnInstall = rootView.findViewById(id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.imgAppIcon;
      ImageView imgAppIcon = rootView.findViewById(id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.imgsponsered;
      ImageView imgsponsered = rootView.findViewById(id);
      if (imgsponsered == null) {
        break missingId;
      }

      id = R.id.mintegral_demo_bt_app_name;
      TextView mintegralDemoBtAppName = rootView.findViewById(id);
      if (mintegralDemoBtAppName == null) {
        break missingId;
      }

      id = R.id.mintegral_demo_native_adchoice;
      MTGAdChoice mintegralDemoNativeAdchoice = rootView.findViewById(id);
      if (mintegralDemoNativeAdchoice == null) {
        break missingId;
      }

      id = R.id.mintegral_iv_image;
      ImageView mintegralIvImage = rootView.findViewById(id);
      if (mintegralIvImage == null) {
        break missingId;
      }

      id = R.id.native_banner_ad_view;
      LinearLayout nativeBannerAdView = rootView.findViewById(id);
      if (nativeBannerAdView == null) {
        break missingId;
      }

      id = R.id.rel_ad_view;
      RelativeLayout relAdView = rootView.findViewById(id);
      if (relAdView == null) {
        break missingId;
      }

      id = R.id.rel_mintegral_native_ad_View;
      RelativeLayout relMintegralNativeAdView = rootView.findViewById(id);
      if (relMintegralNativeAdView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast repeats the one made for
      // adMainView, so both fields hold the same instance.
      return new LayoutNativeAdsBinding((RelativeLayout) rootView, adMainView, adsSponsered,
          btnInstall, imgAppIcon, imgsponsered, mintegralDemoBtAppName, mintegralDemoNativeAdchoice,
          mintegralIvImage, nativeBannerAdView, relAdView, relMintegralNativeAdView, tvTitle);
    }
    // Reached only by a break out of the block. getResourceName turns the numeric ID into its full
    // resource name for the message, and only the first absent view is reported even if several
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
