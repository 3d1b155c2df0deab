package com.task.royal_pass;

import com.task.royal_pass.service.UrlRwManager;

import java.io.IOException;

import stubs.backend.BackendServer;

/**
 * The host's part for runs under Robolectric: the backend stand-in on loopback, UrlRwManager's
 * setting pointed at it, and Retrofit set up as on a device. Retrofit picks its platform once, from
 * java.vm.name ("Dalvik" on a device, where callbacks arrive on the main thread); on the JVM it
 * would call back on OkHttp's thread.
 */
public final class Host {

    public static BackendServer startBackend(int port) throws IOException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Initialising the class now runs its static platform choice while the property reads
            // Dalvik; later uses of Retrofit in this JVM keep that choice, so this must come
            // before any Retrofit use.
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        BackendServer server = new BackendServer(port);
        System.setProperty(UrlRwManager.API_URL, server.url());
        return server;
    }
}
