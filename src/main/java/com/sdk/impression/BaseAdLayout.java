package com.sdk.impression;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout for a video ad. Subclasses expose its parts; the destroy, pause, resume and click hooks
 * default to no-ops.
 */
public abstract class BaseAdLayout extends RelativeLayout {
    public BaseAdLayout(Context context) {
        super(context);
    }

    public abstract View getCountDownView();
    public abstract View getLearnMoreView();
    public abstract View getMuteView();
    public abstract View getProgressBarView();
    public abstract View getReplayView();
    public abstract View getSkipView();
    public abstract View getSponsoredView();
    public abstract VastTracker getVastAgent();

    /**
     * Width-to-height ratio of the video shown by the layout.
     */
    public abstract void setVideoAspectRatio(float aspectRatio);

    public void setClickListener(OnClickListener clickListener) { }
    public void onDestroy() { }
    public abstract void unmute();
    public void onPause() { }
    public void onResume(){}

    public abstract void mute();
}
