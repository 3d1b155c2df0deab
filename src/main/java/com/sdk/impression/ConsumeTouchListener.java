package com.sdk.impression;

/**
 * Consumes every touch so it never reaches views beneath.
 */
class ConsumeTouchListener implements android.view.View.OnTouchListener {
    ConsumeTouchListener(BrandVideoCardView brandVideoCardView) {

    }

    @Override
    public boolean onTouch(android.view.View v, android.view.MotionEvent evt) {

        return true;
    }
}
