/*
 * Checks that StoreUserData.clearData resets every kind of value it stores (string, int, long and
 * boolean) to the getters' defaults of "", 0, 0L and false. Values in SignUpStoreData and
 * TaskStoreData must survive, so the three classes keep separate stores.
 */
package com.task.royal_pass.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreUserDataTest {

    @Test
    public void clearDataLeavesTheOtherStores() {
        Context context = RuntimeEnvironment.getApplication();
        StoreUserData userData = new StoreUserData(context);
        userData.setString("user_login_data", "{}");
        userData.setInt("application_version", 6);
        userData.setLong("SPIN_TIMER", 1234L);
        userData.setBoolean("task_activity_open", true);
        new SignUpStoreData(context).setString("CHECK_SIGN_UP", "1");
        new TaskStoreData(context).setBoolean("task_complete_web2", true);

        userData.clearData(context);

        // A new StoreUserData reads the stored values afresh, so the checks do not rest on
        // anything cached in the cleared object.
        StoreUserData reopened = new StoreUserData(context);
        assertEquals("", reopened.getString("user_login_data"));
        assertEquals(0, reopened.getInt("application_version"));
        assertEquals(0L, reopened.getLong("SPIN_TIMER"));
        assertFalse(reopened.getBoolean("task_activity_open"));
        assertEquals("1", new SignUpStoreData(context).getString("CHECK_SIGN_UP"));
        assertTrue(new TaskStoreData(context).getBoolean("task_complete_web2"));
    }
}
