// Stand-in for Google sign-in: the Intent that opens the host's account picker. The picker answers
// with the chosen account in its result Intent (GoogleSignIn.EXTRA_ACCOUNT).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        // Play services' real Intent opens its own sign-in screen.
        return new Intent(ACTION_SIGN_IN);
    }

    /** The stand-in keeps no signed-in state, so there is nothing to clear. */
    public void signOut() {
    }
}
