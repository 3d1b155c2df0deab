package com.sdk.impression;

import android.media.MediaPlayer;

import com.sdk.api.Const;

class PlaybackErrorListener2 implements MediaPlayer.OnErrorListener {
	final VideoCardView owner;

	PlaybackErrorListener2(VideoCardView view) {
		this.owner = view;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
		// Reports the error's what code. Returning false lets MediaPlayer also call the completion
		// listener.
		if (owner.videoCardAd != null) {
			owner.videoCardAd.doReport(Const.Event.BS_PLAYBACK_ERROR, i, 0L);
		}
		return false;
	}
}
