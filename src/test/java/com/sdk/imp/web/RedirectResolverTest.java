/*
 * Starts a loopback HTTP server whose /click path answers 302 with the relative Location
 * /landing/1 and whose other paths answer 200. It then checks that RedirectResolver, run
 * synchronously through doInBackground, follows the relative location from the URL that gave it
 * and returns the absolute final URL.
 */
package com.sdk.imp.web;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class RedirectResolverTest {

    @Test
    public void aRelativeLocationIsFollowedFromTheUrlThatGaveIt() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().equals("/click")) {
                ex.getResponseHeaders().add("Location", "/landing/1");
                // A length of -1 sends headers with no body, so the resolver gets only the status
                // and Location.
                ex.sendResponseHeaders(302, -1);
            } else {
                ex.sendResponseHeaders(200, -1);
            }
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals(base + "/landing/1", new RedirectResolver(null).doInBackground(base + "/click"));
        } finally {
            server.stop(0);
        }
    }
}
