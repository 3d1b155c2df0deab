/*
 * A static list of listeners plus a single receiver: registerReceivers creates and registers the
 * receiver once on the application context, addListener and removeListener change the list under
 * the class lock, and each broadcast goes to a copy of the list.
 */
package com.sdk.utils.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen on/off receiver for the app (registered by AdSdk.init) that tells every listener.
 */
public class ReceiverUtils {
    private static final List<ReceiverListener> listeners = new ArrayList<>();
    private static BroadcastReceiver receiver;

    public interface ReceiverListener {
        void onScreenOn();

        void onScreenOff();
    }

    public static synchronized void registerReceivers(Context context) {
        // A second call or a null context does nothing; this class never unregisters the receiver.
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Any action other than screen-on is handled as screen-off; the filter lets only
                // these two through.
                boolean on = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
                // Iterating over a copy lets a listener add or remove listeners while it is being
                // called, without changing the list being walked.
                for (ReceiverListener l : snapshot()) {
                    if (on) {
                        l.onScreenOn();
                    } else {
                        l.onScreenOff();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    private static synchronized List<ReceiverListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    public static synchronized void addListener(ReceiverListener listener) {
        // Duplicates are refused, so a listener is called once per broadcast and a single remove
        // takes it out.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(ReceiverListener listener) {
        listeners.remove(listener);
    }
}
