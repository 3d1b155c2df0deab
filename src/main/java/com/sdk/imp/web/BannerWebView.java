/*
 * WebView for HTML banners. bind installs a TouchForwarder and a BannerWebViewClient, and the
 * client reports page events through ListenerBridge. JsBridge tells the page's script when the
 * view is attached and when window focus changes. ListenerBridge casts the listener to AdPresenter
 * on every call, so the listener passed to bind must be one.
 */
package com.sdk.imp.web;

import android.content.Context;
import android.net.Uri;

import com.sdk.impression.AdPresenter;

/**
 * BannerWebView<br>
 */
public class BannerWebView extends BaseWebView {
	private JsBridge bridge;
	// 上下文
	private Context context;

	public BannerWebView(Context context) {
		super(context);

		this.context = context;
		bridge = new JsBridge(this);
	}

	/**
	 * Must be called before content loads so the client is in place to report the finished page.
	 */
	public void bind(BannerAdapter.BannerListener listener) {
		setOnTouchListener(new TouchForwarder(this));
		setWebViewClient(new BannerWebViewClient(new ListenerBridge(listener), context, this));
	}

	@Override
	protected void onAttachedToWindow() {
		// Exceptions from the script call or from super are swallowed, so attaching never throws
		// from here.
		try {
			if (bridge != null) {
				bridge.setViewable(true);
			}
			super.onAttachedToWindow();
		} catch (Exception e) {
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		try {
			if (bridge != null) {
				// Passes the new window focus to the page script as its state.
				bridge.setState(hasWindowFocus);
			}
			super.onWindowFocusChanged(hasWindowFocus);
		} catch (Exception e) {
		}
	}

	static class ListenerBridge implements WebEventSink {
		private final BannerAdapter.BannerListener listener;

		public ListenerBridge(BannerAdapter.BannerListener l) {
			listener = l;
		}

		/**
		 * Each callback maps one web event to one AdPresenter call.
		 */
		public void onLoaded(final BaseWebView webView) {
			((AdPresenter) listener).notifyViewReady(webView);
		}

		public void onDismiss() {
			((AdPresenter) listener).onPause();
		}

		public void onError(int errorCode) {
			((AdPresenter) listener).notifyError(errorCode);
		}

		public void onClicked() {
			((AdPresenter) listener).notifyClick();
		}

		public void onDeepLink(final Uri uri) {
			((AdPresenter) listener).openUri(uri);
		}
	}

	public void setViewable(boolean b) {
	}
}
