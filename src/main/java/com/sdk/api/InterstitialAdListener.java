package com.sdk.api;

/**
 * Callbacks of an InterstitialAd, on the main thread.
 */
public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdLoadFailed(int errorCode);

    void onAdDisplayed();

    void onAdClicked();

    void onAdDismissed();
}
