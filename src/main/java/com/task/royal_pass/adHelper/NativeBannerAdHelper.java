/*
 * Fills a banner slot with a native ad, trying a Facebook native banner first and falling back to
 * a Mintegral native ad. loadFbNativeBannerAds renders the Facebook ad into the given LinearLayout
 * on success. On error it hides that layout, shows the Mintegral container and calls
 * loadMTGNativeAds with the same parent layouts. The Mintegral path binds views by id inside that
 * container, fills the title and icon of the first campaign, registers the view once the icon
 * arrives and then queues a preload for a later request.
 */
package com.task.royal_pass.adHelper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.task.royal_pass.R;
import com.task.royal_pass.utils.ImageLoaderDaily;
import com.task.royal_pass.utils.StoreUserData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeBannerAdHelper {
    private static final String TAG = "NativeBannerAdHelper";
    private Activity activity;
    private MtgNativeHandler nativeHandle;
    private RelativeLayout rootView;
    /**
     * These view fields are looked up inside the container passed to loadMTGNativeAds and
     * overwritten on each call, so FillNativeAdItem fills the views of the most recent call.
     */
    private ImageView imgAppIcon, imgsponsered, mintegralivimage;
    private TextView tvTitle, btnInstall, adsSponsered;
    private MTGAdChoice mtgAdChoice;
    private StoreUserData storeUserData;
    /**
     * Typed as Object so it goes straight into the properties map; the boxed value asks for one
     * ad.
     */
    private static final Object AD_NUM = 1;

    public NativeBannerAdHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * AdLayout is the outer slot, made visible on a Facebook load. MTGAdView holds the Mintegral
     * layout and is hidden while a Facebook ad shows.
     */
    public void loadFbNativeBannerAds(LinearLayout nativeBannerAdView, NativeBannerAdView.Type type, RelativeLayout MTGAdView, RelativeLayout AdLayout) {

        NativeBannerAd nativeBanner = new NativeBannerAd(activity, activity.getResources().getString(R.string.fb_native_banner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d(TAG, "onMediaDownloaded: ");

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // On a Facebook error the Facebook host is hidden and the Mintegral container
                // shown before its load starts. AdLayout is left unchanged until the Mintegral
                // result shows or hides it.
                nativeBannerAdView.setVisibility(View.GONE);
                MTGAdView.setVisibility(View.VISIBLE);

                Log.d(TAG, "onError CODE : " + adError.getErrorCode() + " MESSAGE : " + adError.getErrorMessage());
                loadMTGNativeAds(MTGAdView, AdLayout);

            }

            @Override
            public void onAdLoaded(Ad ad) {

                AdLayout.setVisibility(View.VISIBLE);
                MTGAdView.setVisibility(View.GONE);
                nativeBannerAdView.setVisibility(View.VISIBLE);
                View adView = NativeBannerAdView.render(activity, nativeBanner, type);
                // Clearing before adding keeps only the newest rendered ad in the host view.
                nativeBannerAdView.removeAllViews();
                nativeBannerAdView.addView(adView);


            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression: ");
            }
        };
        nativeBanner.loadAd(nativeBanner.buildLoadAdConfig()
                .withAdListener(nativeAdListener).build());

    }

    /**
     * Asks the Mintegral SDK to preload one ad, with its images, for the same placement and unit
     * ids. It is called after each successful Mintegral load, ahead of the next request.
     */
    private void preloadNative() {
        storeUserData = new StoreUserData(activity);
        //REQUEST
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 0);
        preloadMap.put(MIntegralConstans.PLACEMENT_ID, activity.getResources().getString(R.string.mtg_native_placement));
        preloadMap.put("unit_id", activity.getResources().getString(R.string.mtg_native_unit_id));
        preloadMap.put("ad_num", 1); // request number
        preloadMap.put("isPreloadImg", true);
        sdk.preload(preloadMap);
    }


    private void loadMTGNativeAds(RelativeLayout RootAdView, RelativeLayout AdLayout) {
        storeUserData = new StoreUserData(activity);
        // Every view is found by id inside RootAdView, so that container must hold the Mintegral
        // layout with these ids.
        rootView = RootAdView.findViewById(R.id.rel_mintegral_native_ad_View);
        imgAppIcon = RootAdView.findViewById(R.id.imgAppIcon);
        tvTitle = RootAdView.findViewById(R.id.tvTitle);
        btnInstall = RootAdView.findViewById(R.id.btnInstall);
        mtgAdChoice = RootAdView.findViewById(R.id.mintegral_demo_native_adchoice);


        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(activity.getResources().getString(R.string.mtg_native_placement),
                activity.getResources().getString(R.string.mtg_native_unit_id));
        properties.put("ad_num", AD_NUM);
        nativeHandle = new MtgNativeHandler(properties, activity);
        nativeHandle.addTemplate(new NativeListener.Template(2, 1)); // template id
        NativeListener.NativeAdListener nativeListener = new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                AdLayout.setVisibility(View.VISIBLE);
                RootAdView.setVisibility(View.VISIBLE);
                FillNativeAdItem(campaigns);
                preloadNative();
            }

            @Override
            public void onAdLoadError(String s) {
                Log.d(TAG, "onAdLoadError: " + s);
                // The Mintegral error hides both the container and the outer slot, because no
                // further network is tried.
                AdLayout.setVisibility(View.GONE);
                RootAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdClick(Campaign campaign) {
                Log.d(TAG, "onAdClick: ");
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                Log.d(TAG, "onAdFramesLoaded: ");
            }

            @Override
            public void onLoggingImpression(int i) {
                Log.d(TAG, "onLoggingImpression: ");
            }
        };
        nativeHandle.setAdListener(nativeListener);
        nativeHandle.load();
    }

    /**
     * Only the first campaign is used, and a null or empty list leaves the views unchanged.
     */
    private void FillNativeAdItem(List<Campaign> campaigns) {
        if (campaigns != null && campaigns.size() > 0) {
            final Campaign campaign = campaigns.get(0);
            tvTitle.setText("" + campaign.getAppName());
            if (!TextUtils.isEmpty(campaign.getIconUrl())) {
                // registerView runs only inside the icon callback. A campaign with an empty icon
                // URL shows its title, but its view is never registered with the handler.
                new ImageLoaderDaily(campaign.getIconUrl()) {
                    @Override
                    public void onRecived(Drawable drawable) {
                        imgAppIcon.setImageDrawable(drawable);
                        nativeHandle.registerView(rootView, campaign);
                    }
                }.execute();
            }
        }
    }


}
