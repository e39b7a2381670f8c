/*
 * Closes the recommendations screen when the top bar is tapped, using the same slide-left-in,
 * slide-right-out transition as Back.
 */
package com.minolix.cleaner;

import android.view.View;

final class RecommendCloseListener implements View.OnClickListener {

	final RecommendActivity activity;
	
	RecommendCloseListener(RecommendActivity recommendActivity) {
		activity = recommendActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
