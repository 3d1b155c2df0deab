// Stand-in for the AdGem offer wall SDK (not served here): offer wall callbacks.
package com.adgem.android;

public interface OfferWallCallback {
    void onOfferWallStateChanged(int state);

    void onOfferWallReward(int amount);

    void onOfferWallClosed();
}
