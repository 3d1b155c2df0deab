package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.adHelper.FullscreenAdHelper;
import com.task.royal_pass.adapter.ViewPagerAdapter;
import com.task.royal_pass.databinding.ActivityWalletBinding;
import com.task.royal_pass.fragment.RedeemHistoryFragment;
import com.task.royal_pass.fragment.TransactionHistoryFragment;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.interfaces.OnCompleteAdListener;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.SettingBaseModel;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.Util;

/**
 * Shows the balance and two history tabs. The tabs are built only after the settings call succeeds
 * with status code 1; on any other result they are never built.
 */
public class WalletActivity extends AppCompatActivity {

    private ActivityWalletBinding binding;
    private Activity activity;

    private FullscreenAdHelper fullscreenAdHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityWalletBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Created before init() because the redeem click listener set up there uses it.
        fullscreenAdHelper = new FullscreenAdHelper(activity);
        init();
        new BannerAdHelper(activity, binding.adView).loadBannerAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, not only at creation, so returning from another screen shows
        // the current balance.
        binding.balance.setText(Util.getBalace().toString());
    }

    private void init() {
        callSettingApi();

        binding.backBtnMt.setOnClickListener(view -> onBackPressed());
        binding.redeemBtn.setOnClickListener(view -> {
            Intent intent = new Intent(activity, RedeemActivity.class);
            // RedeemActivity starts only from onAdFinished, so the redeem screen opens only after
            // the full-screen ad helper reports completion.
            fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                @Override
                public void onAdFinished() {
                    startActivity(intent);
                }
            });
        });
    }

    private void setViewPager() {
        // The settings callback has already dismissed the loader before calling this.
        Loader.getLoader(activity).dismiss();
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), 0);
        viewPagerAdapter.addFragment(new TransactionHistoryFragment(), "Transaction History");
        viewPagerAdapter.addFragment(new RedeemHistoryFragment(), "Redeem History");

        binding.viewPager.setAdapter(viewPagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.viewPager.setCurrentItem(0);
        binding.viewPager.setOffscreenPageLimit(0);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void callSettingApi() {
        Loader.getLoader(activity).show(activity);
        try {
            CallManager.getInstance(activity).getSetting(new CallBackRwListener() {
                @Override
                public void onLoad(Boolean success, Object object, String failMessage) {
                    Loader.getLoader(activity).dismiss();
                    if (success) {
                        SettingBaseModel settingBaseModel = SettingBaseModel.class.cast(object);
                        if (settingBaseModel.getStatus().getCode() == 1) {
                            // Order matters: update the in-memory login data, persist it, then
                            // build the tabs.
                            Constant.loginData.getData().setSettings(settingBaseModel.getData());
                            Util.saveLoginData(activity, Constant.loginData);
                            binding.balance.setText(Util.getBalace().toString());
                            setViewPager();
                        } else {
                            Util.showErrorDialogRw(activity, settingBaseModel.getStatus().getMessage());
                        }
                    } else
                        Util.showErrorDialogRw(activity, failMessage);
                }
            });
        } catch (Exception e) {
            // Dismissed here too, because if getSetting throws, no callback runs to hide the
            // loader.
            e.printStackTrace();
            Loader.getLoader(activity).dismiss();
        }
    }
}
