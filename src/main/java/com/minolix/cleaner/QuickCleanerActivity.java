/*
 * Main screen of the cleaner. It shows the last clean time and size, opens the per-category
 * cleaning screens and runs the one-click clean. The one-click path disables the button, clears
 * browser history and the clipboard, then starts CleanTask. PackageCacheObserver callbacks then
 * update scannedCount, percent and cacheTotal and post to QuickCleanerHandler, which saves and
 * shows the result. Back asks for confirmation before finishing, and destroying the activity kills
 * the process.
 */
package com.minolix.cleaner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.minolix.cleaner.util.AnalyticsHelper;
import com.minolix.cleaner.util.CleanerUtils;
import com.minolix.cleaner.views.CircleProgress;

public class QuickCleanerActivity extends Activity implements
		View.OnClickListener {

    TextView lastCleanTimeView = null;
    TextView lastCleanSizeView = null;
    CircleProgress progressView = null;
    LinearLayout oneCleanButton = null;

    /**
     * Created along with the activity on the main thread's looper, so observer callbacks on binder
     * threads can post UI updates through it.
     */
    Handler handler = new QuickCleanerHandler(this);
    //每个模块扫描完成个数，每当扫描完成一个模块incrementScanned()只执行一次
    int scannedCount = 0;
    //总扫描个数，在扫描清理历史记录中个数初始按已安装包个数赋于
    int totalPackageCount = 0;
    /**
     * Sum in bytes of the nonzero cache sizes reported by observers; QuickCleanerHandler formats
     * it for display and storage.
     */
    long cacheTotal = 0;
    /**
     * Last percent computed by an observer, written while holding the activity lock.
     */
    int percent = 0;

    /**
     * 更新清理进度条的值与显示文字
     */
    final void updateProgress(int i) {
        progressView.setText(i + "%");
        progressView.setProgress(i);
    }

    /**
     * Shows the saved or just-computed last clean time and size and makes the size line visible.
     * It also re-enables the one-click button and resets the ring to 0%.
     */
    final void showLastClean(String time, String size) {
        String lastCleanTimeStr = getResources().getString(
                R.string.last_clean_time);
        String lastCleanSizeStr = getResources().getString(
                R.string.last_clean_size);
        lastCleanTimeView.setText(lastCleanTimeStr +" "+time);
        lastCleanSizeView.setVisibility(View.VISIBLE);
        lastCleanSizeView.setText(lastCleanSizeStr+" "+size);
        CleanerUtils.setCleanButtonState(oneCleanButton, true);
        updateProgress(0);
    }

    /**
     * 递增scannedCount的值
     */
    synchronized final void incrementScanned() {
        // Synchronized on the activity, the same lock PackageCacheObserver holds, so concurrent
        // callbacks never lose an increment.
        scannedCount += 1;
    }

    /**
     * Dispatches on the clicked view's id; each category button opens its screen, and the
     * recommends image also slides the new screen in from the right.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llOneClean:
                CleanerUtils.setCleanButtonState(oneCleanButton, false);
                // Browser history and the clipboard are cleared on the UI thread before the
                // background package scan starts.
                CleanerUtils.clearBrowserHistory(this);
                CleanerUtils.clearClipboard(getApplicationContext());
                // The button stays disabled until QuickCleanerHandler calls showLastClean at the
                // end of the scan.
                new CleanTask(this).execute(new Object[]{null});
                break;
            case R.id.llCleanCache:
                startActivity(new Intent(this,  CleanCache.class));
                break;
            case R.id.llCleanTrace:
                startActivity(new Intent(this, CleanTrace.class));
                break;
            case R.id.llCleanCallLog:
                startActivity(new Intent(this, CleanCallLog.class));
                break;
            case R.id.llCleanMsg:
                startActivity(new Intent(this, CleanMsg.class));
                break;
            case  R.id.ivRecommends:
            	startActivity(new Intent(this, RecommendActivity.class));
            	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            	break;
        }
    }

    /**
     * 一键清理主界面
     *
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.startAnalytics(this);
        GoogleAnalyticsTracker.getInstance().trackPageView("/QuickCleaner");
        setContentView(R.layout.main);
        lastCleanTimeView = (TextView) findViewById(R.id.tvLastCleanTime);
        lastCleanSizeView = (TextView) findViewById(R.id.tvLastCleanSize);
        progressView = (CircleProgress) findViewById(R.id.cpPercent);
        oneCleanButton = (LinearLayout) findViewById(R.id.llOneClean);
        findViewById(R.id.llCleanCache).setOnClickListener(this);
        findViewById(R.id.llCleanTrace).setOnClickListener(this);
        findViewById(R.id.llCleanCallLog).setOnClickListener(this);
        findViewById(R.id.llCleanMsg).setOnClickListener(this);
        findViewById(R.id.ivRecommends).setOnClickListener(this);
        oneCleanButton.setOnClickListener(this);
        // Both keys are written together by QuickCleanerHandler after a clean; on first launch the
        // time is null and the last-clean views keep their layout defaults.
        SharedPreferences prefs = getSharedPreferences("last_clean", MODE_PRIVATE);
        String lastCleanTime = prefs.getString("last_clean_time", null);
        String lastCleanSize = prefs.getString("last_clean_size", null);
        if (lastCleanTime != null) {
            showLastClean(lastCleanTime, lastCleanSize);
        }
        CleanerUtils.downloadUpdate(this);
    }


    protected void onDestroy() {
        super.onDestroy();
        GoogleAnalyticsTracker.getInstance().stop();
        // Ends the whole app process, along with any background task still running in it.
        Process.killProcess(Process.myPid());
    }


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back shows an exit confirmation instead of finishing at once; returning false leaves the
		// event unconsumed for every key.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AlertDialog.Builder warn = new AlertDialog.Builder(this);
			warn.setTitle(R.string.warn);
			warn.setMessage(R.string.exit_warn);
			warn.setPositiveButton(R.string.confirm, new ExitConfirmListener(this));
			warn.setNegativeButton(R.string.cancel, new ExitCancelListener(this));
			warn.show();
			break;
		}
		return false;
	}
}
