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

import com.minolix.cleaner.adapter.MsgAdapter;
import com.minolix.cleaner.model.FileInfo;
import com.minolix.cleaner.util.CleanerUtils;
import com.minolix.cleaner.views.CircleProgress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists SMS conversations and deletes every message in the threads the user picks. The scan runs
 * again on each resume, so the list reflects deletions made on other screens.
 */
public class CleanMsg extends Activity implements View.OnClickListener {

	// true while the activity is in the foreground
	boolean resumed = false;

	// background scan task
	MsgScanTask loadTask = null;

	// session adapter
	MsgAdapter adapter = null;

	// handler that updates the views
	Handler handler = new CleanMsgHandler(this);

	// select all check box
	CheckBox selectAllBox = null;

	// display session
	ListView listView = null;

	// session number
	TextView allSessionText = null;

	// message number
	TextView allMessageText = null;

	// one click clean button
	LinearLayout oneCleanButton = null;

	// loading animation
	ImageView loadingImage = null;

	// scan progress bar
	CircleProgress percentProgress = null;

	// scan status text
	TextView scanText = null;

	// all session list
	List sessions = null;

	// session index
	int sessionIndex = 0;

	// message number
	int messageCount = 0;

	// number of conversations found
	int conversationTotal = 0;

	// selected session number
	int selectedSessionCount = 0;

	// number of deleted messages
	int deletedMessageCount = 0;

	// total session number
	int totalSessionCount = 0;

	// number of sessions processed during deletion
	int scannedSessionCount = 0;

	// select all state
	boolean allSelected = false;

