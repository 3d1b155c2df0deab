/*
 * Shows the splash layout, starts the ad SDK and resets three launch flags in onCreate, then
 * chooses the next screen two seconds after each resume. When "task_activity_open" is set, which
 * TaskActivity sets until activation succeeds, it restores the saved login, sets the API token and
 * opens TaskActivity. Otherwise a saved login leads to the settings request, whose success stores
 * the settings and app version and opens MainActivity. With no saved login, LoginActivity opens.
 * Constant.loginData is filled before the token is read from it, so CallManager has the token
 * before the settings request.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.sdk.api.AdSdk;
import com.task.royal_pass.R;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.interfaces.ISettingApiRwInterface;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.NewLoginData;
import com.task.royal_pass.service.Model.SettingBaseModel;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

public class SplashActivity extends AppCompatActivity implements ISettingApiRwInterface {

    private Activity activity;
    private StoreUserData storeUserData;
    /**
     * Kept as one instance so onPause can remove the delayed routing it posted.
     */
    private final Handler handler = new Handler();
    public static final String H2 = "+encnaywMuWmY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activity = SplashActivity.this;
        storeUserData = new StoreUserData(this);
        AdSdk.init(getApplicationContext(), false, true);
        // for UnityAds
        storeUserData.setBoolean("Unity_Ads_load_check_rw", false);
        storeUserData.setBoolean("Facebook_load_check_new", false);
        storeUserData.setBoolean("rate_dialog_display", true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so returning to this screen repeats the routing; onPause
        // removes a routing still waiting, so only one runs.
        handler.postDelayed(() -> {
            NewLoginData loginData = Util.getLoginData(activity);
            if (storeUserData.getBoolean("task_activity_open")) {
                Constant.loginData = loginData;
                // The saved token is put on the shared CallManager instance before TaskActivity
                // opens and makes its own requests.
                CallManager.getInstance(activity).setToken(Constant.loginData.getData().getToken());
                startActivity(new Intent(activity, TaskActivity.class));
                finish();
            } else {
                if (loginData != null) {
                    Constant.loginData = loginData;
                    // set token, then call setting api
                    CallManager.getInstance(activity).setToken(Constant.loginData.getData().getToken());
                    callSettingApi();
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    private void callSettingApi() {
        // The loader is shown before the network check, so each path below dismisses it: the
        // callback, the exception handler and the offline branch.
        Loader.getLoader(activity).show(activity);
        if (Util.isNetworkAvailable(activity)) {
            try {
                CallManager.getInstance(activity).getSetting(new CallBackRwListener() {
                    @Override
                    public void onLoad(Boolean isSuccess, Object object, String message) {
                        Loader.getLoader(activity).dismiss();
                        if (isSuccess) {
                            SettingBaseModel settingData = SettingBaseModel.class.cast(object);
                            // A successful call with a status code other than 1 shows the server's
                            // message and stays on this screen.
                            if (settingData.getStatus().getCode() == 1) {
                                // Settings are merged into the login data and saved back, so the
                                // next launch restores them along with the login.
                                Constant.loginData.getData().setSettings(settingData.getData());
                                Util.saveLoginData(activity, Constant.loginData);
                                // set application version
                                storeUserData.setInt("application_version", settingData.getData().getUpdate().getVersion());

                                startActivity(new Intent(activity, MainActivity.class));
                                finish();

                            } else {
                                Util.showErrorDialogRw(activity, settingData.getStatus().getMessage());
                            }

                        } else {
                            Util.showErrorDialogRw(activity, message);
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
    public void isSuccess(boolean isSuccess) {
        // Opens MainActivity and closes the splash, the same end as a successful settings request.
        startActivity(new Intent(activity, MainActivity.class));
        finish();
    }
}
