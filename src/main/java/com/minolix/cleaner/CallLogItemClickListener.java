/*
 * Handles a tap on a menu row. The row view's tag must be an Integer position, and it is stored as
 * selectedPosition before the menu action runs and the menu dialog closes.
 */
package com.minolix.cleaner;

import android.view.View;

final class CallLogItemClickListener implements View.OnClickListener {

	final CleanCallLog activity;
	
	CallLogItemClickListener(CleanCallLog cleanCallLog) {
		activity = cleanCallLog;
	}
	
	@Override
	public final void onClick(View v) {
	    //menu list item click event
	    activity.selectedPosition = (Integer) v.getTag();
	    activity.onMenuItemClick(activity.selectedPosition);
	    activity.menuDialog.dismiss();
	}
}
