/*
 * Checks that Util._encryptData and Util.decResponse round-trip a JSON payload that contains
 * non-ASCII text. The encoded form must not show the plain text, and two encodings of the same
 * input must differ, so encoding is randomised and not a fixed mapping.
 */
package com.task.royal_pass.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.task.royal_pass.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityDataTest {

    @Test
    public void encodedPayloadRoundTrips() {
        String json = "{\"status\":{\"code\":1,\"message\":\"Login réussi ✓\"}}";
        String first = Util._encryptData(json);
        String second = Util._encryptData(json);
        assertNotEquals(first, second);
        assertFalse(first.contains("code"));
        assertEquals(json, Util.decResponse(first));
        assertEquals(json, Util.decResponse(second));
    }
}
