/*
 * Checks that the SDK's privacy settings round-trip. The values given to init are read back, the
 * CCPA status string follows its two flags, and the setters overwrite what init stored.
 */
package com.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;

public class AdSdkTest extends AdServerTest {

    @Test
    public void privacySettingsPersistAndReadBack() throws Exception {
        Context app = activity.getApplicationContext();
        // set up with isEUUser true and personalization off
        await(() -> AdSdk.isEUUser(app, false) && !AdSdk.isPersonalizationEnabled(app, true));

        // Before setCCPAStatus runs, every position after the leading 1 is a dash.
        assertEquals("1---", AdSdk.getCCPAStatus(app));
        // notice given, then opted out of sale or not
        AdSdk.setCCPAStatus(app, true, true);
        // Traced from these two calls: the second character follows the first flag, the third
        // follows the second flag, and the fourth stays N.
        assertEquals("1YYN", AdSdk.getCCPAStatus(app));
        AdSdk.setCCPAStatus(app, true, false);
        assertEquals("1YNN", AdSdk.getCCPAStatus(app));

        AdSdk.setIsEUUser(app, false);
        AdSdk.setPersonalizationEnabled(app, true);
        // Again the second argument is the opposite of the expected result, so these checks show
        // that the stored setting is what comes back.
        assertFalse(AdSdk.isEUUser(app, true));
        assertTrue(AdSdk.isPersonalizationEnabled(app, false));
    }
}
