/*
 * When run, sets the state of the error events' owner to 8.
 */
package com.sdk.imp.player;

class ErrorStateRunnable implements Runnable {

	final ErrorEvents events;

	ErrorStateRunnable(ErrorEvents errorEvents) {
		events = errorEvents;
	}

	@Override
	public void run() {
		events.owner.setState(8);
	}
}
