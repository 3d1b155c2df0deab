/*
 * GestureDetector that filters the raw touch stream of one view. DOWN goes to the detector. MOVE
 * goes to it only while the pointer stays within the view's bounds; otherwise the GestureListener
 * is reset. UP calls the GestureCallback and then resets the listener. Long press is turned off.
 */
package com.sdk.imp.web;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("deprecation")
public class GestureHandler extends GestureDetector {
    private GestureListener gestureListener;
    private final View view;
    private GestureCallback listener;
    
    public GestureHandler(Context context, View v) {
        this(context, v, new GestureListener(v));
    }

    private GestureHandler(Context context, View v, GestureListener gestureListener) {
        super(context, gestureListener);
        this.gestureListener = gestureListener;
        view = v;
        
        // With long press off, a held finger produces no long-press callback.
        setIsLongpressEnabled(false);
    }
    
    public interface GestureCallback {
        void onTouchUp();
    }
    
    public void handleTouch(MotionEvent event) {
        // Other actions, such as CANCEL, are ignored and do not reset the listener.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchEvent(event);
                break;
            
            // UP is never passed to onTouchEvent. The callback runs first, then the listener is
            // reset for the next gesture.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp();
                }
                gestureListener.reset();
                
                break;
            
            case MotionEvent.ACTION_MOVE:
                boolean inside = false;
                if (view != null) {
                    float x = event.getX();
                    float y = event.getY();
                    // Edges count as inside. In a 200x100 view, x=200 is inside, but x=-5 or y=101
                    // resets the gesture.
                    inside = x >= 0.0f && x <= view.getWidth() && y >= 0.0f && y <= view.getHeight();
                }
                
                if (inside) {
                    onTouchEvent(event);
                } else {
                    gestureListener.reset();
                }
                
                break;
        }
    }

    public void setListener(GestureCallback listener) {
        this.listener = listener;
    }
}
