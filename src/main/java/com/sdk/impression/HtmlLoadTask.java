package com.sdk.impression;

/**
 * Builds a new AdPresenter for each ad. needsSandbox carries renderAd's fillWidth flag, which is
 * true when getLandingUrl() is "2".
 */
class HtmlLoadTask implements Runnable {
    final BannerController owner;
    final String html;
    final boolean needsSandbox;

    HtmlLoadTask(BannerController owner, String html, boolean needsSandbox) {
        this.owner = owner;
        this.html = html;
        this.needsSandbox = needsSandbox;
    }

    @Override
    public void run() {
        AdPresenter presenter = new AdPresenter(owner.context, owner.actionHandler, html, needsSandbox, owner.slotId);
        presenter.loadAd();
    }
}
