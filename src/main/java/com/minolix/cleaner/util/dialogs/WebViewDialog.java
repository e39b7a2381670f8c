/*
 * Shows a web page inside a dialog, with optional OK and Cancel buttons below it. The constructor
 * points the embedded SDWebView at the given URL, starts loading it and installs a
 * DialogLoadListener, so links open inside the view instead of another app. Button clicks go
 * through onClick, which calls the stored listener and then dismisses. Touches outside the dialog
 * do not dismiss it.
 */
package com.minolix.cleaner.util.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolix.cleaner.R;
import com.minolix.cleaner.views.SDWebView;

public final class WebViewDialog extends TouchDismissDialog implements android.view.View.OnClickListener {
	public WebViewDialog(Context context, String url) {
		super(context);

		setContentView(R.layout.dlg_webview);
		this.titleView = (TextView) findViewById(R.id.tvTitle);
		this.titleIcon = (ImageView) findViewById(R.id.ivTitleIcon);
		this.okButton = (Button) findViewById(R.id.btnOK);
		this.cancelButton = (Button) findViewById(R.id.btnCancel);
		this.webView = (SDWebView) findViewById(R.id.sdWebView);

		if (webView != null) {
			webView.getWebView().setVerticalScrollBarEnabled(false);
			// setUrl ignores an empty or null url, so the view keeps the URL it already had.
			webView.setUrl(url);
			webView.reload();
			// Besides storing the listener, this call turns on JavaScript and installs
			// SDWebViewClient, which switches between the loading, content and error views.
			webView.setLoadListener(new DialogLoadListener(this));
		}
		
		Log.i(DEBUG_TAG, "url " + url);

		setTouchDismiss(false);
	}

	/**
	 * Clears cancelListener, so a Cancel click only dismisses the dialog; a null text keeps the
	 * label from the layout.
	 */
	public final void setCancelButton(String cancelText) {
		cancelListener = null;

		if (cancelText != null)
			cancelButton.setText(cancelText);

		cancelButton.setOnClickListener(this);

		findViewById(R.id.llBtnPane).setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Stores the listener that onClick calls with R.id.btnOK as its which argument; a null text
	 * keeps the label from the layout.
	 */
	public final void setOkButton(String okText, DialogInterface.OnClickListener clickListener) {
		okListener = clickListener;

		if (okText != null)
			okButton.setText(okText);

		okButton.setOnClickListener(this);

		findViewById(R.id.llBtnPane).setVisibility(View.VISIBLE);
		okButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnCancel:
			if (cancelListener != null)
				cancelListener.onClick(WebViewDialog.this, R.id.btnCancel);
			break;

		case R.id.btnOK:
			if (okListener != null)
				okListener.onClick(WebViewDialog.this, R.id.btnOK);
			break;

		default:
			break;
		}

		if (dismissOnClick)
			dismiss();
	}

	private static final String DEBUG_TAG = "ADWEBView";
	
	private TextView titleView;
	private ImageView titleIcon;
	private Button okButton;
	private Button cancelButton;
	private SDWebView webView;

	private DialogInterface.OnClickListener okListener = null;

	private DialogInterface.OnClickListener cancelListener = null;
}
