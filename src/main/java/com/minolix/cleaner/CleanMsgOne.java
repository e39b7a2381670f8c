package com.minolix.cleaner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minolix.cleaner.adapter.MsgOneAdapter;
import com.minolix.cleaner.model.HistoryInfo;
import com.minolix.cleaner.util.CleanerUtils;
import com.minolix.cleaner.views.CircleProgress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the messages of one thread, given by the msg_name and msg_thread extras, and deletes the
 * selected ones.
 */
public class CleanMsgOne extends Activity implements View.OnClickListener {

	String contactName = null;
	long threadId = 0L;

	// background scan task
	MsgOneScanTask loadTask = null;

	// true while the activity is in the foreground
	boolean resumed = false;

	// message adapter
	MsgOneAdapter adapter = null;

	// thread handler to update view
	Handler handler = new MsgOneHandler(this);

	// display message
	ListView listView = null;

	// message number
	TextView headerText = null;

	// one click clean button
	LinearLayout oneCleanButton = null;

	// loading animation
	ImageView loadingImage = null;

	// scan progress bar
	CircleProgress percentProgress = null;

	// scan status text
	TextView scanText = null;

	// select all or unselect all
	CheckBox selectAllBox = null;

	// all messages
	List messages = null;

	// processed message number
	int processedCount = 0;

	// total message number
	int totalMessages = 0;

	int deletedCount = 0;

	// select all state
	boolean allSelected = false;

	// scan conversation
	final List loadMessages(Context context, long threadId, String name) {
		// One HistoryInfo per message: its _id, the contact name, body, type and selection.
		List messages = new ArrayList();
		// select columns
		String[] columnStr = { "_id", "body", "type", "date" };
		Uri uri = Uri.parse("content://sms/");
		// cursor
		Cursor cursor = null;
		// Messages come oldest first. Failures are swallowed, so a null cursor or an error returns
		// the messages read so far.
		try {
			// search message
			cursor = context.getContentResolver().query(uri, columnStr,
					"thread_id=?", new String[] { Long.toString(threadId) },
					"date");
			if (cursor.moveToFirst()) {
				int num = cursor.getCount();
				int number = 0;
				do {
					// serial number
					number++;
					long id = cursor.getLong(0);
					String body = cursor.getString(1);
					int messageType = cursor.getInt(2);
					// wrap in history info
					HistoryInfo info = new HistoryInfo();
					info.id = id;
					info.name = name;
					info.body = body;
					info.type = messageType;
					messages.add(info);
					// percent
					int percent = number * 100 / num;
					// progress handler
					Message msg = new Message();
					// This is the percent of rows read: the 3rd of 8 gives 37. num is at least 1
					// here because moveToFirst succeeded.
					msg.obj = percent;
					msg.what = 2;
					handler.sendMessage(msg);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return messages;
	}

	static void debugLog() {
	}

	// add to handler queue
	final synchronized void publishProgress(final int percent) {
		// Progress reaches the views through the handler queue.
		handler.post(new PositionUpdateRunnable(this, percent));
	}

	// show the progress percent
	static void setProgressPercent(CleanMsgOne one, int percent) {
		one.percentProgress.setProgress(percent);
		one.percentProgress.setText(percent + "%");
	}

	// select all and unselect all
	private void toggleSelectAll() {
		// Each row is set to the opposite of the allSelected flag, regardless of its own state.
		int size = messages.size();
		for (int i = 0; i < size; i++) {
			if (!allSelected) {
				((HistoryInfo) messages.get(i)).selected = true;
			} else {
				((HistoryInfo) messages.get(i)).selected = false;
			}
		}
		if (allSelected) {
			allSelected = false;
		} else {
			allSelected = true;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * This resets only the flag; rows keep their selection.
	 */
	static void resetSelectAll(CleanMsgOne one) {
		one.allSelected = false;
	}

	// bind the message list to the list view
	static void showMessages(CleanMsgOne one) {
		one.adapter = new MsgOneAdapter(one, one.messages, one.handler);
		one.listView.setAdapter(one.adapter);
	}

	// delete the selected messages, returns the number of deleted messages
	static int deleteSelectedMessages(CleanMsgOne one) {
		one.processedCount = 0;
		// The total is taken before any removal, so the percent still reaches 100 while the list
		// shrinks. An empty list never enters the loop, so the division cannot hit zero.
		one.totalMessages = one.messages.size();
		Iterator iterator = one.messages.iterator();
		int deleted = 0;
		while (iterator.hasNext()) {
			one.processedCount++;
			HistoryInfo info = (HistoryInfo) iterator.next();
			if (info.selected) {
				// Deletes by the stored _id. The sum counts what deleteSmsById reports.
				deleted = CleanerUtils.deleteSmsById(one, info.id) + deleted;
				iterator.remove();
			}
			one.publishProgress(one.processedCount * 100 / one.totalMessages);
		}
		// The count is set before the handler that shows it is told that deletion has finished.
		one.deletedCount = deleted;
		one.handler.sendEmptyMessage(1);
		return deleted;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llMsgOneBack:
			finish();
			break;
		case R.id.cbMsgAll:
			toggleSelectAll();
			break;
		case R.id.llOneClean:
			boolean hasSelect = false;
			int size = messages.size();
			for (int i = 0; i < size; i++) {
				if (((HistoryInfo) messages.get(i)).selected) {
					hasSelect = true;
					break;
				}
			}
			// select, ask clear
			if (hasSelect) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.warn);
				builder.setMessage(R.string.msg_delete_message);
				builder.setPositiveButton(R.string.confirm,
						new MsgOneConfirmListener(this));
				builder.setNegativeButton(R.string.cancel,
						new MsgOneCancelListener(this));
				builder.show();
			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.msg_delete_message_null),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.clean_msg_one);
		listView = (ListView) findViewById(R.id.lvMsgOne);
		headerText = (TextView) findViewById(R.id.tvMsgOneNum);
		oneCleanButton = (LinearLayout) findViewById(R.id.llOneClean);
		loadingImage = (ImageView) findViewById(R.id.ivLoading);
		percentProgress = (CircleProgress) findViewById(R.id.cpPercent);
		scanText = (TextView) findViewById(R.id.tvScan);
		selectAllBox = (CheckBox) findViewById(R.id.cbMsgAll);
		oneCleanButton.setOnClickListener(this);
		selectAllBox.setOnClickListener(this);
		findViewById(R.id.llMsgOneBack).setOnClickListener(this);
		// get parent intent message
		Bundle data = getIntent().getExtras();
		if (data != null) {
			contactName = data.getString("msg_name");
			// Without extras, threadId stays 0 and contactName stays null.
			threadId = data.getLong("msg_thread");
		}
		listView.setDivider(null);
		// The scan runs once per creation, not on each resume.
		loadTask = new MsgOneScanTask(this);
		loadTask.execute(new Void[] { null });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}
}
