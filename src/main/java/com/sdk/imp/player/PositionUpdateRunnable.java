/*
 * When run, writes the given position into the task's currentPosition, then calls its
 * notifyPosition.
 */
package com.sdk.imp.player;

class PositionUpdateRunnable implements Runnable {
	final int position;
	final VideoPlayer.PlaybackTask task;

	PositionUpdateRunnable(VideoPlayer.PlaybackTask playbackTask, int position) {
		task = playbackTask;
		this.position = position;
	}

	@Override
	public void run() {
		task.currentPosition = position;
		task.notifyPosition();
	}
}
