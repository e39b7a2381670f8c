/*
 * Checks four places for leftover traces (clipboard, browser bookmarks and two suggestion
 * providers), lists them with found ones preselected, and clears the checked ones on request.
 * scanTraces fills the has* flags while reporting 25 to 100 percent through the handler.
 * showTraces then turns the flags into four ListItems in a fixed order, and onClick relies on that
 * order by index. Clean results are summed into one toast count, and then every item is unchecked.
 */
package com.minolix.cleaner;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minolix.cleaner.adapter.TraceAdapter;
import com.minolix.cleaner.model.ListItem;
import com.minolix.cleaner.util.CleanerUtils;
import com.minolix.cleaner.views.CircleProgress;

import java.util.ArrayList;

public class CleanTrace extends Activity implements View.OnClickListener {

	public static String vendingPackage = "com.android.vending";
	/**
	 * Each URI is probed in scanTraces and deleted in onClick, so changing a constant changes
	 * both.
	 */
	public static String vendingSuggestionsUri = "content://com.google.android.finsky.RecentSuggestionsProvider/suggestions";
	public static String talkPackage = "com.google.android.talk";
	public static String talkSuggestionsUri = "content://com.google.android.talk.SuggestionProvider/suggestions";

	// clipboard has trace
	boolean hasClipTrace = false;

	// market search suggestions
	boolean hasMarketTrace;

	// android gtalk app
	boolean hasGtalkTrace;

	// broswer has history trace
	boolean hasBrowserTrace;

	// task to load info
	TraceScanTask loadTask = null;

	// progress handler
	private Handler handler = new TraceProgressHandler(this);

	// adapter
	TraceAdapter adapter = null;

	// all trace information
	ArrayList traceItems = new ArrayList();

	// display trace list view
	ListView listView = null;

	// one click button
	LinearLayout oneCleanButton = null;

	// loading
	RelativeLayout loadingLayout = null;

	// scan text
	TextView scanText = null;

	// scan percent progress
	CircleProgress percentProgress = null;

	// this activity is top
	boolean resumed = false;

	// clear all selected item
	private void clearSelection() {
		// Unchecks every item but leaves expanded as it is, so the collapsed state set by onClick
		// is kept.
		for (int i = 0; i < traceItems.size(); i++) {
			((ListItem) (traceItems.get(i))).checked = false;
		}
		// adapter is only assigned in showTraces, so this call needs the list to have been shown
		// first.
		adapter.notifyDataSetChanged();
	}

	// add progress percent
	final void publishProgress(int percent) {
		// send message
		Message msg = new Message();
		// Progress is sent as what 1 with the percent boxed in obj, for TraceProgressHandler to
		// read.
		msg.what = 1;
		msg.obj = percent;
		handler.sendMessage(msg);
	}

	// check which traces exist
	static void scanTraces(CleanTrace trace) {
		// The progress steps bracket the three checks: 25 before the talk check, 50 after it, 75
		// after the bookmark check and 100 after the market check.
		trace.publishProgress(25);
		trace.hasGtalkTrace = CleanerUtils.hasQueryResult(trace, talkSuggestionsUri);
		trace.publishProgress(50);
		trace.hasBrowserTrace = CleanerUtils.hasBookmarks(trace);
		trace.publishProgress(75);
		trace.hasMarketTrace = CleanerUtils.hasQueryResult(trace, vendingSuggestionsUri);
		trace.publishProgress(100);
	}

