/*
 * Builds a simple alert dialog from the dlg_alert layout, with a title, a message and optional OK
 * and Cancel buttons. Callers fill in text through the setters. Each button setter shows the
 * shared button pane and routes clicks to onClick, which notifies any stored listener and then
 * dismisses unless dismissOnClick has been turned off. A touch released outside the window also
 * dismisses it, because touch dismiss is switched on in the constructor.
 */
package com.minolix.cleaner.util.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolix.cleaner.R;

public final class CommonDialog extends TouchDismissDialog implements android.view.View.OnClickListener {
	public CommonDialog(Context context) {
		super(context);
		
		setContentView(R.layout.dlg_alert);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleIcon = (ImageView) findViewById(R.id.ivTitleIcon);
		okButton = (Button) findViewById(R.id.btnOK);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		messageView = (TextView) findViewById(R.id.tvMessage);

		setTouchDismiss(true);
	}

	/**
	 * Clears cancelListener, so a Cancel click goes straight to the dismiss step in onClick; a
	 * null text keeps the label from the layout.
	 */
	public final void setCancelButton(String cancelText) {
		cancelListener = null;

		if (cancelText != null)
			cancelButton.setText(cancelText);

		cancelButton.setOnClickListener(this);

		findViewById(R.id.llBtnPane).setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
	}

	public final void setMessage(String message) {
		if (message != null)
			messageView.setText(message);
	}

	/**
	 * Clears okListener in the same way as setCancelButton; a null text keeps the label from the
	 * layout.
	 */
	public final void setOkButton(String okText) {
		okListener = null;

		if (okText != null)
			okButton.setText(okText);

		okButton.setOnClickListener(this);

		findViewById(R.id.llBtnPane).setVisibility(View.VISIBLE);
		okButton.setVisibility(View.VISIBLE);
	}

	public final void setTitleText(String title) {
		if (title != null)
			titleView.setText(title);
	}

	@Override
	public final void onClick(View view) {
		// Listeners receive the clicked button's view id as the which argument, not a
		// DialogInterface.BUTTON_ constant.
		switch (view.getId()) {
		case R.id.btnCancel:
			if (cancelListener != null)
				cancelListener.onClick(CommonDialog.this, R.id.btnCancel);
			break;

		case R.id.btnOK:
			if (okListener != null)
				okListener.onClick(CommonDialog.this, R.id.btnOK);
			break;

		default:
			break;
		}

		if (dismissOnClick)
			dismiss();
	}

	private TextView titleView;
	private ImageView titleIcon;
	private Button okButton;
	private Button cancelButton;
	private TextView messageView;

	private DialogInterface.OnClickListener okListener = null;

	private DialogInterface.OnClickListener cancelListener = null;
}
