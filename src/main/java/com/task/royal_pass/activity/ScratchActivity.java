/*
 * Runs a scratch-card reward with a cooldown. The cooldown's end time is stored in StoreUserData
 * under "scratch_timer", so leaving and reopening the screen resumes it. With no cooldown active,
 * getValues fetches the "scratch" value, places a fresh ScratchCard over the result text, and
 * fills that text. Scratching past 30% hides the card and starts a new cooldown. It then shows
 * either a toast or CongratsActivity. When any countdown finishes, the result views reappear and a
 * new card is requested.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.task.royal_pass.R;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.databinding.ActivityScratchBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.interfaces.ScratchInterface;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.ValuesMode;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.MyCountDownTimer;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

import in.myinnos.androidscratchcard.ScratchCard;

import java.util.HashMap;

public class ScratchActivity extends AppCompatActivity {

    private Activity activity;
    private StoreUserData sData;
    private ScratchCard scratchView;
    /**
     * Cooldown length in milliseconds: 60000 ms is one minute.
     */
    private long SCRATCH_TIME = 60000;
    private ActivityScratchBinding binding;
    /**
     * The most recent countdown. It is cancelled in onDestroy so that its callback does not touch
     * views after the screen is gone.
     */
    private MyCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityScratchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sData = new StoreUserData(activity);

        binding.backBtnMt.setOnClickListener(v -> onBackPressed());

        new BannerAdHelper(activity, binding.adView).loadBannerAds();

        // During a cooldown, only the countdown is shown. Otherwise a card is requested right
        // away.
        if (isTimerRunning()) {
            binding.timer.setVisibility(View.VISIBLE);
            binding.txtOverlimit.setVisibility(View.GONE);
            binding.txtScratchedMoney.setVisibility(View.GONE);
            binding.tvCoins.setVisibility(View.GONE);
        } else {
            binding.timer.setVisibility(View.GONE);
            setCard();
        }
        // Called unconditionally because startTimer does nothing unless a stored end time is still
        // in the future.
        startTimer(binding.timer);
    }

    private void setscratchview() {

        // The network is checked only here, after the value has already been fetched. Without a
        // connection, no card is placed over the result.
        if (Util.isNetworkAvailable(activity)) {
            // Removes the previous card before adding a new one, so repeated fetches do not stack
            // cards on top of each other.
            binding.scratchLayout.removeView(scratchView);
            scratchView = new ScratchCard(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(1, 1, 1, 1);
            scratchView.setLayoutParams(params);
            scratchView.setScratchDrawable(getDrawable(R.drawable.scratchbanner));
            scratchView.setOnScratchListener(new ScratchCard.OnScratchListener() {
                @Override
                public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                    // visiblePercent is a fraction, so 0.3 means 30% of the card has been
                    // scratched off.
                    if (visiblePercent > 0.3) {
                        scratchView.setVisibility(View.GONE);
                        // If a cooldown is already running, only the countdown is shown. Otherwise
                        // openActivity starts the cooldown and reports the result.
                        if (isTimerRunning()) {
                            binding.timer.setVisibility(View.VISIBLE);
                            binding.txtOverlimit.setVisibility(View.GONE);
                            binding.txtScratchedMoney.setVisibility(View.GONE);
                            binding.tvCoins.setVisibility(View.GONE);
                        } else
                            openActivity(binding.txtOverlimit);
                    }
                }
            });
            binding.scratchLayout.addView(scratchView);
        } else Util.showErrorDialogRw(activity, "Check Your Network Connection");
    }

    private void setrandomoney(String amount) {
        // A value of "0" means no win. The label set here is what openActivity later compares to
        // choose between a toast and the congrats screen.
        if (amount.equals("0")) {
            binding.txtOverlimit.setText("Better luck");
            binding.txtScratchedMoney.setText("next time!");
        } else {
            binding.txtOverlimit.setText("Congratulations You've won");
            binding.txtScratchedMoney.setText(amount);
        }
    }

    public void startTimer(TextView textView) {
        long endTime = sData.getLong("scratch_timer");
        // Example: a stored end time of 1,000,060,000 at a current time of 1,000,020,000 gives
        // 40,000 ms left to count down.
        if (endTime > System.currentTimeMillis()) {
            long timeDiff = endTime - System.currentTimeMillis();
            Log.d("WatchVideoTimer", "startTimer Diff: " + timeDiff);
            timer = new MyCountDownTimer(timeDiff, textView, new ScratchInterface() {
                @Override
                public void onCountDownFinished() {
                    binding.timer.setVisibility(View.GONE);
                    binding.txtOverlimit.setVisibility(View.VISIBLE);
                    binding.txtScratchedMoney.setVisibility(View.VISIBLE);
                    binding.tvCoins.setVisibility(View.VISIBLE);
                    // When the countdown finishes, the result views are restored and a new value
                    // and card are fetched.
                    setCard();

                }
            });
            timer.startCountDownTimer();

        }
    }


    /**
     * Delegates to getValues with the "scratch" type.
     */
    private void setCard() {

        getValues("scratch");

    }


    private void getValues(String type) {
        Loader.getLoader(activity).show(activity);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        try {
            CallManager.getInstance(activity).getValues(map, new CallBackRwListener() {
                @Override
                public void onLoad(Boolean status, Object value, String message) {
                    Loader.getLoader(activity).dismiss();
                    if (status) {
                        ValuesMode dataItem = ValuesMode.class.cast(value);
                        // The card is placed before the amount text is set, so the result is
                        // hidden under the card until scratched.
                        String amount = String.valueOf(dataItem.getData());

                        setscratchview();
                        setrandomoney(amount);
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

    private boolean isTimerRunning() {
        long endTime = sData.getLong("scratch_timer");
        return endTime > System.currentTimeMillis();
    }

    private void startTimerOnScratchComplete(TextView textView) {
        // Example: at current time T the stored end is T + 60000. It is saved before the countdown
        // starts, so reopening the screen resumes from the remaining time.
        long endTime = System.currentTimeMillis() + SCRATCH_TIME;
        sData.setLong("scratch_timer", endTime);
        timer = new MyCountDownTimer(SCRATCH_TIME, textView, new ScratchInterface() {
            @Override
            public void onCountDownFinished() {
                binding.timer.setVisibility(View.GONE);
                binding.txtOverlimit.setVisibility(View.VISIBLE);
                binding.txtScratchedMoney.setVisibility(View.VISIBLE);
                binding.tvCoins.setVisibility(View.VISIBLE);
                setCard();
            }
        });
        timer.startCountDownTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Starts the cooldown first, then chooses the outcome from the label that setrandomoney wrote
     * earlier.
     */
    private void openActivity(TextView textView) {
        startTimerOnScratchComplete(binding.timer);
        binding. timer.setVisibility(View.VISIBLE);
        binding.txtOverlimit.setVisibility(View.GONE);
        binding.txtScratchedMoney.setVisibility(View.GONE);
        binding.tvCoins.setVisibility(View.GONE);

        // Matches the exact text written for a "0" amount, so any other label is treated as a win.
        if (binding.txtOverlimit.getText().equals("Better luck")) {
            Toast.makeText(activity, "Better luck next time!", Toast.LENGTH_SHORT).show();
        } else {
            // The amount shown on the card is forwarded as RW_VALUE together with a fixed title.
            String rwValue = binding.txtScratchedMoney.getText().toString();
            Intent intent = new Intent(activity, CongratsActivity.class);
            intent.putExtra(Constant.RW_TITLE, "Scratch Reward");
            intent.putExtra(Constant.RW_VALUE, rwValue);
            startActivity(intent);
        }
    }
}