	// build the trace list, items with traces are preselected
	static void showTraces(CleanTrace trace) {
		// Clearing first keeps the list at exactly four items if this runs again.
		trace.traceItems.clear();
		// clipboard
		ListItem clipItem = new ListItem();
		clipItem.checked = false;
		clipItem.name = trace.getResources().getString(R.string.trace_clip);
		clipItem.expanded = false;
		// A found trace starts both checked and expanded; otherwise it starts unchecked and
		// collapsed.
		if (trace.hasClipTrace) {
			clipItem.checked = true;
			clipItem.expanded = true;
		}
		// Position 0. onClick maps index 0 to the clipboard, 1 to the browser, 2 to the market and
		// 3 to gtalk, so this add order must match.
		trace.traceItems.add(clipItem);
		// browser
		ListItem browserItem = new ListItem();
		browserItem.checked = false;
		browserItem.name = trace.getResources().getString(R.string.trace_browser);
		browserItem.expanded = false;
		if (trace.hasBrowserTrace) {
			browserItem.checked = true;
			browserItem.expanded = true;
		}
		trace.traceItems.add(browserItem);
		// market
		ListItem marketItem = new ListItem();
		marketItem.checked = false;
		marketItem.name = trace.getResources().getString(R.string.trace_market);
		marketItem.expanded = false;
		if (trace.hasMarketTrace) {
			marketItem.checked = true;
			marketItem.expanded = true;
		}
		trace.traceItems.add(marketItem);
		// gtalk
		ListItem gtalkItem = new ListItem();
		gtalkItem.checked = false;
		gtalkItem.name = trace.getResources().getString(R.string.trace_gtalk);
		gtalkItem.expanded = false;
		if (trace.hasGtalkTrace) {
			gtalkItem.checked = true;
			gtalkItem.expanded = true;
		}
		trace.traceItems.add(gtalkItem);
		trace.adapter = new TraceAdapter(trace, trace.traceItems);
		trace.listView.setAdapter(trace.adapter);
		// Sets the progress display back to 0 once the list is bound.
		trace.publishProgress(0);
		// Enables the clean button only after the items exist.
		CleanerUtils.setCleanButtonState(trace.oneCleanButton, true);
	}

	@Override
	public void onClick(View view) {
		// click with id
		switch (view.getId()) {
		// clear
		case R.id.llOneClean:
			// the number of clean
			int totalSize = 0;
			// clean each checked trace
			for (int index = 0; index < traceItems.size(); index++) {
				// clipboard
				if (index == 0 && ((ListItem) (traceItems.get(0))).checked) {
					// The clipboard and browser results are added to the total as returned, and
					// the item is always collapsed.
					int size = CleanerUtils.clearClipboard(this);
					((ListItem) (traceItems.get(index))).expanded = false;
					totalSize += size;
				}
				// browser
				if (index == 1 && ((ListItem) (traceItems.get(1))).checked) {
					int size = CleanerUtils.clearBrowserHistory(this);
					((ListItem) (traceItems.get(index))).expanded = false;
					totalSize += size;
				}
				// market
				if (index == 2 && ((ListItem) (traceItems.get(2))).checked) {
					int size = CleanerUtils.deleteByUri(this,
							vendingSuggestionsUri);
					// A result of -1 leaves the item expanded and adds nothing to the total. Any
					// other count, including 0, collapses it. For example, market 4 and gtalk -1
					// add 4.
					if (size != -1) {
						((ListItem) (traceItems.get(index))).expanded = false;
						totalSize += size;
					}
				}
				// gtalk
				if (index == 3 && ((ListItem) (traceItems.get(3))).checked) {
					int size = CleanerUtils.deleteByUri(this,
							talkSuggestionsUri);
					if (size != -1) {
						((ListItem) (traceItems.get(index))).expanded = false;
						totalSize += size;
					}
				}
			}
			// toast
			Toast.makeText(
					this,
					getResources().getString(R.string.trace_clean_front)
							+ " " + totalSize + " "
							+ getResources().getString(R.string.trace_clean_end),
					Toast.LENGTH_SHORT).show();

			// after clean, no select
			clearSelection();
			// clearSelection runs after the toast even when a provider deletion returned -1.
			break;

		case R.id.llTraceBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_trace);
		listView = (ListView) findViewById(R.id.lvTraces);
		oneCleanButton = (LinearLayout) findViewById(R.id.llOneClean);
		loadingLayout = (RelativeLayout) findViewById(R.id.inTraceLoading);
		scanText = (TextView) findViewById(R.id.tvScan);
		percentProgress = (CircleProgress) findViewById(R.id.cpPercent);
		findViewById(R.id.llTraceBack).setOnClickListener(this);
		// listenner
		oneCleanButton.setOnClickListener(this);
		listView.setDivider(null);
		// task
		loadTask = new TraceScanTask(this);
		// The scan starts only in onCreate, so coming back to this screen keeps the earlier
		// results.
		loadTask.execute(new Void[] { null });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// resumed is true only between onResume and onPause.
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}
}
