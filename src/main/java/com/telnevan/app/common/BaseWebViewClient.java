/*
 * Base WebViewClient that logs URL loading, page start and page finish under the "weblife" tag. It
 * keeps the default WebView behaviour for those events and cancels any page load that hits an SSL
 * error. Subclasses receive the Context through the constructor.
 */
package com.telnevan.app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Declared abstract although it has no abstract methods, so only subclasses can be created.
 */
public abstract class BaseWebViewClient extends WebViewClient {

	protected Context context;
	protected boolean loading;

	protected BaseWebViewClient(Context context) {
		super();
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("weblife", "webview shouldOverrideUrlLoading,url:::" + url);
		// Returning the base result (false) lets the WebView load the URL itself instead of
		// handing it to the app.
		return super.shouldOverrideUrlLoading(view, url);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap) {
		Log.i("weblife", "webview onPageStarted,url:::" + url);
		super.onPageStarted(view, url, bitmap);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancelling the handler stops the load, so a page with a certificate error does not load.
		handler.cancel();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.i("weblife", "webview onPageFinished,url:::" + url);
	}

	private boolean isShareLink(String url) {
		return !TextUtils.isEmpty(url) && url.toLowerCase().contains("huazhu://ShareToApp".toLowerCase());
	}

	private boolean isTravelLink(String url) {
		return !TextUtils.isEmpty(url) && url.toLowerCase().contains("HUAZHU://travel?".toLowerCase());
	}
}
