/*
 * Forwards a click to the viewer view inside the owner's video card splash view, and does nothing
 * while the owner has no video card ad.
 */
package com.sdk.impression;

import android.view.View;

import com.sdk.api.R;

class ViewerClickListener implements View.OnClickListener {

    final VideoCardAdView owner;

    ViewerClickListener(VideoCardAdView owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if (owner.videoCardAd != null) {
            owner.videoCardAd.getSplashView().findViewById(R.id.brand_vc_mp4_viewer).performClick();
        }
    }

}
