/*
 * Shows one app-install offer passed in through intent extras and credits its reward once the
 * offered package is found installed. Tapping install sets the rewardAddedCheck flag in
 * StoreUserData, plays a fullscreen ad and then opens the offer link with ACTION_VIEW. When the
 * user comes back, onResume checks whether app_package is installed. If it is and the flag is "1",
 * it calls addCoin with the reward title and amount, which posts them to CallManager.addCoins and
 * opens SuccessActivity with the result.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.adHelper.FullscreenAdHelper;
import com.task.royal_pass.databinding.ActivityOfferDetailBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.interfaces.OnCompleteAdListener;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.SettingBaseModel;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

import java.util.HashMap;

public class OfferDetailActivity extends AppCompatActivity {

    private ActivityOfferDetailBinding binding;
    private Activity activity;
    private StoreUserData storeUserData;

    private String appName;
    private String description;
    private String amount;
    private String icon;
    private String link;
    private String app_package;
    private FullscreenAdHelper fullscreenAdHelper;
    private String title;
    private String button;
    private String extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = OfferDetailActivity.this;
        binding = ActivityOfferDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BannerAdHelper bannerAdHelper = new BannerAdHelper(activity, binding.adView);
        bannerAdHelper.loadBannerAds();

        storeUserData = new StoreUserData(activity);
        fullscreenAdHelper = new FullscreenAdHelper(activity);

        // All offer data comes from the launching intent. app_package drives the install check in
        // onResume, and title and amount are what addCoin sends, so the caller must supply them.
        appName = getIntent().getStringExtra("appNameOffer");
        description = getIntent().getStringExtra("descriptionOffer");
        amount = getIntent().getStringExtra("amountOffer");
        icon = getIntent().getStringExtra("app_icon");
        link = getIntent().getStringExtra("link_new");
        app_package = getIntent().getStringExtra("appPackage_name");
        title = getIntent().getStringExtra("reward_title");

        binding.appTitle.setText(appName);
        binding.appDescription.setText(description);
        binding.appCoin.setText(amount);
        Glide.with(activity).load(icon).into(binding.iconss);


        binding.backBtn.setOnClickListener(v -> onBackPressed());

        binding.btnInstall.setOnClickListener(v -> getInstall(link));
    }

    private void getInstall(String links) {
        // The flag is written before the ad, so it is set even if the user never reaches the link.
        // It is a single key shared by all offers, not one key per package.
        storeUserData.setString("rewardAddedCheck", "1");
        fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
            @Override
            public void onAdFinished() {
                // The link opens only from the ad-finished callback, in whichever app handles the
                // URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links)));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This check runs every time the screen resumes, including when it first appears, not only
        // on return from the link.
        if (Util.appInstalledCheckRw(activity, app_package)) {
            String appRewardCheck = storeUserData.getString("rewardAddedCheck");
            if (appRewardCheck.equals("1")) {
                addCoin(title, amount);
            }
            storeUserData.setString("app_package", "gg");
            storeUserData.setString("app_name", "hhh");
        }
    }

    /**
     * On a successful call, both server outcomes open SuccessActivity and finish this screen: mode
     * "2" with a success title on status code 1, and mode "1" with a failure title otherwise. Only
     * a failed call keeps the user here, with an error dialog.
     */
    private void addCoin(String title, String amount) {
        Loader.getLoader(activity).show(activity);

        HashMap<String, String> map = new HashMap<>();

        map.put("title", title);
        map.put("amount", amount);
        try {
            CallManager.getInstance(activity).addCoins(map, new CallBackRwListener() {
                @Override
                public void onLoad(Boolean isSuccessful, Object t, String error) {
                    Loader.getLoader(activity).dismiss();
                    if (isSuccessful) {
                        SettingBaseModel baseModel = SettingBaseModel.class.cast(t);
                        if (baseModel.getStatus().getCode() == 1) {
                            // The credited settings replace those in the cached login data and are
                            // persisted, as in the lucky card flow.
                            Constant.loginData.getData().setSettings(baseModel.getData());
                            Util.saveLoginData(activity, Constant.loginData);
                            String successMsg = baseModel.getStatus().getMessage();
                            Intent sussessData = new Intent(activity, SuccessActivity.class);
                            sussessData.putExtra("check_success_data", "2");
                            sussessData.putExtra("Spin_success_title", "Success!");
                            sussessData.putExtra("Spin_Success_msg", successMsg);
                            activity.startActivity(sussessData);
                            finish();
                        } else {
                            String failMsg = baseModel.getStatus().getMessage();
                            Intent sussessData = new Intent(activity, SuccessActivity.class);
                            sussessData.putExtra("check_success_data", "1");
                            sussessData.putExtra("Spin_success_title", "Oh..no!!");
                            sussessData.putExtra("Spin_Success_msg", failMsg);
                            activity.startActivity(sussessData);
                            finish();
                        }
                    } else {
                        Util.showErrorDialogRw(activity, error);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Loader.getLoader(activity).dismiss();
        }
    }
}
