/*
 * Turns on JavaScript and routes each touch release from a GestureHandler into a flag that other
 * code reads with wasTouched and clears with markHandled.
 */
package com.sdk.imp.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * The SDK's web view. A touch released on it marks the next link the page opens as the user's
 * click, until markHandled.
 */
public class BaseWebView extends WebView {
    GestureHandler gestureHandler;
    /**
     * Set only by the gesture callback and cleared only by markHandled; a second touch before
     * markHandled leaves it set.
     */
    private boolean touched;

    public BaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        gestureHandler = new GestureHandler(context, this);
        gestureHandler.setListener(new GestureHandler.GestureCallback() {
            @Override
            public void onTouchUp() {
                touched = true;
            }
        });
    }

    /**
     * True while a user's touch stands behind what the page does.
     */
    public boolean wasTouched() {
        return touched;
    }

    public void markHandled() {
        touched = false;
    }
}
