/*
 * Seeds SMS threads 7 and 8 through CleanMsgTest.sms, then opens CleanMsgOne for thread 7 using
 * the extras msg_thread and msg_name. The test ticks two of the thread's three messages and
 * confirms the delete. It then checks the header, that only thread 7 lost rows, and that taps on a
 * removed row's check box never reach the message that is left.
 */
package com.minolix.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.minolix.cleaner.model.HistoryInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(Host.Runner.class)
public class CleanMsgOneTest {
	@Rule
	public final Host.Phone phone = new Host.Phone();

	@Before
	public void setUp() {
		CleanMsgTest.sms(7, "5550001", "hi", 1, 100);
		CleanMsgTest.sms(7, null, "hello", 2, 200);
		CleanMsgTest.sms(7, "5550001", "bye", 1, 300);
		// Thread 8 must come through untouched, which shows the deletion stays within the opened
		// thread.
		CleanMsgTest.sms(8, "5550009", "other", 1, 400);
	}

	@Test
	public void listsTheThreadAndDeletesTheTickedMessages() {
		// The thread id goes in as a long; the name labels the incoming (type 1) messages, and the
		// outgoing one shows as "Me:".
		Intent intent = new Intent().putExtra("msg_thread", 7L).putExtra("msg_name", "Alice");
		CleanMsgOne one = Host.start(CleanMsgOne.class, intent);
		Host.waitFor(() -> one.listView.getChildCount() == 3);
		String screen = Host.screen(one);
		// Messages are expected in date order 100, 200, 300: hi, hello, bye.
		assertTrue(screen, screen.contains("[Messages: 3] [All] [Alice : ] [hi] [Me:] [hello] [Alice : ] [bye]"));

		((CheckBox) one.listView.getChildAt(0).findViewById(R.id.cbMsgOneState)).performClick();
		CheckBox byeRow = (CheckBox) one.listView.getChildAt(2).findViewById(R.id.cbMsgOneState);
		byeRow.performClick();
		one.findViewById(R.id.llOneClean).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> one.headerText.getText().toString().startsWith("Messages deleted"));

		assertEquals("Messages deleted: 2", one.headerText.getText().toString());
		// Thread 7 keeps only "hello", the message left unticked.
		assertEquals(1, CleanMsgTest.count("thread_id = 7"));
		assertEquals(1, CleanMsgTest.count("thread_id = 8"));
		assertEquals(1, one.listView.getAdapter().getCount());
		// taps on a deleted message's row tick no other message
		byeRow.performClick();
		byeRow.performClick();
		// The one message left is "hello", which was never ticked, so it must still read false
		// after both taps.
		assertEquals(false, ((HistoryInfo) one.messages.get(0)).selected);
	}
}
