/*
 * The listener reads owner.videoCardAd on every error, so a null ad means nothing is reported for
 * that error.
 */
package com.sdk.impression;

import android.media.MediaPlayer;

import com.sdk.api.Const;

class VideoCardPlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final VideoCardView owner;

	VideoCardPlaybackErrorListener(VideoCardView view) {
		this.owner = view;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		// Reports the error's what code. Returning false lets MediaPlayer also call the completion
		// listener.
		if (owner.videoCardAd != null) {
			// The extra code is not reported; the last argument is a long zero.
			owner.videoCardAd.doReport(Const.Event.BS_PLAYBACK_ERROR, what, 0L);
		}
		return false;
	}
}
