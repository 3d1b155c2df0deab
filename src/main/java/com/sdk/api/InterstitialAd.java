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
 * A full-screen ad: a CommonAdView of the position, shown over the activity in a dialog with a
 * close button.
 */
public class InterstitialAd {
    private final Activity activity;
    private final CommonAdView adView;
    private InterstitialAdListener listener;
    private Dialog dialog;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        adView = new CommonAdView(activity);
        adView.setPosId(posId);
        adView.setCommonAdLoadListener(new CommonAdView.CommonLoadListener() {
            @Override
            public void onAdFailed(CommonAdView view, int errorCode) {
                if (listener != null) {
                    listener.onAdLoadFailed(errorCode);
                }
            }

            @Override
            public void onAdLoaded(CommonAdView view) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setBannerNeedPrepareView(boolean need) {
        adView.setBannerNeedPrepareView(need);
    }

    public void setRequestMode(int mode) {
        adView.setRequestMode(mode);
    }

    public void loadAd() {
        adView.loadAd();
    }

    public boolean isReady() {
        return adView.canShow() && dialog == null;
    }

    /**
     * Shows the loaded ad once; closing it ends the ad.
     */
    public void showAd() {
        if (!isReady() || activity.isFinishing()) {
            return;
        }
        FrameLayout root = new FrameLayout(activity);
        root.addView(adView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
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
                adView.onDestroy();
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
