/*
 * Shows a progress dialog from the dlg_progress layout, with a title, two message lines, a percent
 * label and a progress bar. Callers push updates through setProgress and the message setters.
 * Back-key cancel and outside-touch dismiss are both off, so the Cancel button is the only way to
 * close it. A Cancel click first calls the listener given to setCancelButton and then dismisses,
 * because dismissOnClick keeps its default of true.
 */
package com.minolix.cleaner.util.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minolix.cleaner.R;

public final class LoadingProgressDialog extends TouchDismissDialog implements android.view.View.OnClickListener {
	public LoadingProgressDialog(Context context) {
		super(context);

		setContentView(R.layout.dlg_progress);

		topMessage = (TextView) findViewById(R.id.tvMessage1);
		bottomMessage = (TextView) findViewById(R.id.tvMessage2);
		
		percentView = (TextView) findViewById(R.id.tvPercent);
		progressBar = (ProgressBar)findViewById(R.id.pbProgress);
		
		cancelButton = (Button) findViewById(R.id.btnCancel);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleIcon = (ImageView) findViewById(R.id.ivTitleIcon);

		setCancelable(false);
		setTouchDismiss(false);
	}

	/**
	 * Clamps only the lower end, so -5 shows "0%". Values above the bar's maximum pass through
	 * unchanged, so 120 shows "120%" while ProgressBar caps its own fill at its maximum.
	 */
	public final void setProgress(int percent) {
		int newProgress = percent;
		
		if (newProgress < 0)
			newProgress = 0;

		percentView.setText(String.valueOf(newProgress) + "%");
		progressBar.setProgress(newProgress);
	}
	
	public final void setTitleText(String title) {
		if (title != null)
			titleView.setText(title);
	}
	
	/**
	 * A null text keeps the label from the layout. The listener may be null, and then the click
	 * only dismisses the dialog.
	 */
	public final void setCancelButton(String cancelText, DialogInterface.OnClickListener clickListener) {
		cancelListener = clickListener;

		if (cancelText != null)
			cancelButton.setText(cancelText);

		cancelButton.setOnClickListener(this);
		cancelButton.setVisibility(View.VISIBLE);
	}

	public final void setTopMessage(String message) {
		if (message != null)
			topMessage.setText(message);
	}

	public final void setBottomMessage(String message) {
		if (message != null)
			bottomMessage.setText(message);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnCancel:
			if (cancelListener != null)
				cancelListener.onClick(LoadingProgressDialog.this, R.id.btnCancel);
			break;

		default:
			break;
		}

		if (dismissOnClick)
			dismiss();
	}

	private TextView titleView;
	private ImageView titleIcon;
	private Button cancelButton;
	private TextView topMessage;
	private TextView bottomMessage;
	private TextView percentView;
	private ProgressBar progressBar;

	private DialogInterface.OnClickListener cancelListener = null;
}
