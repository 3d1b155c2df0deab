package com.sdk.imp.player;

class CompletionStateRunnable implements Runnable {

	final CompletionEvents events;

	CompletionStateRunnable(CompletionEvents completionEvents) {
		events = completionEvents;
	}

	@Override
	public void run() {
		// Sets the owner's state to 5 on whichever thread runs this.
		events.owner.setState(5);
	}
}
