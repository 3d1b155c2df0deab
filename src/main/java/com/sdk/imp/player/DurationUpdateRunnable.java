package com.sdk.imp.player;

class DurationUpdateRunnable implements Runnable {

	final int duration;
	final VideoPlayer.PlaybackTask task;

	DurationUpdateRunnable(VideoPlayer.PlaybackTask playbackTask, int duration) {
		task = playbackTask;
		this.duration = duration;
	}

	@Override
	public void run() {
		// This only writes the duration; no listener is notified.
		task.duration = duration;
	}
}
