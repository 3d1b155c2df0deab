/*
 * Tests AdvertisingIdHelper under Robolectric. One test fakes Play services so the id comes from a
 * bound service stub; the other has no provider and expects the id stored in AdConfig. setUp
 * registers the SDK's preferences provider, initialises the SDK and clears the helper's singleton,
 * so each test builds a fresh instance and no id carries over from an earlier test.
 */
package com.sdk.utils.internal.advertising;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sdk.api.AdSdk;
import com.sdk.imp.internal.loader.AdConfig;
import com.sdk.imp.internal.loader.MultiProcessPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import stubs.gms.AdvertisingIdBinder;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before AdSdk.init and before any AdConfig call in the tests.
        Robolectric.setupContentProvider(MultiProcessPreferences.class, "com.task.royal_pass.us.PREFERENCE_AUTHORITY");
        AdSdk.init(app, true, false);
        // Clears the singleton by its field name, so getInstance builds a new helper in each test.
        ReflectionHelpers.setStaticField(AdvertisingIdHelper.class, "instance", null);
    }

    /** Play services as a device has them: the Play Store installed and the id service bound. */
    public static AdvertisingIdBinder bindPlayServices(Application app) {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        AdvertisingIdBinder service = new AdvertisingIdBinder(false);
        // Any bind to this component name receives the stub binder, whose id the test compares
        // against.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
        return service;
    }

    @Test
    public void readsTheIdFromTheBoundServiceAndKeepsIt() throws Exception {
        AdvertisingIdBinder service = bindPlayServices(app);
        // Run on a worker thread, because the connection is handed over on the main thread, which
        // only the loop below idles while it waits.
        Future<String> id = Executors.newSingleThreadExecutor().submit(() -> AdvertisingIdHelper.getInstance().getAdvertisingId());
        while (!id.isDone()) {
            // the connection is handed over on the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(service.getId(), id.get());
        // The id is also stored under advertising_id, the same key the second test fills by hand.
        assertEquals(service.getId(), AdConfig.getString("advertising_id", ""));
    }

    @Test
    public void withoutAProviderGivesTheStoredId() {
        AdConfig.putString("advertising_id", "stored-id");
        // With no Play Store installed and no service bound, the value stored under advertising_id
        // is returned.
        assertEquals("stored-id", AdvertisingIdHelper.getInstance().getAdvertisingId());
    }
}
