/*
 * Routes each link the banner page opens through UrlResolver instead of the WebView. It reports
 * page loads, clicks, resolve errors and mobdeeplink URIs to the WebEventSink. That sink must be a
 * BannerWebView.ListenerBridge, because every callback casts it.
 */
package com.sdk.imp.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.EnumSet;

class BannerWebViewClient extends WebViewClient {
	/*use EnumSet.of()*/
	private final EnumSet<UrlAction> urlActions = EnumSet.of(UrlAction.HANDLE_US_SCHEME,
			UrlAction.IGNORE_ABOUT_SCHEME, UrlAction.OPEN_APP_MARKET,
			UrlAction.OPEN_NATIVE_BROWSER, UrlAction.OPEN_IN_APP_BROWSER,
			UrlAction.FOLLOW_DEEP_LINK_WITH_FALLBACK, 
			UrlAction.US_DEEP_LINK);

	WebEventSink listener;
	BaseWebView webView;
	private Context context;

	BannerWebViewClient(WebEventSink l, Context context, BaseWebView wv) {
		listener = l;
		webView = wv;

		if (wv instanceof BannerWebView) {
			((BannerWebView) wv).setViewable(false);
		}

		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Whether the view was touched is passed to the resolver as well as checked in onResolved.
		new UrlResolver.UrlResolverBuilder()
				.setActions(urlActions)
				.setCallback(new UrlResolver.ResolveCallback() {
					@Override
					public void onUnresolved(String url, UrlAction action) {
						((BannerWebView.ListenerBridge) listener).onError(122);
					}

					@Override
					public void onResolved(String url, UrlAction action) {
						// Clicks are reported only after a user's touch, with onClicked before
						// markHandled.
						if (webView.wasTouched()) {
							// notify click event
							((BannerWebView.ListenerBridge) listener).onClicked();
							// Comes after onClicked, and before any deep link is forwarded.
							webView.markHandled();
							try {
								// Parse failures are swallowed; by then the click has already been
								// reported.
								if (!TextUtils.isEmpty(url)) {
									final Uri uri = Uri.parse(url);
									// Only a URI with scheme mobdeeplink goes to onDeepLink; any
									// other resolved URL stops after the click report.
									if (!("mobdeeplink".equals(uri.getScheme()))) {
										return;
									}
									((BannerWebView.ListenerBridge) listener).onDeepLink(uri);
								}
							} catch (Exception e) {
							}
						}
					}
				})
				.setFinisher(new UrlResolver.ResolveFinisher() {
				})
				.build()
				.resolve(context, url, webView.wasTouched());

		// Returning true keeps the WebView from loading the URL itself, so all navigation goes
		// through the resolver.
		return true;
	}

	@Override
	public void onPageStarted(WebView v, String url, Bitmap b) {
	}

	/**
	 * Runs on every finished page load, not only the first, and each one calls onLoaded.
	 */
	@Override
	public void onPageFinished(WebView v, String url) {
		((BannerWebView.ListenerBridge) listener).onLoaded(webView);
	}
}
