/*
 * Opens CleanMsgOne for the tapped conversation row. Each element of sessions must be a FileInfo,
 * and list positions must match the order of sessions.
 */
package com.minolix.cleaner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.minolix.cleaner.model.FileInfo;

final class MsgItemClickListener implements AdapterView.OnItemClickListener {

	final CleanMsg activity;
	
	MsgItemClickListener(CleanMsg cleanMsg) {
		activity = cleanMsg;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> options, View item, int position, long id) {
	    Intent intent = new Intent(activity, CleanMsgOne.class);
	    Bundle bundle = new Bundle();
	    // The position indexes sessions directly. threadId is sent as msg_thread and name as msg_name
	    // to CleanMsgOne.
	    bundle.putLong("msg_thread",((FileInfo) activity.sessions.get(position)).threadId);
	    bundle.putString("msg_name",((FileInfo) activity.sessions.get(position)).name);
	    intent.putExtras(bundle);
	    activity.startActivity(intent);
	}
}
