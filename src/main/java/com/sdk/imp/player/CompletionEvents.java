package com.sdk.imp.player;

import android.media.MediaPlayer;

/**
 * The MediaPlayer's completion listener: moves the player to state 5 once the file has played
 * to its end.
 */
class CompletionEvents implements MediaPlayer.OnCompletionListener {
    final VideoPlayer owner;

    CompletionEvents(VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.handler.post(new CompletionStateRunnable(this));
    }
}
