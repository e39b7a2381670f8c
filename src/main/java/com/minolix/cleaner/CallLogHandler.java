/*
 * Applies CleanCallLog updates on the main thread, dispatching on msg.what.
 */
package com.minolix.cleaner;

import android.os.Handler;
import android.os.Message;

final class CallLogHandler extends Handler {

    final CleanCallLog activity;

    CallLogHandler(CleanCallLog cleanCallLog) {
        activity = cleanCallLog;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what) {
            // What 0 carries an Integer percent in obj: it sets progress, shows the logs,
            // refreshes the adapter and clears select-all.
            case 0:
                int percent = (Integer)msg.obj;
                activity.setProgressPercent(percent);
                activity.showCallLogs(percent);
                activity.adapter.notifyDataSetChanged();
                activity.selectAllBox.setChecked(false);
                break;
            // What 1 passes an Integer position in obj to updatePosition.
            case 1:
                activity.updatePosition((Integer) msg.obj);
                break;
            // What 2 clears select-all and refreshes the list; any other code is ignored.
            case 2:
                activity.selectAllBox.setChecked(false);
                activity.refreshList();
                break;
        }
    }
}
