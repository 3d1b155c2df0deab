package com.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * A full-screen ad: a BannerView of the position, shown over the activity in a dialog with a
 * close button.
 */
public class InterstitialAd {
    private final Activity activity;
    private final BannerView bannerView;
    private InterstitialAdListener listener;
    private Dialog dialog;
    private boolean ready;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        bannerView = new BannerView(activity);
        bannerView.setPosId(posId);
        bannerView.setBannerAdListener(new BannerView.BannerListener() {
            @Override
            public void onBannerClicked(BannerView view) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onBannerFailed(BannerView view, int errorId) {
                if (listener != null) {
                    listener.onAdLoadFailed(errorId);
                }
            }

            @Override
            public void onBannerLoaded(BannerView view, int height) {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onBannerPrepared(BannerView view) {
                ready = !bannerView.getNeedPrepareView();
                if (listener != null && ready) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setBannerNeedPrepareView(boolean need) {
        bannerView.setNeedPrepareView(need);
    }

    public void setRequestMode(int mode) {
        bannerView.setRequestMode(mode);
    }

    public void loadAd() {
        bannerView.loadAd();
    }

    public boolean isReady() {
        return ready && dialog == null;
    }

    /**
     * Shows the loaded ad once; closing it ends the ad.
     */
    public void showAd() {
        if (!isReady() || activity.isFinishing()) {
            return;
        }
        FrameLayout root = new FrameLayout(activity);
        root.addView(bannerView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        ImageButton close = new ImageButton(activity);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                bannerView.destroy();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdDisplayed();
        }
    }
}
