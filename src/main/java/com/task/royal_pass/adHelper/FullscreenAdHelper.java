/*
 * Shows one full-screen ad for a request by walking a fallback chain of ad networks, then tells
 * the caller's OnCompleteAdListener that it may continue. loadFullScreenAds first gates the
 * request with counters kept in StoreUserData, then tries Unity Ads. If Unity is not ready or
 * reports an error, loadAirPushFullScreenAds loads a com.sdk.api interstitial, and if that load
 * fails a Mintegral interstitial video is tried. Dismiss, close and final-failure callbacks call
 * notifyAdFinished, while a shared Loader dialog is dismissed once an ad starts or a load fails.
 * The task helpers at the bottom read and write static flags in Constant alongside the stored
 * impression counts.
 */
package com.task.royal_pass.adHelper;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.sdk.api.InterstitialAd;
import com.task.royal_pass.R;
import com.task.royal_pass.interfaces.OnCompleteAdListener;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class FullscreenAdHelper {
    private static final String TAG = "InterstitialAdHelper";
    private Activity activity;
    private StoreUserData storeUserData;
    private boolean isShowAdEveryTime;
    /**
     * Set by every loadFullScreenAds call and invoked by notifyAdFinished from whichever callback
     * ends the flow, so it must be set before any ad path can complete.
     */
    private OnCompleteAdListener listener;
    private boolean checkStart = false;
    private UnityInterstitialAdListener adListener;
    /**
     * Kept in a field so the anonymous listener created in loadAirPushFullScreenAds can show this
     * same instance once it reports loaded; each call replaces it.
     */
    InterstitialAd airpush_interstrial;
    /**
     * Selects the task branches in the impression, dismiss and click helpers below; it keeps
     * Java's default of false unless assigned.
     */
    private boolean isTask;

    /**
     * Starting Unity initialization here gives the placement time to become ready before the first
     * showUnityInterstitialAd; adListener is passed here and attached again before each show.
     */
    public FullscreenAdHelper(Activity activity) {
        this.activity = activity;
        storeUserData = new StoreUserData(activity);
        adListener = new UnityInterstitialAdListener();
        checkStart = false;
        UnityAds.initialize(activity, activity.getResources().getString(R.string.unity_game_id), adListener, Constant.isUnityTestMode);
    }

    /**
     * Entry point for one ad request. With isShowAdEveryTime false the listener is told at once;
     * otherwise a stored counter decides whether this request shows an ad. The frequency from
     * Util._getFrequency() must be non-zero, since an int remainder by zero throws
     * ArithmeticException.
     */
    public void loadFullScreenAds(boolean isShowAdEveryTime, OnCompleteAdListener listener) {
        this.isShowAdEveryTime = isShowAdEveryTime;
        this.listener = listener;
        int count = Util._getFrequency();
        storeUserData.setBoolean("activity_click", true);

        if (isShowAdEveryTime) {

            if (storeUserData.getBoolean("activity_click")) {
                storeUserData.setBoolean("Facebook_load_check_new", true);
                storeUserData.setBoolean("activity_click", false);
                // Only every count-th request actually shows an ad
                if ((storeUserData.getInt("facebook_counter")) % count == 0) {
                    // The counter is advanced before showing. Worked example with count 3: stored
                    // values 0, 3 and 6 reach Unity, while 1, 2, 4 and 5 take the else branch.
                    storeUserData.setInt("facebook_counter", storeUserData.getInt("facebook_counter") + 1);
                    showUnityInterstitialAd();
                } else {
                    // Skipped requests advance the counter too, so the cycle moves forward on
                    // every request, not only on shown ads.
                    storeUserData.setInt("facebook_counter", storeUserData.getInt("facebook_counter") + 1);
                    Loader.getLoader(activity).dismiss();
                    // Restores the click flag cleared above, hides the loader and finishes without
                    // showing an ad.
                    storeUserData.setBoolean("activity_click", true);
                    notifyAdFinished();
                }
            } else {
                // Reached only when the stored click flag reads false, and then the ad is shown
                // without frequency gating.
                showUnityInterstitialAd();
                Loader.getLoader(activity).dismiss();
            }

        } else {
            notifyAdFinished();
        }

    }


    /**
     * Common exit for the ad paths. Each call forwards straight to onAdFinished, so the caller's
     * continuation runs once per call.
     */
    private void notifyAdFinished() {
        listener.onAdFinished();
    }

    /**
     * Facebook interstitial path: it shows the loader, loads the ad and shows it from onAdLoaded.
     * A load error hands over to loadAirPushFullScreenAds, so this path joins the same fallback
     * chain.
     */
    private void loadFbInterstitialAds() {
        Loader.getLoader(activity).show(activity);
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.getResources().getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(TAG, "onInterstitialDisplayed: ");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(TAG, "onInterstitialDismissed: ");
                notifyAdFinished();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError: ");
                loadAirPushFullScreenAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Loader.getLoader(activity).dismiss();
                Log.d(TAG, "onAdLoaded: ");
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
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

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener).build());

    }


    /**
     * Shows Unity only when the SDK is initialized and the placement is ready. Otherwise the next
     * network is started at once, and Unity is initialized again so that a later request may find
     * it ready.
     */
    private void showUnityInterstitialAd() {
        if (UnityAds.isInitialized()) {
            if (UnityAds.isReady(activity.getResources().getString(R.string.unity_video_placement_id))) {
                // Attaching adListener right before show makes the start, finish and error events
                // reach this helper's callbacks.
                UnityAds.setListener(adListener);
                UnityAds.show(activity, activity.getResources().getString(R.string.unity_video_placement_id));
            } else {
                loadAirPushFullScreenAds();
                UnityAds.initialize(activity, activity.getResources().getString(R.string.unity_game_id), adListener, Constant.isUnityTestMode);
            }
        } else {
            loadAirPushFullScreenAds();
            UnityAds.initialize(activity, activity.getResources().getString(R.string.unity_game_id), adListener, Constant.isUnityTestMode);
        }
    }

    /**
     * Second step in the chain. The ad shows itself as soon as it reports loaded and ready.
     * Dismissal finishes the request, and a load failure hides the loader and moves on to
     * Mintegral.
     */
    private void loadAirPushFullScreenAds() {
        airpush_interstrial = new InterstitialAd(activity,activity.getResources().getString(R.string.mInterstitialPosId));
        airpush_interstrial.setInterstitialAdListener(new com.sdk.api.InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                // If the ad loads but isReady is false, nothing is shown and no callback here
                // finishes the request.
                if (airpush_interstrial != null && airpush_interstrial.isReady()) {
                    airpush_interstrial.showAd();
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDisplayed() {
                Loader.getLoader(activity).dismiss();
            }

            @Override
            public void onAdDismissed() {
                notifyAdFinished();
            }

            @Override
            public void onAdLoadFailed(int i) {
                Loader.getLoader(activity).dismiss();
                loadMTGInterstitialAds();
            }

        });
        airpush_interstrial.setBannerNeedPrepareView(true);
        airpush_interstrial.setRequestMode(2);
        airpush_interstrial.loadAd();
    }


    /**
     * Receives Unity events both from initialize and from show. Only start, finish and error
     * change the flow; the other callbacks just log.
     */
    public class UnityInterstitialAdListener implements IUnityAdsExtendedListener {
        @Override
        public void onUnityAdsClick(String placementId) {
            Log.d(TAG, "onUnityAdsClick: ");
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
            Log.d(TAG, "onUnityAdsPlacementStateChanged: ");

        }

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
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Log.d(TAG, "onUnityAdsFinish: ");
            // finishState is not inspected, so a skipped video ends the request the same way as a
            // completed one.
            notifyAdFinished();

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.d(TAG, "onUnityAdsError: ");
            // Unity errors fall through to the next network in the chain.
            loadAirPushFullScreenAds();
        }
    }


    /**
     * Last step in the chain, so a load failure or a show failure finishes the request instead of
     * trying another network. The video is shown from onVideoLoadSuccess, not onLoadSuccess, so it
     * plays only once the video itself has loaded.
     */
    private void loadMTGInterstitialAds() {
        MTGInterstitialVideoHandler interstitialVideoHandler = new MTGInterstitialVideoHandler(activity, activity.getResources().getString(R.string.mtg_interstrial_placemnet), activity.getResources().getString(R.string.mtg_interstitial_unit_id));
        interstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String s, String s1) {
                Log.d(TAG, "onLoadSuccess: " + s);

            }

            @Override
            public void onVideoLoadSuccess(String s, String s1) {
                Loader.getLoader(activity).dismiss();
                Log.d(TAG, "onVideoLoadSuccess: " + s);
                if (interstitialVideoHandler != null) {
                    interstitialVideoHandler.show();
                }
            }

            @Override
            public void onVideoLoadFail(String s) {
                Log.d(TAG, "onVideoLoadFail: " + s);
                Loader.getLoader(activity).dismiss();
                notifyAdFinished();
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow: ");
            }

            @Override
            public void onAdClose(boolean b) {
                Log.d(TAG, "onAdClose: ");
                notifyAdFinished();
            }

            @Override
            public void onShowFail(String s) {
                Log.d(TAG, "onShowFail: " + s);
                Loader.getLoader(activity).dismiss();
                notifyAdFinished();
            }

            @Override
            public void onVideoAdClicked(String s, String s1) {
                Log.d(TAG, "onVideoAdClicked: ");
            }

            @Override
            public void onVideoComplete(String s, String s1) {
                Log.d(TAG, "onVideoComplete: ");
            }

            @Override
            public void onAdCloseWithIVReward(boolean b, int i) {
                Log.d(TAG, "onAdCloseWithIVReward: ");
            }

            @Override
            public void onEndcardShow(String s, String s1) {
                Log.d(TAG, "onEndcardShow: ");
            }
        });

        interstitialVideoHandler.load();

    }


    /**
     * Adds one to the stored impression count. If the static CHECK_APP_INSTALL flag is set, it is
     * cleared and the request is finished, so one setting of the flag yields one finish.
     */
    private void FullscreenImpressionCount() {
        int Total_count = storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT");
        Total_count = Total_count + 1;
        storeUserData.setInt("FULLSCREEN_IMPRESSION_COUNT", Total_count);
        Log.d(TAG, "FullscreenImpressionCount: " + Total_count);
        if (Constant.CHECK_APP_INSTALL) {
            Constant.CHECK_APP_INSTALL = false;
            notifyAdFinished();
        }

    }

    /**
     * A non-zero impression count divisible by FULLSCREEN_CLICK_COUNT is checked before
     * FULLSCREEN_INSTALL_COUNT. With click 5 and install 3, a count of 15 takes the click branch,
     * 6 the install branch and 7 neither. Both stored divisors must be non-zero, and only the last
     * branch counts an impression.
     */
    private void InterstitialAdLoadTask() {
        // With isTask set, reaching a multiple marks ADD_NEW_LOADED and toasts the stored message;
        // without it, the same tests only log and leave the flag false.
        if (isTask) {
            if (storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") != 0 && storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") % storeUserData.getInt("FULLSCREEN_CLICK_COUNT") == 0) {
                Constant.ADD_NEW_LOADED = true;
                Toast.makeText(activity, storeUserData.getString("FULLSCREEN_CLICK_MSG"), Toast.LENGTH_SHORT).show();
            } else if (storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") != 0 && storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") % storeUserData.getInt("FULLSCREEN_INSTALL_COUNT") == 0) {
                Constant.ADD_NEW_LOADED = true;
                Toast.makeText(activity, storeUserData.getString("FULLSCREEN_INSTALL_MSG"), Toast.LENGTH_SHORT).show();
            } else {
                Constant.ADD_NEW_LOADED = false;
                FullscreenImpressionCount();
            }
        } else {
            if (storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") != 0 && storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") % storeUserData.getInt("FULLSCREEN_CLICK_COUNT") == 0) {
                Constant.ADD_NEW_LOADED = false;
                Log.d(TAG, "onAdLoaded: Click task");
            } else if (storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") != 0 && storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") % storeUserData.getInt("FULLSCREEN_INSTALL_COUNT") == 0) {
                Constant.ADD_NEW_LOADED = false;
                Log.d(TAG, "onAdLoaded: Install task");
            } else {
                Constant.ADD_NEW_LOADED = false;
                FullscreenImpressionCount();
            }
        }


    }

    /**
     * Decides whether closing the ad finishes the request. On a click or install multiple with
     * ADD_NEW_LOADED set, it finishes only if CHECK_CONGRATS_CLICK is set, and clearing that flag
     * consumes it once; every other case finishes at once.
     */
    private void InterstitialDismissTask() {
        if (isTask) {
            if (Constant.ADD_NEW_LOADED) {
                if (storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") != 0 && storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") % storeUserData.getInt("FULLSCREEN_CLICK_COUNT") == 0) {
                    Log.d(TAG, "onInterstitialDismissed: Click task");
                    if (Constant.CHECK_CONGRATS_CLICK) {
                        Constant.CHECK_CONGRATS_CLICK = false;
                        notifyAdFinished();
                    }
                } else if (storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") != 0 && storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") % storeUserData.getInt("FULLSCREEN_INSTALL_COUNT") == 0) {
                    Log.d(TAG, "onInterstitialDismissed: Install task");

                    if (Constant.CHECK_CONGRATS_CLICK) {
                        Constant.CHECK_CONGRATS_CLICK = false;
                        notifyAdFinished();
                    }
                } else {
                    notifyAdFinished();
                }
            } else {
                notifyAdFinished();
            }
        } else {
            notifyAdFinished();
        }

    }

    private void InterstitialClickTask() {
        if (isTask) {
            if (storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") != 0 && storeUserData.getInt("FULLSCREEN_IMPRESSION_COUNT") % storeUserData.getInt("FULLSCREEN_CLICK_COUNT") == 0) {
            }
        }
    }
}
