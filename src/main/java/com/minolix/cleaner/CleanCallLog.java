package com.minolix.cleaner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.minolix.cleaner.adapter.CallLogAdapter;
import com.minolix.cleaner.model.MessageInfo;
import com.minolix.cleaner.util.CleanerUtils;
import com.minolix.cleaner.views.CallTypeFilterDialog;
import com.minolix.cleaner.views.CircleProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the call log and deletes the ticked calls of the type picked in the menu.
 */
public class CleanCallLog extends Activity implements View.OnClickListener {

	// MessageInfo rows: name is the contact name, or the number when there is none; date is the
	// raw date, dateText the date shown.
	List callLogs = null;

	// true when the last load found calls
	boolean hasCallLogs = false;

	// call log adapter
	CallLogAdapter adapter = null;

	// handler that updates the views
	Handler handler = new CallLogHandler(this);

	// display call logs
	ListView listView = null;

	// select all check box
	CheckBox selectAllBox = null;

	// opens the call type menu
	Button deleteButton = null;

	// bar that holds the delete button
	LinearLayout cleanButton = null;

	// loading animation
	ImageView loadingImage = null;

	// delete progress
	CircleProgress percentProgress = null;

	// menu row picked: 0 all calls, otherwise the call type (1 incoming, 2 outgoing, 3 missed)
	int selectedPosition = 0;

	// call type menu
	CallTypeFilterDialog menuDialog = null;

	// read the call log, newest first
	final List loadCallLogs(Context context) {
		List logs = new ArrayList();
		String[] columns = { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
				CallLog.Calls.DATE, CallLog.Calls.TYPE };
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					columns, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
			while (cursor != null && cursor.moveToNext()) {
				MessageInfo info = new MessageInfo();
				info.number = cursor.getString(0);
				String name = cursor.getString(1);
				info.name = (name == null) ? info.number : name;
				info.date = cursor.getString(2);
				info.dateText = format.format(new Date(cursor.getLong(2)));
				info.type = cursor.getInt(3);
				logs.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		hasCallLogs = logs.size() > 0;
		return logs;
	}

	final void bindCallLogs() {
		adapter = new CallLogAdapter(this, callLogs, handler);
		listView.setAdapter(adapter);
	}

	// show the progress percent
	final void setProgressPercent(int percent) {
		percentProgress.setProgress(percent);
		percentProgress.setText(percent + "%");
	}

	// the work is done: the loading view gives way to the list
	final void showCallLogs(int percent) {
		loadingImage.clearAnimation();
		loadingImage.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		CleanerUtils.setCleanButtonState(cleanButton, true);
	}

	final void updatePosition(int position) {
		setProgressPercent(position);
	}

	final void refreshList() {
		adapter.notifyDataSetChanged();
	}

	// ask before the calls of the picked type are deleted
	final void onMenuItemClick(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.warn);
		builder.setMessage(R.string.call_log_delete);
		builder.setPositiveButton(R.string.confirm,
				new CallLogDeleteConfirmListener(this));
		builder.setNegativeButton(R.string.cancel,
				new CallLogCancelListener(this));
		builder.show();
	}

	// delete the ticked calls of the given menu position, returns the number deleted
	final int deleteCallLogs(int position) {
		int total = callLogs.size();
		int scanned = 0;
		int deleted = 0;
		// Removal goes through the iterator so the list can shrink while being walked.
		Iterator iterator = callLogs.iterator();
		while (iterator.hasNext()) {
			scanned++;
			MessageInfo info = (MessageInfo) iterator.next();
			if (info.selected && (position == 0 || info.type == position)) {
				deleted += CleanerUtils.deleteCallLog(this, info.number, info.date);
				iterator.remove();
			}
			handler.post(new CallLogPositionRunnable(this, scanned * 100 / total));
		}
		// what 0 with 0 resets the progress and shows the list again.
		Message msg = new Message();
		msg.obj = 0;
		msg.what = 0;
		handler.sendMessage(msg);
		return deleted;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cbCallLogAll:
			for (int i = 0; i < callLogs.size(); i++) {
				((MessageInfo) callLogs.get(i)).selected = selectAllBox.isChecked();
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.btnDelete:
			menuDialog = new CallTypeFilterDialog(this);
			menuDialog.show();
			// Each menu row carries its position as an Integer tag.
			ViewGroup rows = (ViewGroup) menuDialog.findViewById(R.id.llCallTypes);
			for (int i = 0; i < rows.getChildCount(); i++) {
				rows.getChildAt(i).setTag(Integer.valueOf(i));
				rows.getChildAt(i).setOnClickListener(new CallLogItemClickListener(this));
			}
			break;
		case R.id.llCallLogBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.clean_call_log);
		listView = (ListView) findViewById(R.id.lvCallLog);
		selectAllBox = (CheckBox) findViewById(R.id.cbCallLogAll);
		deleteButton = (Button) findViewById(R.id.btnDelete);
		cleanButton = (LinearLayout) findViewById(R.id.llOneClean);
		loadingImage = (ImageView) findViewById(R.id.ivLoading);
		percentProgress = (CircleProgress) findViewById(R.id.cpPercent);
		selectAllBox.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.llCallLogBack).setOnClickListener(this);
		listView.setDivider(null);
		// The call log loads once per creation.
		new CallLogLoadTask(this).execute(new Object[] { null });
	}
}
