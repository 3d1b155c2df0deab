/*
 * Shows a reward amount passed in the intent and credits it through CallManager.addCoins after the
 * user goes through a full-screen ad. Banner and interstitial ads each fall back through a chain
 * of networks: Facebook first, then Unity, then Mintegral. Two counters persisted in StoreUserData
 * steer the flow: B_COUNTER counts banner loads and is reset to zero on a banner click, and when
 * it equals the configured limit the add button points a guide message at the banner instead of
 * starting an ad. F_COUNTER counts finished interstitials and, once at its limit, blocks crediting
 * with a toast until an interstitial click resets it.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.task.royal_pass.R;
import com.task.royal_pass.databinding.ActivityCongratsBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.SettingBaseModel;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

import java.util.HashMap;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

public class CongratsActivity extends AppCompatActivity {
    private ActivityCongratsBinding binding;
    /**
     * Set true by whichever banner network last loaded and false when a network reports an error;
     * it is written here but not read.
     */
    public boolean isBannerAdLoad = false;
    private StoreUserData storeUserData;
    private static final String TAG = "BannerAdHelper";
    private String title;
    private String amount;
    /**
     * In-memory copy of B_COUNTER: loaded in onCreate, set to zero on any banner click, and
     * refreshed from storage before each increment.
     */
    int counter;
    private Activity activity;
    /**
     * Unity interstitial listener; it is attached only inside showUnityInterstitialAd, either
     * through setListener or when Unity is initialized again there, not during onCreate.
     */
    private UnityInterstitialAdListener adListener_f;

    /**
     * Unity banner listener, registered in onCreate and again before every Unity banner load.
     */
    private IUnityBannerListener adListener_b;
    private boolean isBannerAdClickTimerCompleted;

    /**
     * Limits and messages come from Util; both counters are compared for equality, so the guide or
     * toast appears only when a count is exactly at its limit.
     */
    int b_count;
    private String b_msg;

    int f_count;
    private String f_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCongratsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        storeUserData = new StoreUserData(activity);

        //unity Initialize
        UnityAds.initialize(activity, getResources().getString(R.string.unity_game_id), null, Constant.isUnityTestMode);

        //Banner Set Listener
        adListener_b = new UnityBannerAdListener();
        // Registered before any Unity banner is requested so the fallback in loadUnityBannerAds
        // has a listener from the first load.
        UnityBanners.setBannerListener(adListener_b);

        //interstitial set listener
        adListener_f = new UnityInterstitialAdListener();

        //intent date
        title = getIntent().getStringExtra(Constant.RW_TITLE);
        // Title and amount are sent unchanged to addCoins; amount is also displayed and compared
        // as text against "0" in checkClick.
        amount = getIntent().getStringExtra(Constant.RW_VALUE);


        //ads limit and guid msg
        counter = storeUserData.getInt("B_COUNTER");
        b_count = Util.get_b_count();
        b_msg = Util.get_b_msg();

        f_count = Util.get_f_count();
        f_msg = Util.get_f_msg();

        binding.amounts.setText(amount);
        // Both the cancel and back controls leave through onBackPressed without crediting
        // anything.
        binding.btnCancle.setOnClickListener(v -> {
            onBackPressed();
        });

        binding.backBtnMt.setOnClickListener(v -> {
            onBackPressed();
        });

        binding.addToWallet.setOnClickListener(v -> {
            checkClick();
        });

        setBannerAds();
    }

    /**
     * Refuses when the amount text is "0". Otherwise, if the banner count is exactly b_count the
     * guide message is pointed at the banner instead of starting an ad, and the count returns to
     * zero only when a banner is clicked. For example with b_count 3 after three counted banner
     * loads, pressing add shows b_msg; after a banner click counter is 0 and the next press starts
     * the interstitial chain.
     */
    private void checkClick() {
        if (!amount.equals("0")) {
            if (counter == b_count) {
                showGuidView(b_msg, binding.adView);
            } else {
                fullScreenAds(true);
            }
        } else {
            Toast.makeText(activity, "You have no Coins to Add.", Toast.LENGTH_SHORT).show();
        }
    }

    //Facebook Banner Ads
    public void setBannerAds() {
        // Loads a Facebook banner into binding.adView after removing any earlier child; on error
        // it falls to the Unity banner, whose own error falls to Mintegral. Each successful load
        // counts toward B_COUNTER through incrementBannerCounter.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, getResources().getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        binding.adView.removeAllViews();
        binding.adView.addView(adView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                Log.d(TAG, "onError CODE : " + adError.getErrorCode() + " MESSAGE : " + adError.getErrorMessage());
                // The Facebook AdView stays in the container; the fallback banner is added next to
                // it rather than replacing it.
                loadUnityBannerAds();
                isBannerAdLoad = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.d(TAG, "onAdLoaded: ");
                isBannerAdLoad = true;
                // Counting happens on each load, not on display or click.
                incrementBannerCounter(binding.adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "onAdClicked: ");
                counter = 0;
                // Both copies are reset so the next incrementBannerCounter, which rereads storage,
                // counts up from 1 again.
                storeUserData.setInt("B_COUNTER", 0);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression: ");


                // Ad impression logged callback
            }
        };

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    //Unity Banner Ads
    public class UnityBannerAdListener implements IUnityBannerListener {

        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            Log.d(TAG, "onUnityBannerLoaded: ");
            // A View can have only one parent, and addView throws IllegalStateException for a view
            // that is still attached, so the Unity view is detached from any previous parent
            // first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            binding.adView.addView(view);
            isBannerAdLoad = true;
            incrementBannerCounter(binding.adView);

        }

        @Override
        public void onUnityBannerUnloaded(String placementId) {
            Log.d(TAG, "onUnityBannerUnloaded: ");
        }

        @Override
        public void onUnityBannerShow(String placementId) {
            Log.d(TAG, "onUnityBannerShow: ");

        }

        @Override
        public void onUnityBannerClick(String placementId) {
            Log.d(TAG, "onUnityBannerClick: ");
            counter = 0;
            storeUserData.setInt("B_COUNTER", 0);

        }

        @Override
        public void onUnityBannerHide(String placementId) {
            Log.d(TAG, "onUnityBannerHide: ");
        }

        @Override
        public void onUnityBannerError(String s) {
            Log.d(TAG, "onUnityBannerError: ");
            // Unity errors hand over to Mintegral, the last banner network; a Mintegral failure
            // only clears isBannerAdLoad.
            loadMTGBannerAds();
            isBannerAdLoad = false;
        }
    }

    /**
     * If Unity has not finished initializing, the Mintegral banner is loaded right away and Unity
     * initialization is started again so a later call can use it.
     */
    private void loadUnityBannerAds() {
        if (UnityAds.isInitialized()) {
            UnityBanners.setBannerListener(adListener_b);
            UnityBanners.setBannerPosition(BannerPosition.CENTER);
            UnityBanners.loadBanner(activity, getResources().getString(R.string.unity_banner_placement_id));
        } else {
            loadMTGBannerAds();
            //unity Initialize
            UnityAds.initialize(activity, getResources().getString(R.string.unity_game_id), null, Constant.isUnityTestMode);

        }
    }

    private void loadMTGBannerAds() {
        MTGBannerView mtgBannerView = new MTGBannerView(activity);
        // The Mintegral view is added to the same container without removing earlier views, then
        // configured with the placement and unit ids from resources and requested by the final
        // load() call.
        binding.adView.addView(mtgBannerView);
        mtgBannerView.init(new BannerSize(5, 1294, 720), getResources().getString(R.string.mtg_banner_placement), getResources().getString(R.string.mtg_banner_unit_id));
        mtgBannerView.setRefreshTime(40);
        mtgBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(String msg) {
                Log.d(TAG, "onLoadFailed: " + msg);
                isBannerAdLoad = false;
            }

            @Override
            public void onLoadSuccessed() {
                Log.d(TAG, "onLoadSuccessed: ");
                isBannerAdLoad = true;
                incrementBannerCounter(binding.adView);
            }

            @Override
            public void onLogImpression() {

                Log.d(TAG, "onLogImpression: ");
            }

            @Override
            public void onClick() {
                Log.d(TAG, "onClick: ");
                counter = 0;
                storeUserData.setInt("B_COUNTER", 0);

            }

            @Override
            public void onLeaveApp() {
                Log.d(TAG, "onLeaveApp: ");
            }

            @Override
            public void showFullScreen() {
                Log.d(TAG, "showFullScreen: ");
            }

            @Override
            public void closeFullScreen() {
                Log.d(TAG, "closeFullScreen: ");
            }

            @Override
            public void onCloseBanner() {
                Log.d(TAG, "onCloseBanner: ");
            }
        });
        mtgBannerView.load();
    }

    //Banner Click Counter
    private void incrementBannerCounter(LinearLayout adView) {
        // When the in-memory counter already equals b_count a load shows the guide instead of
        // counting; otherwise the stored value is reread, incremented and saved. With b_count 2
        // and storage at 0, the first two loads store 1 and 2 and the third load shows the guide.
        if (counter == b_count) {
            showGuidView(b_msg, adView);
        } else {
            // Rereading storage instead of using the field keeps the count in step with the saved
            // value.
            counter = storeUserData.getInt("B_COUNTER");
            counter = counter + 1;
            storeUserData.setInt("B_COUNTER", counter);
        }


    }

    private void showGuidView(String msg, LinearLayout adView) {
        // GuideView draws the message over the banner container and closes on a tap anywhere.
        new GuideView.Builder(activity)
                .setContentText(msg).setTargetView(adView)
                .setDismissType(DismissType.anywhere).setContentTextSize(20)
                .build().show();


    }


    //FaceBook Interstitial Ads
    private void fullScreenAds(boolean singleClick) {
        // The loader shown here is dismissed when an ad loads or starts, or when Mintegral reports
        // a load or show failure; crediting through incrementFullscreenCounter happens only after
        // an interstitial is dismissed, finishes, closes, or Mintegral fails.
        Loader.getLoader(activity).show(activity);
        // Instantiate an InterstitialAd object
        InterstitialAd interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_interstitial));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(TAG, "onInterstitialDisplayed: ");
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(TAG, "onInterstitialDismissed: ");
                // Interstitial dismissed callback


                incrementFullscreenCounter();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError: ");
                // A Facebook load error passes to Unity with the loader still showing; Unity or
                // Mintegral dismisses it.
                showUnityInterstitialAd();
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Loader.getLoader(activity).dismiss();
                Log.d(TAG, "onAdLoaded: ");
                // Interstitial ad is loaded and ready to be displayed
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "onAdClicked: ");
                // A click on the interstitial resets F_COUNTER, so crediting works again after the
                // limit was reached.
                storeUserData.setInt("F_COUNTER", 0);

                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression: ");
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Routes Unity interstitial events: start dismisses the loader, finish credits through
     * incrementFullscreenCounter whatever the finish state, an error passes to Mintegral, and a
     * click resets F_COUNTER.
     */
    public class UnityInterstitialAdListener implements IUnityAdsExtendedListener {

        @Override
        public void onUnityAdsReady(String placementId) {
            Log.d(TAG, "onUnityAdsReady: ");

        }

        @Override
        public void onUnityAdsStart(String placementId) {
            Log.d(TAG, "onUnityAdsStart: ");
            Loader.getLoader(activity).dismiss();
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            Log.d(TAG, "onUnityAdsFinish: ");
            incrementFullscreenCounter();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.d(TAG, "onUnityAdsError: ");
            loadMTGInterstitialAds();
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            Log.d(TAG, "onUnityAdsClick: ");

            storeUserData.setInt("F_COUNTER", 0);
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
            Log.d(TAG, "onUnityAdsPlacementStateChanged: ");
        }
    }

    /**
     * Shows the Unity video only when the SDK is initialized and the placement is ready; in both
     * other cases it starts the Mintegral fallback and initializes Unity again with adListener_f
     * so a later attempt can use it.
     */
    private void showUnityInterstitialAd() {
        if (UnityAds.isInitialized()) {
            if (UnityAds.isReady(activity.getResources().getString(R.string.unity_video_placement_id))) {
                UnityAds.setListener(adListener_f);
                UnityAds.show(activity, activity.getResources().getString(R.string.unity_video_placement_id));
            } else {
                loadMTGInterstitialAds();
                UnityAds.initialize(activity, getResources().getString(R.string.unity_game_id), adListener_f, Constant.isUnityTestMode);
            }
        } else {
            loadMTGInterstitialAds();
            UnityAds.initialize(activity, getResources().getString(R.string.unity_game_id), adListener_f, Constant.isUnityTestMode);
        }
    }

    /**
     * Builds a new Mintegral handler on each call; it shows the ad as soon as the video loads, and
     * a close, a load failure or a show failure each lead to incrementFullscreenCounter, so
     * crediting also follows a failed ad.
     */
    private void loadMTGInterstitialAds() {
        MTGInterstitialVideoHandler interstitialVideoHandler = new MTGInterstitialVideoHandler(activity, getResources().getString(R.string.mtg_interstrial_placemnet), getResources().getString(R.string.mtg_interstitial_unit_id));
        interstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String placementId, String unitId) {
                Log.d(TAG, "onLoadSuccess: " + placementId);
            }

            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                Loader.getLoader(activity).dismiss();
                Log.d(TAG, "onVideoLoadSuccess: " + placementId);
                if (interstitialVideoHandler != null) {
                    interstitialVideoHandler.show();
                }
            }

            @Override
            public void onVideoLoadFail(String msg) {
                Log.d(TAG, "onVideoLoadFail: " + msg);
                Loader.getLoader(activity).dismiss();
                incrementFullscreenCounter();
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow: ");
            }

            @Override
            public void onAdClose(boolean b) {
                Log.d(TAG, "onAdClose: ");
                incrementFullscreenCounter();
            }

            @Override
            public void onShowFail(String msg) {
                Log.d(TAG, "onShowFail: " + msg);
                Loader.getLoader(activity).dismiss();
                incrementFullscreenCounter();
            }

            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                Log.d(TAG, "onVideoAdClicked: ");
                storeUserData.setInt("F_COUNTER", 0);
            }

            @Override
            public void onVideoComplete(String placementId, String unitId) {
                Log.d(TAG, "onVideoComplete: ");
            }


            @Override
            public void onAdCloseWithIVReward(boolean b, int i) {
                Log.d(TAG, "onAdCloseWithIVReward: ");
            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {
                Log.d(TAG, "onEndcardShow: ");
            }
        });
        interstitialVideoHandler.load();

    }

    /**
     * Compares the stored F_COUNTER to f_count: at exactly the limit only f_msg is toasted and no
     * coins are added; otherwise the count is incremented and saved before addCoinApi runs. With
     * f_count 5 and storage at 4, the call stores 5 and credits; the next call only shows the
     * toast until an interstitial click resets the count to 0.
     */
    private void incrementFullscreenCounter() {


        if (storeUserData.getInt("F_COUNTER") == f_count) {
            Toast.makeText(activity, f_msg, Toast.LENGTH_SHORT).show();
        } else {
            int fullscreenCount = storeUserData.getInt("F_COUNTER");
            fullscreenCount = fullscreenCount + 1;
            storeUserData.setInt("F_COUNTER", fullscreenCount);
            addCoinApi();
        }

    }

    /**
     * Sends title and amount to addCoins. A successful callback opens SuccessActivity with
     * check_success_data "2" and title "Success!" when the status code is 1, or "1" and "Oh..no!!"
     * otherwise, passing the server message and finishing this screen; an unsuccessful callback
     * only shows the error dialog and keeps the screen open.
     */
    private void addCoinApi() {
        Loader.getLoader(activity).show(activity);
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("title", title);
        stringHashMap.put("amount", amount);
        if (Util.isNetworkAvailable(activity)) {
            try {
                CallManager.getInstance(activity).addCoins(stringHashMap, new CallBackRwListener() {
                    @Override
                    public void onLoad(Boolean isSuccess, Object object, String msg) {
                        Loader.getLoader(activity).dismiss();
                        if (isSuccess) {
                            SettingBaseModel settingBaseModel = SettingBaseModel.class.cast(object);
                            if (settingBaseModel.getStatus().getCode() == 1) {
                                // The returned settings are put into the shared Constant.loginData
                                // before saving, so both the in-memory copy and the stored login
                                // data carry them.
                                Constant.loginData.getData().setSettings(settingBaseModel.getData());
                                Util.saveLoginData(activity, Constant.loginData);
                                String message = settingBaseModel.getStatus().getMessage();
                                Intent i = new Intent(activity, SuccessActivity.class);
                                i.putExtra("check_success_data", "2");
                                i.putExtra("Spin_success_title", "Success!");
                                i.putExtra("Spin_Success_msg", message);
                                activity.startActivity(i);
                                finish();

                            } else {
                                String message = settingBaseModel.getStatus().getMessage();
                                Intent i = new Intent(activity, SuccessActivity.class);
                                i.putExtra("check_success_data", "1");
                                i.putExtra("Spin_success_title", "Oh..no!!");
                                i.putExtra("Spin_Success_msg", message);
                                activity.startActivity(i);
                                finish();
                            }
                        } else {
                            Util.showErrorDialogRw(activity, msg);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Loader.getLoader(activity).dismiss();
            }
        } else {
            Loader.getLoader(activity).dismiss();
            Util.showErrorDialogRw(activity, "Check Your Network Connection");
        }
    }
}
