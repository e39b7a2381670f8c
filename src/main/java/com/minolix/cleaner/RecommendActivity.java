/*
 * Shows the recommendations page in an SDWebView and opens tapped links with an ACTION_VIEW intent
 * through openMarket. The top bar and the Back key both close the screen with a slide to the
 * right.
 */
package com.minolix.cleaner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.minolix.cleaner.util.AnalyticsHelper;
import com.minolix.cleaner.util.AppConfig;
import com.minolix.cleaner.views.SDWebView;

public class RecommendActivity extends Activity {

	private SDWebView webView;
	private LinearLayout topLayout;
	private boolean webLoaded;
	View rootView = null;

	/**
	 * Any URL is opened with ACTION_VIEW; if no activity can handle it, ActivityNotFoundException
	 * is caught and a long toast is shown instead.
	 */
	final void openMarket(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			this.startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.main_error_on_no_market,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes ahead of
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		AnalyticsHelper.startAnalytics(this);
		GoogleAnalyticsTracker.getInstance().trackPageView("/RecommendsQuickCleaner");
		// Inflated into rootView so the web view and top bar are looked up from that view.
		rootView = getLayoutInflater().inflate(R.layout.recommends, null);
		setContentView(rootView);
		webLoaded = false;
		webView = (SDWebView) rootView.findViewById(R.id.sdWebView);
		topLayout = (LinearLayout)rootView.findViewById(R.id.llTop);
		topLayout.setOnClickListener(new RecommendCloseListener(this));
		webView.setUrl(AppConfig.recommendUrlBase);
		if (webLoaded) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
			webLoaded = true;
		}
		// Link loads are handed to RecommendLinkListener, which opens them through openMarket.
		webView.setLoadListener(new RecommendLinkListener(this));
		webView.reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GoogleAnalyticsTracker.getInstance().stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back finishes the screen with the reverse slide animation and consumes the event; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

}
