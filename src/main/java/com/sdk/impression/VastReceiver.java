/*
 * Keeps one BroadcastReceiver registered on the application context for as long as register calls
 * outnumber unregister calls, and sends each broadcast it gets to every VastListener in a static
 * list. Adding and removing listeners is separate from registration, so a listener only gets
 * callbacks while some caller holds a registration.
 */
package com.sdk.impression;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One receiver, registered while any video view is attached, for the screen and volume
 * broadcasts those views follow. A volume change reaches onVolumeChanged, whose volume
 * listener sets the view's mute state from the system volume.
 */
public class VastReceiver extends BroadcastReceiver {
    static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final List<VastListener> listeners = new CopyOnWriteArrayList<>();
    private static VastReceiver receiver;
    /**
     * The count of outstanding register calls; the receiver exists only while it is above zero.
     */
    private static int registrations;

    public interface VastListener {
        void onVolumeChanged(Intent intent);

        void onScreenOn(Intent intent);

        void onScreenOff(Intent intent);

        void onIntent(Intent intent);
    }

    public static synchronized void register(Context context) {
        // Only the first of nested calls registers. For example, register, register, unregister
        // leaves the count at 1 and the receiver in place; a final unregister drops it to 0 and
        // unregisters.
        if (registrations++ == 0) {
            receiver = new VastReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(VOLUME_CHANGED_ACTION);
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
    }

    public static synchronized void unregister(Context context) {
        // The count never goes below zero: an unregister with no matching register does nothing.
        if (registrations > 0 && --registrations == 0) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static void addListener(VastListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(VastListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The copy-on-write list lets a listener add or remove listeners during dispatch; the loop
        // sees the list as it was when iteration began.
        for (VastListener listener : listeners) {
            // Every listener gets exactly one callback per broadcast, chosen by the action; any
            // action other than the three known ones goes to onIntent.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn(intent);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff(intent);
            } else if (VOLUME_CHANGED_ACTION.equals(action)) {
                listener.onVolumeChanged(intent);
            } else {
                listener.onIntent(intent);
            }
        }
    }
}
