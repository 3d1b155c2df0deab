package com.sdk.api;

public class Const {

    /**
     * The events that AdEventReporter sends, by name.
     */
    public enum Event {
        BannerView_loadAd, BannerView_onAdPrepareFail, BannerView_onAdPrepared, BannerView_onClicked,
        BannerView_onLoaded, BannerView_onFailed,
        BannerViewController_loadAd, BannerViewController_loadBannerFromAd, BannerViewController_onAdLoaded,
        BannerViewController_onFailed, BannerViewController_parseHtmlData, HtmlBanner_loadBanner,
        BS_LOAD, BS_LOAD_SUCCESS, BS_LOAD_FAIL, BS_PRELOAD, BS_PRELOAD_SUCCESS, BS_PRELOAD_FAIL,
        BS_IMPRESSION, BS_FINISHED, BS_LEARN_MORE, BS_REPLAY, BS_SKIP, BS_PLAYBACK_ERROR,
        CLICKED, GET_VIEW, LOAD_PICKS_AD_START, LOAD_PICKS_AD_SUCCESS, LOAD_PICKS_AD_FAIL,
        PARSE_START, PARSE_SUCCESS, PARSE_FAIL
    }
}
