/*
 * Checks FullscreenAdHelper against the facebook_counter kept in StoreUserData and the frequency
 * in the login settings. With a frequency of 3, the counts used here of 3 and 0 lead to an ad
 * request and a count of 1 does not; each request adds one to the counter. Every path must call
 * the onAdFinished callback exactly once: after the shown ad is closed, after no network fills, or
 * straight away when the request is skipped.
 */
package com.task.royal_pass.adHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.gson.Gson;
import com.sdk.api.AdServerTest;
import com.sdk.imp.request.AdListRequest;
import com.sun.net.httpserver.HttpServer;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.NewLoginData;
import com.task.royal_pass.utils.StoreUserData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class FullscreenAdHelperTest extends AdServerTest {
    private StoreUserData storeUserData;
    /**
     * Counts callback calls, so an assertion of 1 also catches a second call.
     */
    private int finished;

    /**
     * Sets the counter, replaces the login data with settings holding only frequency 3, then asks
     * the helper to load with a callback that counts calls.
     */
    private void request(int counter) {
        storeUserData = new StoreUserData(activity);
        storeUserData.setInt("facebook_counter", counter);
        // Every third request shows an ad, as the backend's settings say.
        Constant.loginData = new Gson().fromJson("{\"data\":{\"settings\":{\"frequency\":3}}}", NewLoginData.class);
        new FullscreenAdHelper(activity).loadFullScreenAds(true, () -> finished++);
    }

    @Test
    public void dueRequestShowsTheSdkInterstitialAndGoesOnOnceClosed() throws Exception {
        request(3);

        // Unity is not ready, so the SDK interstitial of position 1002 comes from the ad server.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The ad is shown as a dialog and the callback has not run yet.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals(0, finished);

        // Backing out of the ad closes it, which is what lets the caller go on.
        ad.onBackPressed();
        await(() -> finished > 0);
        assertEquals(1, finished);
        // The counter moved from 3 to 4 for this request.
        assertEquals(4, storeUserData.getInt("facebook_counter"));
    }

    @Test
    public void noFillStillEndsInOnAdFinished() throws Exception {
        // A server on a loopback port the system chooses, answering every request with an empty
        // ads list.
        HttpServer noFill = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        noFill.createContext("/", ex -> {
            byte[] body = "{\"ads\":[]}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        noFill.start();
        // Points AdListRequest at this server instead of the ad server.
        System.setProperty(AdListRequest.SERVER_PROPERTY, "http://127.0.0.1:" + noFill.getAddress().getPort());
        try {
            request(0);
            // The SDK has no fill and neither has Mintegral: the caller goes on, once.
            await(() -> finished > 0);
            // Runs whatever is left on the looper, so a second callback would be counted before
            // the assertion.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            noFill.stop(0);
        }
        assertEquals(1, finished);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void requestTheFrequencySkipsGoesOnAtOnce() {
        // With a counter of 1 the helper skips the ad and calls back inside the call itself.
        request(1);

        assertEquals(1, finished);
        // A skipped request still adds one, from 1 to 2.
        assertEquals(2, storeUserData.getInt("facebook_counter"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
