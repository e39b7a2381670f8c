/*
 * Wraps a WebView in a ViewFlipper that switches between the page, a loading view and an error
 * view with a reload button. The URL comes from a layout attribute or from setUrl, and reload
 * loads it. After setLoadListener installs SDWebViewClient, the client's callbacks drive
 * onPageLoadStarted, onPageLoadFinished and the error flag, and clicked links are passed to the
 * listener.
 */
package com.minolix.cleaner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.minolix.cleaner.R;
import com.minolix.cleaner.StyleableIds;

public class SDWebView extends LinearLayout implements android.view.View.OnClickListener
{
	UrlLoadListener loadListener = null;
	WebView webView;
	/**
	 * The default URL is kept whenever the attribute or setUrl supplies an empty value.
	 */
	String url = "http://www.recommend.example/recommend/apk/files/";
	ViewFlipper flipper;
	Button reloadButton;
	/**
	 * SDWebViewClient sets this on an error for the main URL, and it is cleared when a new load
	 * starts. While it is set, onPageLoadFinished does not hide the error view.
	 */
	boolean loadError = false;

	/**
	 * This constructor inflates nothing, so webView, flipper and reloadButton stay null. The other
	 * methods need the attribute constructor.
	 */
	public SDWebView(Context context) {
		super(context);
	}

	public SDWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.sd_webview, this, true);

		this.webView = ((WebView)findViewById(R.id.wvContent));
		this.flipper = ((ViewFlipper)findViewById(R.id.vfContent));
		this.reloadButton = ((Button)findViewById(R.id.btnReload));
		this.reloadButton.setOnClickListener(this);

		TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.sdWebViewAttrs);
		setUrl(attributes.getString(0));
		attributes.recycle();
	}

	static void logDebug(String message) {
		Log.d("SDWebView", message);
	}

	public final WebView getWebView() {
		return this.webView;
	}

	// 0: page content, 1: loading, 2: load error
	final void showPage(int index) {		
		if (index != this.flipper.getDisplayedChild())
			this.flipper.setDisplayedChild(index);
	}

	public final void setLoadListener(UrlLoadListener listener) {
		loadListener = listener;
		logDebug("setLoadListener");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new SDWebViewClient(this));
	}

	public final void setUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			this.url = url;
			Log.i("SDWebView", this.url);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public final void reload() {
		webView.loadUrl(url);
	}

	public final WebSettings getSettings() {
		return webView.getSettings();
	}
	
	final void logCacheMode() {
		logDebug("Cache Mode: " + webView.getSettings().getCacheMode() + url);
	}
	
	final void onPageLoadStarted() {
		logDebug("onStartLoadPage");
		showPage(1);
		
		// Cleared after switching to the loading view, so a retry from the reload button can show
		// the page again.
		loadError = false;
	}
	
	final void onPageLoadFinished() {
		logDebug("onPageLoadFinished");
		if (!loadError) {
			showPage(0);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnReload)
			reload();
	}
}
