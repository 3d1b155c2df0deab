/*
 * Bundles the resolver, its callback, the starting URL and the matched action, so that a
 * RedirectResolver's answer can be routed back to the resolver that began the lookup.
 */
package com.sdk.imp.web;

/**
 * One redirect lookup of UrlResolver: where its answer goes.
 */
class ResolveTask implements RedirectResolver.ResolveListener {
    final UrlResolver resolver;
    final UrlResolver.ResolveCallback callback;
    final String url;
    final UrlAction action;

    ResolveTask(UrlResolver resolver, UrlResolver.ResolveCallback callback, String url, UrlAction action) {
        this.resolver = resolver;
        this.callback = callback;
        this.url = url;
        this.action = action;
    }
}
