/*
 * Carries one UI action for a CommonAdController and sends it, by action code, to the owner's
 * listeners when run. Action 1 puts the given view into the owner's ad container, on a black
 * background for video ads, and reports the view prepared. Action 2 reports failure with
 * errorCode, and actions 3, 4 and 5 forward web-view-ready, impression and click.
 */
package com.sdk.impression;

import android.view.View;

import com.sdk.api.R;
import com.sdk.impression.CommonAdController.AdViewType;

class ViewPostTask implements Runnable {

    final CommonAdController owner;
    final int action;
    final View view;
    final int errorCode;

    ViewPostTask(CommonAdController origin, int action, View view, int errorCode) {
        this.owner = origin;
        this.action = action;
        this.view = view;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        switch (action) {
        // view prepared
        case 1: {
            // Without a container, the prepared view is dropped and no callback fires.
            if (owner.adContainer == null) {
                return;
            }
            if (owner.adType == AdViewType.Video) {
                owner.adContainer.setBackgroundColor(owner.context.getResources().getColor(R.color.common_ad_black_bg));
            }
            // Old children are removed first, so the container holds only the new view.
            owner.adContainer.removeAllViews();
            owner.adContainer.addView(view);
            owner.adListener.onViewPrepared(owner.rootView);
        }
            break;

        // view prepare failed
        case 2: {
            owner.adListener.onViewPrepareFailed(errorCode);
        }
            break;

        // impression
        case 4: {
            if (owner.adListener != null) {
                owner.adListener.onImpression();
            }
        }
            break;

        // web view ready
        case 3: {
            if (owner.webViewReadyListener != null) {
                owner.webViewReadyListener.onWebViewReady();
            }
        }
            break;

        // ad clicked
        case 5: {
            if (owner.adListener != null) {
                owner.adListener.onAdClick();
            }
        }
            break;

        default:
            break;
        }
    }

}
