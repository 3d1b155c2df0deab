/*
 * A touch listener for a BrandVideoCardView whose onTouch returns true for every event, ignoring
 * the view it was built with.
 */
package com.sdk.impression;

/**
 * Consumes every touch so it never reaches views beneath.
 */
class BrandVideoCardConsumeTouchListener implements android.view.View.OnTouchListener {
    BrandVideoCardConsumeTouchListener(BrandVideoCardView brandVideoCardView) {

    }

    @Override
    public boolean onTouch(android.view.View v, android.view.MotionEvent evt) {

        return true;
    }
}
