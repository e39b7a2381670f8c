/*
 * Shows a splash layout, then after two seconds hands control to MainSwitchHandler with message 0.
 */
package com.minolix.cleaner;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class MainActivity extends Activity {
	Handler handler = new MainSwitchHandler(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.first_main);
		handler.sendEmptyMessageDelayed(0, 2000L);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending message so it can't fire after destruction.
		handler.removeMessages(0);
	}
}
