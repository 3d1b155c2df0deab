/*
 * Collects name, phone and referral code to finish sign-up, prefilling name and referral from
 * StoreUserData, then posts them through CallManager.completeSignUp. The continue button runs
 * checkVerifyRw first, which also copies the field values into the fields that callCompleteProfile
 * reads, so validation must come before the request. On a response with status code 1 it marks
 * sign-up done in SignUpStoreData and opens TaskActivity or MainActivity depending on the stored
 * check_is_active value; any other code shows the server message. A reCAPTCHA path can also put a
 * token into the shared request map before the same call.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.task.royal_pass.R;
import com.task.royal_pass.databinding.ActivityCompleteSignupBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.CompleteSignUpModel;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.SignUpStoreData;
import com.task.royal_pass.utils.Util;

import java.util.HashMap;

public class CompleteSignupActivity extends AppCompatActivity {
    private Activity activity;
    private ActivityCompleteSignupBinding binding;
    private String nameText_rw;
    private String reffer_rw;
    /**
     * Request body shared by callRecaptcha and callCompleteProfile; because it is a field, a token
     * put here by callRecaptcha is still present when the profile fields are added, and each
     * attempt overwrites the same keys rather than building a new map.
     */
    private HashMap<String, String> stringHashMap = new HashMap<>();
    private Loader loader_rw;
    private StoreUserData storeData_rw;
    private String name_rw;
    private String phone_rw;
    private SignUpStoreData signUpStoreData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCompleteSignupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        loader_rw = new Loader(activity);
        signUpStoreData = new SignUpStoreData(activity);
        storeData_rw = new StoreUserData(activity);
        // Prefill comes from values saved earlier under "name" and "ReferralCode"; the user can
        // still edit both before continuing.
        nameText_rw = storeData_rw.getString("name");
        binding.edtNameRw.setText(nameText_rw);
        reffer_rw = storeData_rw.getString("ReferralCode");
        binding.edtRefferRw.setText(reffer_rw);
        binding.btnContinueRw.setOnClickListener(v -> {
            if (checkVerifyRw()) {
                // Checking the network here keeps the loader from appearing when offline;
                // callCompleteProfile checks again after showing it.
                if (Util.isNetworkAvailable(CompleteSignupActivity.this)) {
                    callCompleteProfile();
                } else {
                    Util.showErrorDialogRw(activity, "Check Your Network Connection");
                }
            }
        });
    }

    /**
     * Reads all three inputs into fields, then rejects an empty name first and an empty phone
     * second, marking only the first failing field; an empty referral code passes. For example
     * name "A" with phone "" returns false with the error set on the phone field only.
     */
    private boolean checkVerifyRw() {
        name_rw = binding.edtNameRw.getText().toString();
        reffer_rw = binding.edtRefferRw.getText().toString();
        phone_rw = binding.edtPhoneRw.getText().toString();
        if (name_rw.isEmpty()) {
            // Html.fromHtml wraps the message so the error popup renders its text in the given
            // font colour.
            binding.edtNameRw.setError(Html.fromHtml("<font color='#ffffff'>Please Enter Name.</font>"));
            return false;
        }else if(phone_rw.isEmpty()){
            binding.edtPhoneRw.setError(Html.fromHtml("<font color='#ffffff'>Please Enter Phone.</font>"));
            return false;
        }
        return true;
    }
    /**
     * Asks SafetyNet for a reCAPTCHA token using the site_key resource; a non-empty token replaces
     * the request map contents with the token alone under "recaptacha", and callCompleteProfile
     * then adds the form fields on top. Any failure dismisses the loader and shows a toast,
     * logging the status code string when the error is an ApiException.
     */
    private void callRecaptcha() {
        try {
            SafetyNet.getClient(activity).verifyWithRecaptcha
                    (getString(R.string.site_key)).addOnSuccessListener(this, response -> {
                        try {
                            String userResponseToken = response.getTokenResult();
                            if (!userResponseToken.isEmpty()) {
                                // Clearing first drops values from an earlier attempt, so the
                                // request holds only the token plus the freshly added fields.
                                stringHashMap.clear();
                                stringHashMap.put("recaptacha", userResponseToken);
                                Loader.getLoader(activity).show(activity);
                                callCompleteProfile();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).addOnFailureListener(this, e -> {
                        try {
                            if (e instanceof ApiException) {
                                if (loader_rw != null) {
                                    loader_rw.dismiss();
                                }
                                ApiException apiException = (ApiException) e;
                                int statusCode = apiException.getStatusCode();
                                Toast.makeText(activity, "Something Wrong. Please Try again!", Toast.LENGTH_SHORT).show();
                                Log.d("reCAPTCHA", "Error: " +
                                        CommonStatusCodes.getStatusCodeString(statusCode));
                            } else {
                                if (loader_rw != null) {
                                    loader_rw.dismiss();
                                }
                                Toast.makeText(activity, "Something Wrong. Please Try again!", Toast.LENGTH_SHORT).show();
                                Log.d("reCAPTCHA", "Error: " + e.getMessage());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (loader_rw != null) {
                loader_rw.dismiss();
            }
        }
    }

    /**
     * Adds the validated fields to the shared map, shows the loader and sends the request; every
     * exit path dismisses the loader, whether offline, on a thrown exception, or when the callback
     * arrives.
     */
    private void callCompleteProfile() {
        stringHashMap.put("phone", phone_rw);
        stringHashMap.put("name", name_rw);
        stringHashMap.put("code", reffer_rw);
        Loader.getLoader(activity).show(activity);
        if (Util.isNetworkAvailable(activity)) {
            try {
                CallManager.getInstance(CompleteSignupActivity.this).completeSignUp(stringHashMap, new CallBackRwListener() {
                    @Override
                    public void onLoad(Boolean isSuccess, Object object, String msg) {
                        // Dismissed before parsing so the loader goes away even if the cast or
                        // status read below throws.
                        Loader.getLoader(activity).dismiss();
                        Log.d("CompleteProfile", "onLoad: " + isSuccess);
                        try {
                            CompleteSignUpModel signUpModel =
                                    CompleteSignUpModel.class.cast(object);
                            if (signUpModel.getStatus().getCode() == 1) {
                                // Written before navigating so later launches can read that
                                // sign-up has been completed.
                                signUpStoreData.setString("CHECK_SIGN_UP", "1");
                                // A stored check_is_active of "0" leads to TaskActivity; any other
                                // value leads to MainActivity and clears
                                // Constant.CHECK_EXTRA_BONUS.
                                if (storeData_rw.getString("check_is_active").equals("0")) {
                                    Intent i = new Intent(activity, TaskActivity.class);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Intent i = new Intent(activity, MainActivity.class);
                                    startActivity(i);
                                    finish();
                                    // finish() only schedules the activity's end, so this
                                    // assignment still runs afterwards.
                                    Constant.CHECK_EXTRA_BONUS = false;
                                }
                            } else {
                                Util.showErrorDialogRw(activity, signUpModel.getStatus().getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Loader.getLoader(activity).dismiss();
            }
        } else {
            Loader.getLoader(activity).dismiss();
            Util.showErrorDialogRw(activity, "Check Your Network Connection");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
