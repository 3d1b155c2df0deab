/*
 * Signs the user in with Google and then with the app's own login API, or skips to MainActivity
 * when a stored check_login value exists. A button tap shows the loader and starts Google sign-in.
 * The result comes back through onActivityResult into GoogleLogin, which calls the registered
 * listener. The listener fills the shared map with the account's name, email and id, stores the
 * email and photo, signs out of Google and calls callLoginApi. A successful login saves the login
 * data and token, then routes by CHECK_SIGN_UP to MainActivity or CompleteSignupActivity.
 */
package com.task.royal_pass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.task.royal_pass.R;
import com.task.royal_pass.databinding.ActivityLoginBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.interfaces.ISettingApiRwInterface;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.NewLoginData;
import com.task.royal_pass.utils.GoogleLogin;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.SignUpStoreData;
import com.task.royal_pass.utils.Util;

import java.util.HashMap;

public class LoginActivity extends AppCompatActivity implements ISettingApiRwInterface {
    private ActivityLoginBinding binding;
    private AppCompatActivity activity;

    private LoginActivity loginActivity;
    /**
     * Request body for the login call, filled by the sign-in listener and read by callLoginApi; it
     * is cleared before each fill so old values do not carry over.
     */
    private HashMap<String, String> map = new HashMap<>();

    private StoreUserData storeUserData;


    private GoogleLogin googleLogin_rw;
    private SignUpStoreData signUpStoreData;
    private String referralUrl;
    public static final String S1 = "YOUR_API_KEY";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        googleLogin_rw = new GoogleLogin(this);
        storeUserData=new StoreUserData(this);
        signUpStoreData=new SignUpStoreData(this);

