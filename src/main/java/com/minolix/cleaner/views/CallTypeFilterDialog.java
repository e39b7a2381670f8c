/*
 * An AlertDialog in the dialog style that shows the call_type_filter_dialog layout. Because the
 * layout is set after super.onCreate, it replaces the default AlertDialog content.
 */
package com.minolix.cleaner.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.minolix.cleaner.R;

public final class CallTypeFilterDialog extends AlertDialog {
	
	public CallTypeFilterDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_type_filter_dialog);
	}
}
