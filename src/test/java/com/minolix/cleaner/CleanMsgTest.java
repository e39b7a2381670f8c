/*
 * Seeds the SMS provider with three threads and a contact lookup row, then drives CleanMsg through
 * several flows. The tests cover the scanned totals and rows, deleting ticked threads after a
 * confirm, the toast when nothing is ticked, select-all after an untick, a rescan on resume, and
 * opening a thread in CleanMsgOne. sms and count are static so that CleanMsgOneTest can reuse
 * them. scanned waits until the adapter exists and two rows are laid out.
 */
package com.minolix.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.minolix.cleaner.model.FileInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(Host.Runner.class)
public class CleanMsgTest {
	static final Uri SMS = Uri.parse("content://sms/");
	private final Context app = RuntimeEnvironment.getApplication();
	@Rule
	public final Host.Phone phone = new Host.Phone();

	@Before
	public void setUp() {
		// This lookup row maps 5550001 to Alice, so thread 1 is expected under her name, while
		// 5550002 has no contact and shows as its number.
		Host.insert(Uri.parse("content://com.android.contacts/phone_lookup"), "number", "5550001",
				"display_name", "Alice");
		// thread 1: Alice, 3 messages; thread 2: a number with no contact, 2; thread 3: no address, 1
		sms(1, "5550001", "hi", 1, 100);
		sms(1, null, "hello", 2, 200);
		sms(1, "5550001", "bye", 1, 300);
		sms(2, "5550002", "code 1234", 1, 400);
		sms(2, "5550002", "code 5678", 1, 500);
		sms(3, null, "draft", 3, 50);
	}

	static void sms(long thread, String address, String body, int type, long date) {
		// Host.insert turns every value into a string and keeps a null address as null.
		Host.insert(SMS, "thread_id", thread, "address", address, "body", body, "type", type, "date", date);
	}

	static int count(String selection) {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(SMS, null,
				selection, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private static CleanMsg scanned(ActivityController<CleanMsg> controller) {
		CleanMsg msg = controller.setup().get();
		// The tests expect two rows for three counted conversations: thread 3, whose only message
		// has no address, is counted but not listed.
		Host.waitFor(() -> msg.adapter != null && msg.listView.getChildCount() == 2);
		return msg;
	}

	private static CheckBox rowBox(CleanMsg msg, int row) {
		return (CheckBox) msg.listView.getChildAt(row).findViewById(R.id.cbMsgState);
	}

	@Test
	public void deletesTheTickedThreadsAfterAConfirm() {
		CleanMsg msg = scanned(Robolectric.buildActivity(CleanMsg.class));
		String screen = Host.screen(msg);
		// 3 + 2 + 1 messages over three threads give the totals 3 and 6.
		assertTrue(screen, screen.contains("[Conversations: 3] [Messages: 6]"));
		// Thread 2 (5550002) is row 0 and Alice's thread is row 1, as the clicks below rely on.
		assertTrue(screen, screen.contains("[5550002] [( 2 )]"));
		assertTrue(screen, screen.contains("[Alice] [( 3 )]"));

		msg.findViewById(R.id.cbMsgAll).performClick();
		// The main looper is idled so that whatever the click posts is handled before the next
		// tap.
		shadowOf(Looper.getMainLooper()).idle();
		// Unticking row 0 leaves only Alice's thread ticked, so the delete should remove 3
		// messages in 1 conversation.
		rowBox(msg, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CheckBox aliceRow = rowBox(msg, 1);
		msg.findViewById(R.id.llOneClean).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> msg.allMessageText.getText().toString().equals("Messages deleted: 3"));

		assertEquals("Conversations deleted: 1", msg.allSessionText.getText().toString());
		assertEquals(0, count("thread_id = 1"));
		assertEquals(2, count("thread_id = 2"));
		// Thread 3 was never listed, so it must keep its single message.
		assertEquals(1, count("thread_id = 3"));
		assertEquals(1, msg.listView.getAdapter().getCount());
		// taps on the deleted thread's row tick no other thread
		aliceRow.performClick();
		aliceRow.performClick();
		// After the removal, index 0 of sessions is thread 2, which was unticked before the
		// delete.
		assertEquals(false, ((FileInfo) msg.sessions.get(0)).selected);
	}

	@Test
	public void nothingTickedOnlyToasts() {
		CleanMsg msg = scanned(Robolectric.buildActivity(CleanMsg.class));
		msg.findViewById(R.id.llOneClean).performClick();
		assertEquals("Tick a conversation first", ShadowToast.getTextOfLatestToast());
		// count(null) counts every SMS row; 6 means nothing was deleted.
		assertEquals(6, count(null));
	}

	@Test
	public void unTickingARowLetsSelectAllTickEveryRowAgain() {
		CleanMsg msg = scanned(Robolectric.buildActivity(CleanMsg.class));
		msg.findViewById(R.id.cbMsgAll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		rowBox(msg, 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Unticking one row is expected to clear the select-all box.
		assertEquals(false, msg.selectAllBox.isChecked());

		// This second click ticks the box again, and the test expects every session ticked,
		// including the one unticked by hand.
		msg.findViewById(R.id.cbMsgAll).performClick();
		for (Object session : msg.sessions) {
			assertTrue(((FileInfo) session).selected);
		}
	}

	@Test
	public void aRescanCountsTheMessagesAfresh() {
		ActivityController<CleanMsg> controller = Robolectric.buildActivity(CleanMsg.class);
		CleanMsg msg = scanned(controller);
		// Pausing and resuming starts another scan; if the totals were added to the old ones they
		// would read 12, and the test expects 6.
		controller.pause().resume();
		Host.waitFor(() -> msg.listView.getVisibility() == android.view.View.VISIBLE);
		Host.settle();
		assertEquals("Messages: 6", msg.allMessageText.getText().toString());
	}

	@Test
	public void tappingAThreadOpensIt() {
		CleanMsg msg = scanned(Robolectric.buildActivity(CleanMsg.class));
		ListView list = msg.listView;
		// Position 1 is Alice's thread, so the intent must carry thread id 1 as a long along with
		// her name.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(msg).getNextStartedActivity();
		assertEquals(CleanMsgOne.class.getName(), intent.getComponent().getClassName());
		assertEquals(1L, intent.getLongExtra("msg_thread", 0));
		assertEquals("Alice", intent.getStringExtra("msg_name"));
	}
}