        init_login();
    }

    private void init_login() {
        // The loader shown here is dismissed by the listener's failure callbacks or after the
        // login response.
        binding.googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isNetworkAvailable(activity)){
                    Loader.getLoader(activity).show(activity);
                    googleLogin_rw.signIn();
                }else {
                    Util.showErrorDialogRw(activity,"Check Your Network Connection");
                }
            }
        });
        try {
            // Any non-empty stored value counts as logged in; finishing removes this screen from
            // the back stack, and the sign-in listener is then never registered.
            String checkData = new StoreUserData(activity).getString("check_login");
            if (!checkData.isEmpty()) {
                startActivity(new Intent(activity, MainActivity.class));
                finish();

            } else {
                // The sign-in listener is registered only on the not-logged-in path.
                continueTask();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void continueTask() {
        try {
            googleLogin_rw.setGoogleListener(new GoogleLogin.GoogleListener() {
                @Override
                public void onLoginSuccess(GoogleSignInAccount googleSignInAccount) {
                    try {
                        Log.d("google_utils", "onLoginSuccess : " + googleSignInAccount.getId() + " : " + googleSignInAccount.getDisplayName());
                        // String.valueOf turns a missing photo URL into the text "null", while
                        // image_url below stays an empty string in that case.
                        storeUserData.setString("ProfileImage", String.valueOf(googleSignInAccount.getPhotoUrl()));
                        map.clear();
                        map.put("name", googleSignInAccount.getDisplayName());
                        map.put("email", googleSignInAccount.getEmail());
                        map.put("social_id", googleSignInAccount.getId());
                        new StoreUserData(activity).setString("email",googleSignInAccount.getEmail());
                        String image_url = "";
                        if (googleSignInAccount.getPhotoUrl() != null) {
                            image_url = googleSignInAccount.getPhotoUrl().toString();
                        }
                        new StoreUserData(activity).setString("image_url", image_url);
                        // Signs out of Google only after the account's values are copied into map
                        // and storage.
                        googleLogin_rw.signOut();
                        callLoginApi();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Loader.getLoader(activity).dismiss();
                    }
                }

                @Override
                public void onConnectionFailed(int code, String message) {
                    Loader.getLoader(activity).dismiss();
                    try {
                        Toast.makeText(activity, "Connection Failed. Please Try again!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(ApiException e) {
                    // The loader is dismissed; the status code is only logged and nothing is shown
                    // to the user.
                    Loader
                            .getLoader(activity).dismiss();
                    Log.d("google_utils", "onFailed he: " + e.getStatusCode());

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Loader.getLoader(activity).dismiss();
        }



    }

    /**
     * Asks SafetyNet for a reCAPTCHA token with the site key from resources. A non-empty token is
     * put into usermap and followed by callLoginApi, while an empty token does nothing. Failures
     * dismiss the loader, show a toast and log the status name or message.
     */
    private void callReptcha(HashMap<String, String> usermap) {
        try {
        SafetyNet.getClient(activity).verifyWithRecaptcha(getString(R.string.site_key))
                .addOnSuccessListener(this, response -> {

                    try {
                        String userResponseToken = response.getTokenResult();
                        if (!userResponseToken.isEmpty()) {
                            usermap.put("recaptacha", userResponseToken);
                            Loader.getLoader(activity).show(activity);
                            callLoginApi();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .addOnFailureListener(this, e -> {
                    try {
                        if (e instanceof ApiException) {
                            Loader.getLoader(activity).dismiss();
                            ApiException apiException = (ApiException) e;
                            int statusCode = apiException.getStatusCode();
                            Toast.makeText(activity, "Something Wrong. Please Try again! DEBUG", Toast.LENGTH_SHORT).show();
                            Log.d("reCAPTCHA", "Error: " + CommonStatusCodes.getStatusCodeString(statusCode));
                        } else {
                            Loader.getLoader(activity).dismiss();
                            Toast.makeText(activity, "Something Wrong. Please Try again! DEBUG", Toast.LENGTH_SHORT).show();
                            // A different, unknown type of error occurred.
                            Log.d("reCAPTCHA", "Error: " + e.getMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
        }catch (Exception e){
            e.printStackTrace();
            Loader.getLoader(activity).dismiss();
        }
    }

    /**
     * The loader may already be showing from the button tap. Status code 1 stores the login data
     * in Constant and on disk, saves is_active, gives the token to the CallManager singleton and
     * routes onward. Any other code, or a request failure, shows an error dialog.
     */
    private void callLoginApi() {
        Loader.getLoader(activity).show(activity);
        try {
            CallManager.getInstance(activity).login(map, new CallBackRwListener() {
                @Override
                public void onLoad(Boolean isSuccess, Object object, String errorMessage) {
                    Loader.getLoader(activity).dismiss();
                     if (isSuccess){
                         NewLoginData loginData= NewLoginData.class.cast(object);
                         if (loginData.getStatus().getCode()==1){
                             Constant.loginData=loginData;
                             Util.saveLoginData(activity,loginData);
                             storeUserData.setString("check_is_active",loginData.getData().getIs_active());
                             CallManager.getInstance(activity).setToken(loginData.getData().getToken());
                             openActivity();
                         }else {
                             Util.showErrorDialogRw(activity,loginData.getStatus().getMessage());
                         }
                     }else {
                         Util.showErrorDialogRw(activity,errorMessage);
                     }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Loader.getLoader(activity).dismiss();
        }

    }

    /**
     * Only the stored value "1" goes to MainActivity; any other value goes to
     * CompleteSignupActivity, and both paths finish this screen.
     */
    private void openActivity() {
        String check=signUpStoreData.getString("CHECK_SIGN_UP");
        if (check.equals("1")) {
            startActivity(new Intent(activity, MainActivity.class));
            finish();

        } else {
            startActivity(new Intent(activity, CompleteSignupActivity.class));
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google sign-in request code
        if (GoogleLogin.RC_SIGN_IN == requestCode) {
            // Only the Google sign-in request code is forwarded, so GoogleLogin can deliver the
            // account to the listener.
            googleLogin_rw.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void isSuccess(boolean isSuccess) {

    }
}
