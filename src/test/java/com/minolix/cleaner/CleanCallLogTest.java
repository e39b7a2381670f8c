/*
 * Fills the call log provider with calls of chosen numbers, names, dates and types, then drives
 * CleanCallLog through loading, the select-all box, the call type menu and the confirm dialog.
 * Each test checks both the rows left in the provider and the list the activity shows.
 * deleteTicked knows the worker is done because deleteCallLogs ends with a what 0 message carrying
 * 0, which sets the dial to "0%".
 */
package com.minolix.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.minolix.cleaner.model.MessageInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(Host.Runner.class)
public class CleanCallLogTest {
	@Rule
	public final Host.Phone phone = new Host.Phone();

	private static void call(String number, String name, long date, int type) {
		// Host.insert stores each value as a string and keeps null as null, so a call made with no
		// name has no cached name, and the list then shows its number.
		Host.insert(CallLog.Calls.CONTENT_URI, "number", number, "name", name, "date", date, "type", type);
	}

	private static String numbersLeft() {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
				CallLog.Calls.CONTENT_URI, new String[] { "number" }, null, null, "date");
		StringBuilder numbers = new StringBuilder();
		while (cursor.moveToNext()) {
			numbers.append(cursor.getString(0)).append(" ");
		}
		cursor.close();
		return numbers.toString().trim();
	}

	private static CleanCallLog loaded() {
		CleanCallLog log = Host.start(CleanCallLog.class, new Intent());
		// The wait ends once the adapter is bound and the list has one child view per loaded call.
		Host.waitFor(() -> log.listView.getChildCount() == log.callLogs.size());
		return log;
	}

	// ticks every row, picks the menu row, confirms and waits for the deletion to end
	private static void deleteTicked(CleanCallLog log, int menuRow) {
		log.selectAllBox.performClick();
		log.deleteButton.performClick();
		((ViewGroup) log.menuDialog.findViewById(R.id.llCallTypes)).getChildAt(menuRow).performClick();
		// The dial text is cleared first, so the wait below cannot pass on a "0%" shown before the
		// deletion ran.
		log.percentProgress.setText("");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the deletion ends by putting the dial back to 0%
		Host.waitFor(() -> log.percentProgress.getText().toString().equals("0%"));
	}

	private static int icon(CleanCallLog log, int row) {
		ImageView view = (ImageView) log.listView.getChildAt(row).findViewById(R.id.ivCallType);
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsTheCallsAndDeletesTheTickedOnesOfTheChosenType() {
		call("5550001", "Alice", 1000, CallLog.Calls.INCOMING_TYPE);
		call("5550002", null, 2000, CallLog.Calls.OUTGOING_TYPE);
		call("5550003", null, 3000, CallLog.Calls.MISSED_TYPE);
		call("5550004", "Bob", 4000, CallLog.Calls.INCOMING_TYPE);
		CleanCallLog log = loaded();
		String screen = Host.screen(log);
		assertTrue(screen, screen.contains("[Bob]"));
		// loadCallLogs uses the default sort order, newest first: Bob (4000), 5550003 (3000),
		// 5550002 (2000), Alice (1000).
		assertTrue(screen, screen.indexOf("[5550003]") < screen.indexOf("[Alice]"));
		// Rows 0 to 2 are Bob (incoming), 5550003 (missed) and 5550002 (outgoing), so each call
		// type has its own header icon.
		assertEquals(R.drawable.ic_call_log_header_incoming_call, icon(log, 0));
		assertEquals(R.drawable.ic_call_log_header_missed_call, icon(log, 1));
		assertEquals(R.drawable.ic_call_log_header_outgoing_call, icon(log, 2));
		// Alice's check box, in row 3, is taken before the deletion shrinks the list to two rows.
		CheckBox lastRow = (CheckBox) log.listView.getChildAt(3).findViewById(R.id.cbCallLogState);

		// Every row is ticked, so the incoming filter deletes Bob and Alice and keeps 5550002 and
		// 5550003.
		deleteTicked(log, CallLog.Calls.INCOMING_TYPE);
		assertEquals("5550002 5550003", numbersLeft());
		assertEquals(2, log.listView.getAdapter().getCount());
		assertTrue(log.cleanButton.isClickable());
		// a tap on a row past the shrunk list unticks no other row
		lastRow.performClick();
		// After the removal, index 1 of callLogs is 5550002, still ticked from select-all, and the
		// tap on Alice's old box must leave it so.
		assertTrue(((MessageInfo) log.callLogs.get(1)).selected);
	}

	@Test
	public void aTypeWithNoCallsDeletesNothing() {
		call("5550001", "Alice", 1000, CallLog.Calls.INCOMING_TYPE);
		CleanCallLog log = loaded();
		// MISSED_TYPE is 3 and the only call is incoming, so no row matches the filter; the walk
		// still ends with the what 0 message that the wait relies on.
		deleteTicked(log, CallLog.Calls.MISSED_TYPE);
		assertEquals("5550001", numbersLeft());
		assertEquals(1, log.listView.getAdapter().getCount());
	}

	@Test
	public void anEmptyCallLogLeavesTheControlsDisabled() {
		CleanCallLog log = Host.start(CleanCallLog.class, new Intent());
		Host.settle();
		// An empty provider makes loadCallLogs return an empty list, which sets hasCallLogs to
		// false.
		assertFalse(log.hasCallLogs);
		assertFalse(log.selectAllBox.isClickable());
		assertFalse(log.deleteButton.isClickable());
		assertFalse(log.cleanButton.isClickable());
	}
}
