/*
 * Drives GoogleLogin through a Robolectric activity. signIn must start the picker for a result
 * with request code 9007, and onActivityResult must turn the returned intent into a listener call.
 * An intent carrying an account gives onLoginSuccess, while a cancelled result with no data gives
 * onFailed with status CANCELED. The start helper records whatever the listener receives in two
 * fields, which stay null otherwise.
 */
package com.task.royal_pass.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {
    /**
     * Set only by onLoginSuccess and onFailed; null in either one means that callback never ran.
     */
    private GoogleSignInAccount account;
    private ApiException failure;

    private GoogleLogin start(Activity activity) {
        GoogleLogin googleLogin = new GoogleLogin(activity);
        googleLogin.setGoogleListener(new GoogleLogin.GoogleListener() {
            @Override
            public void onLoginSuccess(GoogleSignInAccount googleSignInAccount) {
                account = googleSignInAccount;
            }

            @Override
            public void onConnectionFailed(int i, String s) {
            }

            @Override
            public void onFailed(ApiException e) {
                failure = e;
            }
        });
        // signIn must run here so that the tests can read the started activity from the shadow.
        googleLogin.signIn();
        return googleLogin;
    }

    @Test
    public void returnsTheAccountTheResultIntentCarries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleLogin googleLogin = start(activity);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9007, started.requestCode);
        // The account travels under GoogleSignIn.EXTRA_ACCOUNT, so GoogleLogin must read it from
        // that extra for the asserts to pass.
        Intent result = new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT,
                new GoogleSignInAccount("42", "Ann Lee", "ann@example.com", null));
        googleLogin.onActivityResult(started.requestCode, Activity.RESULT_OK, result);

        assertEquals("42", account.getId());
        assertEquals("Ann Lee", account.getDisplayName());
        assertEquals("ann@example.com", account.getEmail());
        assertNull(failure);
    }

    @Test
    public void cancelledPickerReportsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A cancelled result with null data: GoogleLogin must not need the intent and must report
        // CANCELED through onFailed.
        start(activity).onActivityResult(9007, Activity.RESULT_CANCELED, null);

        assertNull(account);
        assertEquals(CommonStatusCodes.CANCELED, failure.getStatusCode());
    }
}
