/*
 * Forwards WebView load events to SDWebView, which flips between its loading, content and error
 * views, and decides where clicked links open.
 */
package com.minolix.cleaner.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SDWebViewClient extends WebViewClient {
	
	final SDWebView webView;
		
	SDWebViewClient(SDWebView view) {
		webView = view;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webView.onPageLoadFinished();
		SDWebView.logDebug("onPageFinished");
		
		webView.logCacheMode();
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		webView.onPageLoadStarted();
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		SDWebView.logDebug("onReceivedError");
		
		// Only a failure of the view's own URL shows the error view. onPageFinished then sees
		// loadError and keeps that view visible.
		if (failingUrl.equals(webView.url)) {
			webView.showPage(2);
			webView.loadError = true;
		}
		
		webView.logCacheMode();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		webView.logCacheMode();
		
		boolean handled;
		
		// If there is a listener, its answer is returned, and false lets the WebView load the link
		// itself. Without a listener, the link opens in another app through ACTION_VIEW.
		// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
		// returning true stops the WebView from loading the link.
		if (webView.loadListener != null)
			handled = webView.loadListener.shouldOverrideUrl(url);
		else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			webView.getContext().startActivity(intent);
			handled = true;
		}
		
		return handled;
	}
}
