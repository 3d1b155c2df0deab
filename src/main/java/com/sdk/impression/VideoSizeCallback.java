package com.sdk.impression;

import com.sdk.imp.player.Mp4Viewer;

class VideoSizeCallback implements Mp4Viewer.CompletionListener {
    final BrandVideoCardView playerView;

    VideoSizeCallback(BrandVideoCardView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onCompletion() {
        float volume = SdkUtils.getVolume(playerView.getContext());
        float max = SdkUtils.getMaxVolume(playerView.getContext());
        if (volume / max != 0) {
            playerView.unmute();
        } else {
            playerView.mute();
        }
    }
}
