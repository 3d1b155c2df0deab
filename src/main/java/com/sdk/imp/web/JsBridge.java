/*
 * Sends state to the banner page's script by loading javascript: URLs that call htmlbridge
 * functions with true or false.
 */
package com.sdk.imp.web;

public class JsBridge {
    private BannerWebView view;

    public JsBridge(BannerWebView v) {
        view = v;
    }

    void setState(boolean isOn) {
        executeJs("htmlbridge.setState(" + isOn + ")");
    }

    void setViewable(boolean isViewable) {
        executeJs("htmlbridge.setIsViewable(" + isViewable + ")");
    }

    void executeJs(String script) {
        // Without a view, nothing is sent; exceptions from loadUrl are swallowed.
        if (view == null) return;

        try {
            view.loadUrl("javascript:" + script);
        } catch (Exception e) {
        }
    }
}
