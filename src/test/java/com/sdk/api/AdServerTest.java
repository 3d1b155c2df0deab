/*
 * Base class for the SDK tests. Before each test it starts an ad server on a free port, points
 * AdListRequest at it through a system property, registers the preferences provider and builds a
 * visible activity, and only then initialises the SDK. After each test it stops the server.
 * Subclasses drive the SDK and use await to pump the main looper until a condition holds.
 */
package com.sdk.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sdk.imp.internal.loader.MultiProcessPreferences;
import com.sdk.imp.request.AdListRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubs.adserver.AdServer;

/**
 * The SDK set up in an activity, with the stand-in ad server on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public abstract class AdServerTest {
    protected AdServer server;
    protected Activity activity;

    @Before
    public void setUpSdk() throws Exception {
        // Port 0 lets the system choose a free port; url() then gives the address actually bound.
        server = new AdServer(0);
        // Set before AdSdk.init, so every ad list request the SDK makes goes to this server.
        System.setProperty(AdListRequest.SERVER_PROPERTY, server.url());
        Robolectric.setupContentProvider(MultiProcessPreferences.class, "com.task.royal_pass.us.PREFERENCE_AUTHORITY");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric leaves the window hidden, where a device shows it
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Called last, once the server, the provider and the visible window are in place.
        AdSdk.init(activity.getApplicationContext(), true, false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 25 ms make the ten-second bound. Each round first runs what is queued on
        // the main looper, then sleeps so that pool threads and the server can progress.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The condition is checked once more after the loop, so one met during the last sleep
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
