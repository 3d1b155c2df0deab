/*
 * Passes every touch on the view to its GestureHandler and consumes only MOVE events, so DOWN and
 * UP still reach the WebView.
 */
package com.sdk.imp.web;

import android.view.MotionEvent;
import android.view.View;

class TouchForwarder implements View.OnTouchListener {
    
    final BaseWebView view;
    
    TouchForwarder(BaseWebView webView) {
        view = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.gestureHandler.handleTouch(event);
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

}
