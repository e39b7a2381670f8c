/*
 * Base dialog that applies the TBDialog style. When touchDismiss is set, it dismisses on a touch
 * released outside the bounds of the decor view.
 */
package com.minolix.cleaner.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.minolix.cleaner.R;

public class TouchDismissDialog extends Dialog {
	/**
	 * Subclasses read this after a button click to decide whether to dismiss.
	 */
	protected boolean dismissOnClick = true;
	protected boolean touchDismiss = false;

	public TouchDismissDialog(Context context) {
		super(context, R.style.TBDialog);
	}

	public final void setTouchDismiss(boolean dismiss) {
		touchDismiss = dismiss;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The bounds checks are strict, so a release exactly on an edge counts as outside. The
		// event is still passed to super in every case.
		if ((ev.getAction() == MotionEvent.ACTION_UP) && touchDismiss) {
			float eventX = ev.getX();
			float eventY = ev.getY();
			int left = getWindow().getDecorView().getLeft();
			int right = getWindow().getDecorView().getRight();
			int top = getWindow().getDecorView().getTop();
			int bottom = getWindow().getDecorView().getBottom();
			// Dismiss when the touch is released outside the dialog's decor view
			if (!((eventX < right && eventX > left) && (eventY > top && eventY < bottom))) {
				dismiss();
			}
		}

		return super.dispatchTouchEvent(ev);
	}
}
