/*
 * Records in a flag whether the current gesture has scrolled; only reset clears it.
 */
package com.sdk.imp.web;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Follows one gesture on the view; reset when it ends or leaves the view.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final View view;
    private boolean scrolling;

    GestureListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scrolling = true;
        // Returning false leaves the scroll event unconsumed by this listener.
        return false;
    }

    void reset() {
        scrolling = false;
    }
}