	// scan conversation
	final List loadSessions(Context context) {
		// sessionIndex restarts with each scan. messageCount is not reset here and keeps adding
		// across scans unless resetMessageCount runs first.
		sessionIndex = 0;
		List sessions = new ArrayList();
		// select field
		String[] columnStr = { "_id", "date" };
		Uri uri = Uri.parse("content://mms-sms/conversations");
		uri = uri.buildUpon()
				.appendQueryParameter("simple", "true").build();
		Cursor cursor = null;
		try {
			// Newest conversations come first. A null cursor or any failure ends the scan and
			// returns the sessions collected so far.
			cursor = context.getContentResolver().query(uri, columnStr, null,
					null, "date desc");
			// all session number
			conversationTotal = cursor.getCount();
			if (cursor.moveToFirst()) {
				// One FileInfo per thread: its id, contact name, message count and selection.
				do {
					// thread id
					long threadId = cursor.getLong(0);
					// session name
					String name = CleanerUtils.getContactName(context, threadId);
					// new file info
					FileInfo sessionInfo = new FileInfo();
					// thread id
					sessionInfo.threadId = threadId;
					// A failure in one thread skips only that thread, and the loop goes on with
					// the next.
					Cursor curConversation = null;
					try {
						curConversation = CleanerUtils.querySmsThread(
								context, threadId);
						if (curConversation != null) {
							// thread message number
							int num = curConversation.getCount();
							// number of messages in the thread
							sessionInfo.messageCount = num;
							messageCount += curConversation.getCount();
							curConversation.close();
							// session name
							sessionInfo.name = name;
							// session index
							int index = sessionIndex + 1;
							// message number
							int msgNum = messageCount;
							// progress handler message
							Message msg = new Message();
							// What 1 reports progress. The count includes the thread just read, so
							// the first thread reports 1. The message number is a running total:
							// threads of 3 and 5 messages report 3, then 8.
							Bundle data = new Bundle();
							data.putString("msg_session_num", index + "");
							data.putString("msg_message_num", msgNum + "");
							msg.what = 1;
							msg.setData(data);
							handler.sendMessage(msg);
							// Every readable thread advances the index, whether or not it has a
							// name.
							sessionIndex++;
							// sessions without a name are not listed
							if (sessionInfo.name != null)
								sessions.add(sessionInfo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (curConversation != null) {
							curConversation.close();
						}
					}
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return sessions;
	}

	static void debugLog() {
	}

	// show the progress percent
	static void setProgressPercent(CleanMsg msg, int percent) {
		msg.percentProgress.setProgress(percent);
		msg.percentProgress.setText(percent + "%");
	}

	// select all and unselect all
	private void toggleSelectAll() {
		// Each row is set to the opposite of the page-wide flag, ignoring its own state. If one
		// row is unticked while allSelected is true, a single tap clears every row.
		int sessionSize = sessions.size();
		for (int i = 0; i < sessionSize; i++) {
			if (!allSelected) {
				((FileInfo) sessions.get(i)).selected = true;
			} else {
				((FileInfo) sessions.get(i)).selected = false;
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
	 * This resets only the flag; rows keep their current selection.
	 */
	static void resetSelectAll(CleanMsg msg) {
		msg.allSelected = false;
	}

	// bind the session list to the list view
	static void showSessions(CleanMsg msg) {
		// A new adapter is bound each time, so a rescan replaces the old rows.
		msg.adapter = new MsgAdapter(msg, msg.sessions, msg.handler);
		msg.listView.setAdapter(msg.adapter);
	}

	static void resetSessionIndex(CleanMsg msg) {
		msg.sessionIndex = 0;
	}

	static void resetMessageCount(CleanMsg msg) {
		msg.messageCount = 0;
	}

	// delete the selected sessions, returns the number of deleted messages
	static int deleteSelectedSessions(CleanMsg msg) {
		// The returned total counts messages reported by deleteSmsThread, not threads.
		msg.selectedSessionCount = 0;
		msg.deletedMessageCount = 0;
		msg.totalSessionCount = msg.sessions.size();
		msg.scannedSessionCount = 0;
		// Removal goes through the iterator so the list can shrink while being walked. Deleted
		// sessions drop out of the list the adapter shows.
		Iterator iterator = msg.sessions.iterator();
		int deleted = 0;
		while (iterator.hasNext()) {
			msg.scannedSessionCount++;
			FileInfo sessionInfo = (FileInfo) iterator.next();
			if (sessionInfo.selected) {
				msg.selectedSessionCount++;
				deleted = CleanerUtils.deleteSmsThread(msg, sessionInfo.threadId) + deleted;
				iterator.remove();
			}
			// One progress post is made per scanned session, selected or not, so progress follows
			// scannedSessionCount against totalSessionCount.
			msg.handler.post(new MsgProgressRunnable(msg));
		}
		msg.deletedMessageCount = deleted;
		// This tells the handler that deletion has finished.
		msg.handler.sendEmptyMessage(2);
		return deleted;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cbMsgAll:
			toggleSelectAll();
			break;
		case R.id.llOneClean:
			boolean hasSelect = false;
			int size = sessions.size();
			for (int i = 0; i < size; i++) {
				if (((FileInfo) sessions.get(i)).selected) {
					hasSelect = true;
					break;
				}
			}
			// select, ask clear
			if (hasSelect) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.warn);
				builder.setMessage(R.string.msg_delete_session);
				builder.setPositiveButton(R.string.confirm,
						new MsgConfirmListener(this));
				builder.setNegativeButton(R.string.cancel,
						new MsgCancelListener(this));
				builder.show();
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.msg_delete_session_null),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.llMsgBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.clean_msg);
		listView = (ListView) findViewById(R.id.lvMsg);
		allSessionText = (TextView) findViewById(R.id.tvMsgAllSession);
		allMessageText = (TextView) findViewById(R.id.tvMsgAllMessage);
		oneCleanButton = (LinearLayout) findViewById(R.id.llOneClean);
		loadingImage = (ImageView) findViewById(R.id.ivLoading);
		percentProgress = (CircleProgress) findViewById(R.id.cpPercent);
		scanText = (TextView) findViewById(R.id.tvScan);
		selectAllBox = (CheckBox) findViewById(R.id.cbMsgAll);
		oneCleanButton.setOnClickListener(this);
		selectAllBox.setOnClickListener(this);
		findViewById(R.id.llMsgBack).setOnClickListener(this);
		listView.setOnItemClickListener(new MsgItemClickListener(this));
		listView.setDivider(null);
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
		// A fresh scan runs on every resume, so the list is rebuilt after returning from another
		// screen.
		loadTask = new MsgScanTask(this);
		loadTask.execute(new Void[] { null });
	}
}
