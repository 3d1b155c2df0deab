package com.task.royal_pass.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.task.royal_pass.interfaces.ScratchInterface;

import java.util.Locale;

/**
 * Cooldown of the spin, scratch and lucky card screens: shows the time left (hh:mm:ss) on the
 * TextView each second, puts its text back at the end and then tells the listener, if any.
 */
public class MyCountDownTimer {

    private final long millis;
    private final TextView textView;
    private final ScratchInterface listener;
    private CountDownTimer timer;

    public MyCountDownTimer(long millis, TextView textView) {
        this(millis, textView, null);
    }

    public MyCountDownTimer(long millis, TextView textView, ScratchInterface listener) {
        this.millis = millis;
        this.textView = textView;
        this.listener = listener;
    }

    public void startCountDownTimer() {
        final CharSequence text = textView.getText();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                long s = left / 1000;
                textView.setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                textView.setText(text);
                if (listener != null) {
                    listener.onCountDownFinished();
                }
            }
        }.start();
    }

    /** Stops the countdown: the text stays as it is and the listener is not told. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
