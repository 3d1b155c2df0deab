// Stand-in for the Mintegral SDK: answers a request later on the main thread, as the network does.
package com.mintegral.msdk.out;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    public static final String MESSAGE = "no fill: no ad network on this device";

    private NoFill() {
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
