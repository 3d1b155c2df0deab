/*
 * Google sign-in for one activity. The constructor builds a client that also asks for the email.
 * signIn opens Google's account picker, and the result comes back to the activity's own
 * onActivityResult, which must pass it to this class's onActivityResult. That method turns the
 * result into an account for onLoginSuccess or an ApiException for onFailed. setGoogleListener
 * must run before the result arrives, or the result is dropped.
 */
package com.task.royal_pass.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * Google sign-in for an activity: signIn starts the account picker for result, and the activity
 * hands its result to onActivityResult, which reports the chosen account to the GoogleListener.
 */
public class GoogleLogin {
    /**
     * The request code signIn sends; onActivityResult handles only results carrying it.
     */
    public static final int RC_SIGN_IN = 9007;
    private final Activity activity;
    private final GoogleSignInClient googleSignInClient;
    /**
     * Not final and may stay null; onActivityResult then ignores results.
     */
    private GoogleListener googleListener;

    public interface GoogleListener {
        void onLoginSuccess(GoogleSignInAccount googleSignInAccount);

        void onConnectionFailed(int code, String message);

        void onFailed(ApiException e);
    }

    public GoogleLogin(Activity activity) {
        this.activity = activity;
        // requestEmail makes the returned account carry the user's email, not only the id and
        // name.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(activity, options);
    }

    public void setGoogleListener(GoogleListener googleListener) {
        this.googleListener = googleListener;
    }

    public void signIn() {
        // Results go to the activity, not here, so the activity must forward them.
        activity.startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void signOut() {
        // The sign-out task is not waited on, so it may still be running when this returns.
        googleSignInClient.signOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes belong to other features and are left alone.
        if (requestCode != RC_SIGN_IN || googleListener == null) {
            return;
        }
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which sends the
            // error to onFailed.
            googleListener.onLoginSuccess(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
        } catch (ApiException e) {
            googleListener.onFailed(e);
        }
    }
}
