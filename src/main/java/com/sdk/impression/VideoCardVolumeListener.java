/*
 * Keeps a VideoCardView's mute state in step with the system volume each time onVolumeChanged is
 * called.
 */
package com.sdk.impression;

import com.sdk.imp.player.Mp4Viewer;

class VideoCardVolumeListener implements Mp4Viewer.VolumeListener {
	final VideoCardView owner;

	VideoCardVolumeListener(VideoCardView target) {
		this.owner = target;
	}

	@Override
	public void onVolumeChanged() {
		// A zero volume ratio mutes the view; any other ratio unmutes it.
		float v = SdkUtils.getVolume(owner.getContext()) / SdkUtils.getMaxVolume(owner.getContext());
		// With a zero maximum the ratio is NaN or infinite, never 0, so the view unmutes.
		if (v == 0) {
			owner.mute();
		} else {
			owner.unmute();
		}
	}
}
