// Stand-in for Google Play services' SafetyNet reCAPTCHA (not served here): with no Play services
// on this device, a verification fails with API_NOT_CONNECTED.
package com.google.android.gms.safetynet;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static Client getClient(Activity activity) {
        return new Client();
    }

    public static class Client {
        public Task<RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
            // Always fails, key ignored; the real client runs reCAPTCHA for a token.
            return new Task<>(null, new ApiException(CommonStatusCodes.API_NOT_CONNECTED));
        }
    }

    public static class RecaptchaTokenResponse {
        private String tokenResult;

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
