/*
 * Connects a BannerView to the AdViewBase contract. load builds a new BannerView from raw AdData
 * and attaches two inner listeners, which pass banner and webview outcomes on to the shared
 * AdViewListener. An optional container view from setAdContainer is hidden when the banner loads
 * or the webview fails, and shown when the webview prepares. setAdContainer must therefore be
 * called before load for these visibility changes to apply. destroy releases the banner and clears
 * the field, so isReady reports false until the next load.
 */
package com.sdk.impression;

import android.content.Context;
import android.view.View;

import com.sdk.api.BannerView;
import com.sdk.imp.internal.loader.AdData;

public class BannerAdAdapter extends AdViewBase {
    private BannerView bannerView;
    /**
     * Host view whose visibility the webview and banner callbacks toggle; while null, visibility
     * is left alone.
     */
    private View containerView = null;



    public BannerAdAdapter(Context context, String posId, AdViewListener listener) {
        super(context, posId, listener);
    }



    @Override
    public void show() {

    }

    public void setAdContainer(View view) {
        this.containerView = view;
    }

    @Override
    public boolean isReady() {
        // True as soon as load has created a BannerView, not only once the banner has finished
        // loading.
        return bannerView != null;
    }

    /**
     * Each load destroys the previous BannerView and creates a fresh one. The raw ad data
     * and both listeners are set before loadCommonAd, so its callbacks reach this adapter.
     */
    @Override
    public void load(AdData adData) {
        if (bannerView != null) {
            bannerView.destroy();
        }
        // banner广告
        bannerView = new BannerView(this.context);
        adModel = bannerView;
        bannerView.setPosId(adId);
        bannerView.setNeedPrepareView(adData.isEnabled());
        bannerView.setCommonRawAd(adData); // 这里需要设置广告原始数据
        bannerView.setBannerAdListener(new BannerListenerImpl());
        bannerView.setPrepareWebviewListener(new PrepareWebviewListenerImpl());
        bannerView.loadCommonAd();
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // The null check makes repeated destroy calls harmless, and clearing the field makes
        // isReady return false.
        if ( bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * Webview outcomes: failure hides the container and passes the error code on, success shows it
     * and signals onWebViewReady.
     */
    private class PrepareWebviewListenerImpl implements BannerView.BannerPrepareWebviewListener {
        private PrepareWebviewListenerImpl() {
        }

        @Override
        public void onWebViewPreparedFailed(int errorCode) {
            if (containerView != null) {
                containerView.setVisibility(View.GONE);
            }

            if (listener != null) {
                listener.onViewPrepareFailed(errorCode);
            }
        }

        @Override
        public void onWebViewPreparedSuccess() {
            if (containerView != null) {
                containerView.setVisibility(View.VISIBLE);
            }
            if ( listener != null ) {
                listener.onWebViewReady();
            }

        }
    }

    private class BannerListenerImpl implements BannerView.BannerListener {
        private BannerListenerImpl() {
        }

        @Override
        public void onBannerClicked(BannerView bannerView) {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        /**
         * Banner failures reuse onViewPrepareFailed, so the listener sees them through the same
         * method as webview failures.
         */
        @Override
        public void onBannerFailed(BannerView bannerView, int errorCode) {
            if (listener != null) {
                listener.onViewPrepareFailed(errorCode);
            }

        }

        @Override
        public void onBannerPrepared(BannerView bannerView) {
            if (listener != null) {
                listener.onViewPrepared(bannerView);
            }
        }

        /**
         * The container is hidden on load even though the banner is handed over as the prepared
         * view; it stays hidden until onWebViewPreparedSuccess shows it.
         */
        @Override
        public void onBannerLoaded(BannerView bannerView, int id) {
            if (containerView != null) {
                containerView.setVisibility(View.GONE);
            }
            if ( listener != null ) {
                listener.onViewPrepared(bannerView);
            }

        }
    }
}
