package com.sdk.imp.player;

import android.media.MediaPlayer;

/**
 * The MediaPlayer's error listener: moves the player to state 8, then lets the owner's error
 * listener say whether the error is handled (unhandled errors go on to completion).
 */
class ErrorEvents implements MediaPlayer.OnErrorListener {
    final VideoPlayer owner;

    ErrorEvents(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.handler.post(new ErrorStateRunnable(this));
        return owner.errorListener != null && owner.errorListener.onError(mp, what, extra);
    }
}
