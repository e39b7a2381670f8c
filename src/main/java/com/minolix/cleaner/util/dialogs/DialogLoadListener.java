/*
 * Link policy for WebViewDialog: returning false for every URL makes SDWebViewClient let the
 * embedded WebView load links in place.
 */
package com.minolix.cleaner.util.dialogs;

import com.minolix.cleaner.views.UrlLoadListener;

final class DialogLoadListener implements UrlLoadListener {
	final WebViewDialog dialog;

	DialogLoadListener(WebViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean shouldOverrideUrl(String url) {
		return false;
	}
}
