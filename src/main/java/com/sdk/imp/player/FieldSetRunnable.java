package com.sdk.imp.player;

class FieldSetRunnable implements Runnable {

	final int value;
	final PlayerCallbacks.PlaybackTask task;

	FieldSetRunnable(PlayerCallbacks.PlaybackTask playbackTask, int i) {
		task = playbackTask;
		value = i;
	}

	@Override
	public void run() {
		// This only writes the duration; no listener is notified.
		task.duration = value;
	}
}
