// Stand-in for the OfferToro offer wall SDK (not served here): there are no offers, so the wall
// shows nothing.
package com.offertoro.sdk.sdk;

import android.app.Activity;
import android.util.Log;

public class OffersInit {
    private static final OffersInit INSTANCE = new OffersInit();

    public static OffersInit getInstance() {
        return INSTANCE;
    }

    public void create(Activity activity) {
    }

    public void showOfferWall(Activity activity) {
        // Only logs; the real SDK opens the wall.
        Log.d("OffersInit", "offer wall not available: no offers");
    }
}
