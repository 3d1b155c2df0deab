/*
 * Abstract ad view that keeps the context, ad id and listener given to its constructor, and
 * declares the load, readiness, show, pause and destroy steps for subclasses. Mute requests are
 * ignored unless a subclass overrides them. The nested listener is how a view reports preparation
 * success or an error code, web view readiness, impressions and clicks.
 */
package com.sdk.impression;

import android.content.Context;
import android.view.View;

import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.model.AdModel;

/**
 * Base for ad views. Subclasses implement load, readiness, show, pause and destroy; the mute hook
 * is optional.
 */
public abstract class AdViewBase
{
    protected String adId;
    protected Context context;
    protected AdViewListener listener;

    /**
     * This class never assigns the model, so it stays null unless a subclass sets it.
     */
    protected AdModel adModel;

    public AdViewBase(Context context, String adId, AdViewListener listener)
    {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public abstract void load(AdData adData);

    /**
     * Default ignores mute requests.
     */
    public void setMuted(boolean muted) { }
    public abstract boolean isReady();
    public abstract void show();
    public abstract void pause();
    public abstract void destroy();

    public interface AdViewListener
    {
        public void onViewPrepared(View container);
        public void onViewPrepareFailed(int errorCode);

        public void onWebViewReady();
        public void onImpression();
        public void onAdClick();
    }
}
