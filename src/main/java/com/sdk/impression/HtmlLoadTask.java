package com.sdk.impression;

/**
 * Builds a new AdPresenter for each ad. isRichMedia, set by renderAd when getLandingUrl() is "2",
 * picks the rich-media adapter.
 */
class HtmlLoadTask implements Runnable {
    final BannerController owner;
    final String html;
    final boolean isRichMedia;

    HtmlLoadTask(BannerController owner, String html, boolean isRichMedia) {
        this.owner = owner;
        this.html = html;
        this.isRichMedia = isRichMedia;
    }

    @Override
    public void run() {
        AdPresenter presenter = new AdPresenter(owner.context, owner.actionHandler, html, isRichMedia, owner.slotId);
        presenter.loadAd();
    }
}
