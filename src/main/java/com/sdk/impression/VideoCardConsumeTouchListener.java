/*
 * Returning true from onTouch marks each event handled, so the view's own onTouchEvent never runs
 * for it.
 */
package com.sdk.impression;

import android.view.MotionEvent;
import android.view.View;

class VideoCardConsumeTouchListener implements View.OnTouchListener {
	VideoCardConsumeTouchListener(VideoCardView target) {
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Consumes every touch event; the constructor argument is unused.
		return true;
	}
}
