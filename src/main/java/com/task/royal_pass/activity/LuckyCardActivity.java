/*
 * Shows a server-supplied lucky-card coin amount and lets the user claim it once per hour.
 * onResume fetches the amount through getValues only while no cooldown is active. The claim button
 * runs openActivity, which posts the shown amount with addCoinApi. A successful claim plays a
 * fullscreen ad, then stores a cooldown deadline in StoreUserData under LUCKY_CARD_TIMER and opens
 * SuccessActivity. The deadline is an absolute wall-clock time kept outside the activity, so
 * startTimer in onCreate can resume the countdown on addToWallet after the screen is reopened.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.adHelper.FullscreenAdHelper;
import com.task.royal_pass.databinding.ActivityLuckyCardBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.interfaces.OnCompleteAdListener;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.SettingBaseModel;
import com.task.royal_pass.service.Model.ValuesMode;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.MyCountDownTimer;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

import java.util.HashMap;

public class LuckyCardActivity extends AppCompatActivity {

    private ActivityLuckyCardBinding binding;
    private Activity activity;

    private String amount;

    private FullscreenAdHelper fullscreenAdHelper;
    private StoreUserData sData;
    private MyCountDownTimer timer;
    /**
     * Cooldown length in milliseconds: 1 * 60 * 60 * 1000 = 3,600,000, one hour. It is added to
     * the current time to form the stored deadline, and it also seeds the fresh countdown after a
     * claim.
     */
    private long LUCKY_CARD_TIME = 1 * 60 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLuckyCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = LuckyCardActivity.this;
        sData = new StoreUserData(this);

        fullscreenAdHelper = new FullscreenAdHelper(activity);
        BannerAdHelper bannerAdHelper = new BannerAdHelper(activity, binding.adView);
        bannerAdHelper.loadBannerAds();

        binding.addToWallet.setOnClickListener(v -> openActivity());

        startTimer(binding.addToWallet);
        binding.backBtnMt.setOnClickListener(v -> onBackPressed());
    }

    /**
     * The cooldown is active while the stored deadline is still in the future; once the clock
     * passes it, this returns false with no cleanup needed.
     */
    private boolean isTimerRunning() {
        return sData.getLong("LUCKY_CARD_TIMER") > System.currentTimeMillis();
    }

    /**
     * Called only from the ad-finished callback of a successful claim, so failed claims and
     * network errors never start a cooldown. The deadline is written before the countdown starts,
     * so isTimerRunning already blocks a second claim.
     */
    private void startTimerOnCardComplete(TextView addToWallet) {
        long time = System.currentTimeMillis() + LUCKY_CARD_TIME;
        sData.setLong("LUCKY_CARD_TIMER", time);
        timer = new MyCountDownTimer(LUCKY_CARD_TIME, addToWallet);
        timer.startCountDownTimer();
    }

    /**
     * Resumes a saved cooldown by counting down only the remaining time. For example, a deadline
     * 1,800,000 ms ahead gives diff 1,800,000, a half-hour countdown. When the deadline has passed
     * or was never set, no timer is created and timer stays null.
     */
    public void startTimer(TextView addToWallet) {
        if (sData.getLong("LUCKY_CARD_TIMER") > System.currentTimeMillis()) {
            long diff = sData.getLong("LUCKY_CARD_TIMER") - System.currentTimeMillis();
            Log.d("WatchVideoTimer", "startTimer Diff: " + diff);
            timer = new MyCountDownTimer(diff, addToWallet);
            timer.startCountDownTimer();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skipped during a cooldown, so the amount is fetched and ll2 revealed only when a claim
        // is possible; returning from another screen fetches it again.
        if (!isTimerRunning()) {
            getValues("lucky_card");
        }
    }

    private void openActivity() {
        if (isTimerRunning()) {
            Toast.makeText(activity, "You can spin after time is completed", Toast.LENGTH_SHORT).show();
        } else {
            // Reads the amount shown on screen rather than the amount field. A value of "0" makes
            // the card a loss, and no request is sent.
            String coinAmount = binding.luckyCardAmount.getText().toString();
            if (coinAmount.equals("0")) {
                Toast.makeText(activity, "Better luck next time!", Toast.LENGTH_SHORT).show();
            } else {
                addCoinApi(coinAmount);
            }
        }
    }

    /**
     * The loader shown here is dismissed on every path: in the callback, in the catch, and in the
     * offline branch.
     */
    private void addCoinApi(String coinAmount) {
        Loader.getLoader(activity).show(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("title", "Lucky Card Reward");
        map.put("amount", coinAmount);

        if (Util.isNetworkAvailable(activity)) {
            try {
                CallManager.getInstance(activity).addCoins(map, new CallBackRwListener() {
                    @Override
                    public void onLoad(Boolean isSuccessful, Object t, String error) {
                        Loader.getLoader(activity).dismiss();
                        if (isSuccessful) {
                            SettingBaseModel baseModel = SettingBaseModel.class.cast(t);
                            // Status code 1 means the coins were credited. The returned settings
                            // replace those in the cached login data, which is then persisted.
                            if (baseModel.getStatus().getCode() == 1) {
                                Constant.loginData.getData().setSettings(baseModel.getData());
                                Util.saveLoginData(activity, Constant.loginData);
                                String successMsg = baseModel.getStatus().getMessage();
                                Intent sussessData = new Intent(activity, SuccessActivity.class);
                                sussessData.putExtra("check_success_data", "2");
                                sussessData.putExtra("Spin_success_title", "Success!");
                                sussessData.putExtra("Spin_Success_msg", successMsg);
                                // SuccessActivity opens only after the ad helper reports the ad
                                // finished. The cooldown starts in the same callback, just before
                                // this screen finishes.
                                fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                                    @Override
                                    public void onAdFinished() {
                                        startTimerOnCardComplete(binding.addToWallet);
                                        activity.startActivity(sussessData);
                                        finish();
                                    }
                                });
                            } else {
                                // Any other status code opens SuccessActivity in failure mode "1"
                                // with the server's message and leaves the cooldown unset, so the
                                // user can claim again.
                                String failMsg = baseModel.getStatus().getMessage();
                                Intent sussessData = new Intent(activity, SuccessActivity.class);
                                sussessData.putExtra("check_success_data", "1");
                                sussessData.putExtra("Spin_success_title", "Oh..no!!");
                                sussessData.putExtra("Spin_Success_msg", failMsg);
                                fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                                    @Override
                                    public void onAdFinished() {
                                        activity.startActivity(sussessData);
                                        finish();
                                    }
                                });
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
        } else {
            Loader.getLoader(activity).dismiss();
            Util.showErrorDialogRw(activity, "Check Your Network Connection");
        }
    }

    /**
     * Shows the value returned for the given type key in luckyCardAmount, and makes the ll2
     * container visible only once a value has arrived.
     */
    private void getValues(String type) {
        Loader.getLoader(activity).show(activity);

        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);

        if (Util.isNetworkAvailable(activity)) {
            try {
                CallManager.getInstance(activity).getValues(map, new CallBackRwListener() {
                    @Override
                    public void onLoad(Boolean isSuccessful, Object t, String error) {
                        Loader.getLoader(activity).dismiss();
                        if (isSuccessful) {
                            ValuesMode model = ValuesMode.class.cast(t);
                            amount = String.valueOf(model.getData());
                            binding.ll2.setVisibility(View.VISIBLE);
                            binding.luckyCardAmount.setText(amount);
                        } else {
                            Util.showErrorDialogRw(activity, error);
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the on-screen countdown so it does not outlive the activity; the stored deadline
        // remains, so reopening the screen resumes from it.
        if (timer != null) {
            timer.cancel();
        }
    }
}
