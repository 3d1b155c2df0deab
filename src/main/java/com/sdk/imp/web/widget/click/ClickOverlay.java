/*
 * handleClick runs the URL through a new UrlResolver with every action enabled, always as a user
 * click. The presenter hears of the click only when an action succeeds; failures are ignored.
 */
package com.sdk.imp.web.widget.click;

import android.content.Context;
import android.view.View;

import com.sdk.imp.web.UrlAction;
import com.sdk.imp.web.UrlResolver;
import com.sdk.impression.AdPresenter;

import java.util.EnumSet;

/**
 * A clear view over a rich-media banner that takes its clicks: the ad's click URL opens and the
 * presenter hears of the click.
 */
public class ClickOverlay extends View {
    /**
     * Cleared by destroy, after which resolved clicks are no longer reported.
     */
    private AdPresenter presenter;

    public ClickOverlay(Context context, AdPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    public void handleClick(String url) {
        // A fresh resolver per click. The callback reads presenter when it fires, so a destroy
        // before a redirect lookup finishes suppresses the report.
        new UrlResolver.UrlResolverBuilder().setActions(EnumSet.allOf(UrlAction.class))
                .setCallback(new UrlResolver.ResolveCallback() {
                    @Override
                    public void onUnresolved(String url, UrlAction action) {
                    }

                    @Override
                    public void onResolved(String url, UrlAction action) {
                        if (presenter != null) {
                            presenter.notifyClick();
                        }
                    }
                }).build().resolve(getContext(), url, true);
    }

    public void destroy() {
        presenter = null;
        setOnClickListener(null);
    }
}
