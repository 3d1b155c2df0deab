package com.sdk.imp.player;

class FieldSetRunnable implements Runnable {

	final int value;
	final PlayerCallbacks.PlaybackTask task;

	FieldSetRunnable(PlayerCallbacks.PlaybackTask playbackTask, int duration) {
		task = playbackTask;
		value = duration;
	}

	@Override
	public void run() {
		// This only writes the duration; no listener is notified.
		task.duration = value;
	}
}
