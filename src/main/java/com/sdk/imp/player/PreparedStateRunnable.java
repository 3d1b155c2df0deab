package com.sdk.imp.player;

class PreparedStateRunnable implements Runnable {

	final PreparedEvents events;

	PreparedStateRunnable(PreparedEvents preparedEvents) {
		events = preparedEvents;
	}

	@Override
	public void run() {
		// Sets the owner's state to 5 on whichever thread runs this.
		events.owner.setState(5);
	}
}
