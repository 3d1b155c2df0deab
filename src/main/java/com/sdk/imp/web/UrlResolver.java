/*
 * resolve stores the context and walks the actions, acting on the first one that matches and then
 * stopping. An action that leaves the page fails when the navigation is not from a user click. On
 * the first pass an http(s) URL goes to a RedirectResolver on AsyncExecutor. Its final URL comes
 * back through continueResolve and runs through the same walk, counted as a user click and with
 * redirects off.
 */
package com.sdk.imp.web;

import android.content.Context;
import android.net.Uri;

import java.util.EnumSet;

/**
 * Carries out an ad's URL with the first of its actions that matches. http(s) links are followed
 * through their redirects (RedirectResolver) before they open.
 */
public class UrlResolver {
    /**
     * EnumSet iterates in declaration order, which makes UrlAction's declaration order the
     * priority.
     */
    private final EnumSet<UrlAction> actions;
    private final ResolveCallback callback;
    private final ResolveFinisher finisher;
    /**
     * Kept from the last resolve call and used when a redirect result is carried out later, so a
     * second resolve before a redirect returns changes the context that result opens in.
     */
    private Context context;
    boolean resolving;

    public interface ResolveCallback {
        void onUnresolved(String url, UrlAction action);

        void onResolved(String url, UrlAction action);
    }

    public interface ResolveFinisher {
    }

    UrlResolver(EnumSet<UrlAction> actions, ResolveCallback callback, ResolveFinisher finisher) {
        this.actions = actions;
        this.callback = callback;
        this.finisher = finisher;
    }

    /**
     * fromUserClick false fails every action that leaves the page.
     */
    public void resolve(Context context, String url, boolean fromUserClick) {
        this.context = context;
        handle(url, fromUserClick, true);
    }

    private void handle(String url, boolean fromUserClick, boolean followRedirects) {
        // A null URL becomes an empty URI, which no action matches, so it ends in fail.
        Uri uri = Uri.parse(url == null ? "" : url);
        for (UrlAction action : actions) {
            if (!action.matches(uri)) {
                continue;
            }
            if (action.needsUserClick() && !fromUserClick) {
                fail(callback, url, "Not a user click: " + url, null);
            } else if (action == UrlAction.OPEN_IN_APP_BROWSER && followRedirects) {
                resolving = true;
                AsyncExecutor.execute(new RedirectResolver(new ResolveTask(this, callback, url, action)), url);
            } else {
                try {
                    action.perform(context, uri);
                    if (callback != null) {
                        callback.onResolved(url, action);
                    }
                } catch (Exception e) {
                    fail(callback, url, "Unable to open " + url, e);
                }
            }
            // Only the first matching action is ever tried, even when its perform throws.
            return;
        }
        fail(callback, url, "No action for " + url, null);
    }

    void fail(ResolveCallback callback, String url, String message, Exception e) {
        if (callback != null) {
            callback.onUnresolved(url, null);
        }
    }

    /**
     * The redirects of url ended at result, which is now carried out.
     */
    void continueResolve(String url, String result, UrlAction action) {
        // The walk starts again from the first action. For example, a click on an http link whose
        // redirects end at a market URI opens the market here.
        handle(result, true, false);
    }

    public static class UrlResolverBuilder {
        private EnumSet<UrlAction> actions = EnumSet.noneOf(UrlAction.class);
        private ResolveCallback callback;
        private ResolveFinisher finisher;

        public UrlResolverBuilder setActions(EnumSet<UrlAction> actions) {
            // Copied, so later changes to the caller's set do not reach the resolver; the default
            // empty set makes every URL fail.
            this.actions = EnumSet.copyOf(actions);
            return this;
        }

        public UrlResolverBuilder setCallback(ResolveCallback callback) {
            this.callback = callback;
            return this;
        }

        public UrlResolverBuilder setFinisher(ResolveFinisher finisher) {
            this.finisher = finisher;
            return this;
        }

        public UrlResolver build() {
            return new UrlResolver(actions, callback, finisher);
        }
    }
}
