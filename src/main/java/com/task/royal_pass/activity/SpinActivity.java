/*
 * Runs a reward wheel with a one-minute cooldown. Each resume asks the server for a segment index,
 * and a tap spins the wheel onto that segment. The amount it lands on opens CongratsActivity or,
 * for zero, shows a toast and fetches again. The index passes from getValues to spinNow through
 * randomElement, so a tap before the fetch returns spins with whatever index was held before. When
 * a spin ends, the cooldown end time is saved under "SPIN_TIMER" in StoreUserData; isTimerRunning
 * and startTimer read it back, so the wait holds across leaving and reopening the screen, while
 * MyCountDownTimer shows it on the spin button.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.task.royal_pass.R;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.databinding.ActivitySpinBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.ValuesMode;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.MyCountDownTimer;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SpinActivity extends AppCompatActivity {

    private Activity activity;
    private StoreUserData sData;
    private ActivitySpinBinding binding;
    private boolean click = false;
    private MyCountDownTimer timer;
    /**
     * Wheel segment index from the server, expected in 0–7; it picks both the stop angle and the
     * coin amount.
     */
    private int randomElement;
    /**
     * Amount text set when the stop rotation ends and passed to openActivity after the short
     * delay.
     */
    private String coins;
    /**
     * Cooldown length in milliseconds, added to the current time to form the stored end time.
     */
    private long SPIN_TIME = 60000; //1min
    /**
     * Coin amounts in the same index order as the switch in spinNow.
     */
    private List<Integer> givenList = Arrays.asList(0, 5, 10, 15, 25, 50, 100, 500);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = SpinActivity.this;
        binding = ActivitySpinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sData = new StoreUserData(activity);

        // OnBackPressed.......
        binding.backBtnMt.setOnClickListener((View v) -> onBackPressed());

        // call itemShow Banner Ads.
        new BannerAdHelper(activity, binding.adView).loadBannerAds();

        // click blocks repeated taps while the wheel turns. It is cleared in the delayed runnable
        // after the result is handled, or at once when there is no network.
        binding.spinNowCurrent.setOnClickListener((View view) -> {
            if (isTimerRunning()) {
                Toast.makeText(activity, "You can spin after time is completed", Toast.LENGTH_SHORT).show();
            } else if (!click) {
                click = true;
                spinNow(randomElement);
            }
        });

        // Timer Start...
        startTimer(binding.spinNowCurrent);
    }

    /**
     * Shows the loader and asks the server for the value of the given type. The callback hides the
     * loader and, on success, stores the returned number as the next spin index, otherwise shows
     * the server's message. A thrown exception only hides the loader and keeps the old index.
     */
    private void getValues(String key) {
        Loader.getLoader(activity).show(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", key);
        try {
            CallManager.getInstance(activity).getValues(map, new CallBackRwListener() {
                @Override
                public void onLoad(final Boolean isSuccess, final Object object, final String message) {
                    Loader.getLoader(activity).dismiss();
                    if (isSuccess) {
                        ValuesMode values = ValuesMode.class.cast(object);
                        randomElement = values.getData();
                    } else {
                        Util.showErrorDialogRw(activity, message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Loader.getLoader(activity).dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // call api
        getValues("spin");
    }

    /**
     * Plays the spin_rotate resource animation first and, when it ends, a second rotation that
     * stops on the chosen segment. The second rotation's end maps the index to coins and, 300 ms
     * later, unlocks taps, starts the cooldown and opens the result.
     */
    private void spinNow(final int randomInt) {
        if (Util.isNetworkAvailable(activity)) {
            // Eight 45-degree segments: index 3 gives 360 - 135 = 225 degrees, index 0 a full 360
            // turn, index 7 only 45 degrees.
            final int to = (360 - 45 * randomInt);
            final RotateAnimation rotate = new RotateAnimation(0, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            // Lower indexes turn farther and get more time: index 3 gives shift 5 and 1000 + 225 =
            // 1225 ms, index 0 gives 1360 ms.
            final int shift = 8 - randomInt;
            rotate.setDuration(1000 + 45 * shift);

            rotate.setInterpolator(new DecelerateInterpolator());
            // Keeps the wheel at its final angle after the animation, so the landed segment stays
            // in view.
            rotate.setFillAfter(true);
            binding.spinWheelNew.setDrawingCacheEnabled(true);
            RotateAnimation mAnimation = (RotateAnimation) AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.spin_rotate);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Chains the stop rotation onto the end of the resource animation; it starts
                    // again from 0 degrees.
                    binding.spinWheelNew.startAnimation(rotate);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            rotate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Log.d("start", animation.toString());
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // An index outside 0–7 matches no case and leaves coins at its previous value.
                    switch (randomInt) {
                        case 0:
                            coins = "0";
                            break;
                        case 1:
                            coins = "5";
                            break;
                        case 2:
                            coins = "10";
                            break;
                        case 3:
                            coins = "15";
                            break;
                        case 4:
                            coins = "25";
                            break;
                        case 5:
                            coins = "50";
                            break;
                        case 6:
                            coins = "100";
                            break;
                        case 7:
                            coins = "500";
                            break;
                    }

                    // The 300 ms wait leaves the stopped wheel on screen briefly before the
                    // cooldown starts and the result screen or toast appears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            click = false;
                            startTimerOnSpinComplete(binding.spinNowCurrent);
                            openActivity(coins);
                        }
                    }, 300);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            binding.spinWheelNew.startAnimation(mAnimation);
        } else {
            click = false;
            Util.showErrorDialogRw(activity, "Check Your Network Connection");
        }
    }

    private boolean isTimerRunning() {
        // Compares the saved absolute end time with the clock, so the cooldown holds even after
        // the activity was recreated.
        return sData.getLong("SPIN_TIMER") > System.currentTimeMillis();
    }

    private void startTimerOnSpinComplete(TextView textView) {
        // Saves an absolute end time rather than a duration so startTimer can work out what is
        // left; 40 s after a spin it resumes with about 20000 ms.
        long endTime = System.currentTimeMillis() + SPIN_TIME;
        sData.setLong("SPIN_TIMER", endTime);
        timer = new MyCountDownTimer(SPIN_TIME, textView);
        timer.startCountDownTimer();
    }

    public void startTimer(TextView textView) {
        // Resumes a countdown only when the saved end time is still ahead; once it has passed, the
        // button is left as it is.
        if (sData.getLong("SPIN_TIMER") > System.currentTimeMillis()) {
            long diff = sData.getLong("SPIN_TIMER") - System.currentTimeMillis();
            Log.d("WatchVideoTimer", "startTimer Diff: " + diff);
            timer = new MyCountDownTimer(diff, textView);
            timer.startCountDownTimer();
        }
    }

    /**
     * "0" means no reward: a toast shows and the next index is fetched here, as no other screen
     * opens to have onResume fetch it. Any other amount is passed to CongratsActivity as a string.
     */
    private void openActivity(String coinVal) {
        if (coinVal.equals("0")) {
            Toast.makeText(activity, "Better luck next time!", Toast.LENGTH_SHORT).show();
            getValues("spin");
        } else {
            Intent intent = new Intent(activity, CongratsActivity.class);
            intent.putExtra(Constant.RW_TITLE, "Spin Reward");
            intent.putExtra(Constant.RW_VALUE, coinVal);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
