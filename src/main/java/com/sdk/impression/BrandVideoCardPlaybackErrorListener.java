/*
 * The listener is bound to one BrandVideoCardView and reads its videoCardAd on each error, so the
 * report goes to whichever ad the view holds at that moment, and nothing is reported while that
 * field is null.
 */
package com.sdk.impression;

import android.media.MediaPlayer;

import com.sdk.api.Const;

/**
 * Reports the error's what code, then returns false so MediaPlayer treats the error as unhandled
 * and goes on to call its OnCompletionListener.
 */
class BrandVideoCardPlaybackErrorListener implements MediaPlayer.OnErrorListener {

    final BrandVideoCardView playerView;

    BrandVideoCardPlaybackErrorListener(BrandVideoCardView video) {
        playerView = video;
    }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (playerView.videoCardAd != null) {
                // The extra code is dropped; only what is reported, with zero as the last
                // argument.
                playerView.videoCardAd.doReport(Const.Event.BS_PLAYBACK_ERROR, what, 0);
            }
            return false;
        }
    }
