package com.sdk.impression;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout for a video ad. Subclasses expose its parts; the show, hide, reset and click hooks
 * default to no-ops.
 */
public abstract class BaseAdLayout extends RelativeLayout {
    public BaseAdLayout(Context context) {
        super(context);
    }

    public abstract View getCloseButton();
    public abstract View getCountdownView();
    public abstract View getVideoView();
    public abstract View getEndCard();
    public abstract View getLearnMoreView();
    public abstract View getSkipView();
    public abstract View getProgressView();
    public abstract VastTracker getBannerAdapter();

    /**
     * Progress of the video shown by the layout.
     */
    public abstract void setProgress(float progress);

    public void setClickListener(OnClickListener clickListener) { }
    public void onShow() { }
    public abstract void onComplete();
    public void onHide() { }
    public void onReset(){}

    public abstract void onDestroy();
}
