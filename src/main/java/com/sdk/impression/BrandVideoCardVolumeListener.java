/*
 * Keeps a BrandVideoCardView's mute state in step with the system volume, read from SdkUtils each
 * time onVolumeChanged is called.
 */
package com.sdk.impression;

import com.sdk.imp.player.Mp4Viewer;

class BrandVideoCardVolumeListener implements Mp4Viewer.VolumeListener {
    final BrandVideoCardView playerView;

    BrandVideoCardVolumeListener(BrandVideoCardView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onVolumeChanged() {
        float volume = SdkUtils.getVolume(playerView.getContext());
        float max = SdkUtils.getMaxVolume(playerView.getContext());
        // A ratio of exactly zero mutes and any other value unmutes; with a zero maximum the ratio
        // is NaN or infinite, never 0, so the view unmutes.
        if (volume / max != 0) {
            playerView.unmute();
        } else {
            playerView.mute();
        }
    }
}
