// Stand-in for the Mintegral SDK's banner view: shows nothing, its load answers no fill.
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

public class MTGBannerView extends View {
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0); // no ad to show, so it takes no room
    }

    public void init(BannerSize size, String placementId, String unitId) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        BannerAdListener l = listener;
        if (l != null) {
            NoFill.post(() -> l.onLoadFailed(NoFill.MESSAGE));
        }
    }
}
