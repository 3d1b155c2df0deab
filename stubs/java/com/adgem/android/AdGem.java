// Stand-in for the AdGem offer wall SDK (not served here): there are no offers to show, so showing
// the wall reports it closed to the registered callbacks, later on the main thread.
package com.adgem.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdGem {
    private static final AdGem INSTANCE = new AdGem();
    private final List<OfferWallCallback> callbacks = new ArrayList<>();

    public static AdGem get() {
        return INSTANCE;
    }

    public void registerOfferWallCallback(OfferWallCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOfferWallCallback(OfferWallCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * The player is ignored in this stub, unlike AdGem, which keeps it for its offer wall.
     */
    public void setPlayerMetaData(PlayerMetadata player) {
    }

    public void showOfferWall(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OfferWallCallback c : new ArrayList<>(callbacks)) {
                c.onOfferWallClosed();
            }
        });
    }
}
