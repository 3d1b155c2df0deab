package com.sdk.impression;

import com.sdk.imp.player.Mp4Viewer;

class VolumeStateListener implements Mp4Viewer.CompletionListener {
	final VideoCardView owner;

	VolumeStateListener(VideoCardView target) {
		this.owner = target;
	}

	@Override
	public void onCompletion() {
		// A zero volume ratio mutes the view; any other ratio unmutes it.
		float v = SdkUtils.getVolume(owner.getContext()) / SdkUtils.getMaxVolume(owner.getContext());
		if (v == 0) {
			owner.mute();
		} else {
			owner.unmute();
		}
	}
}
