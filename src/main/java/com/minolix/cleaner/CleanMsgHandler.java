/*
 * Applies CleanMsg message-scan and deletion state to its views on the main thread, switching on
 * msg.what.
 */
package com.minolix.cleaner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CleanMsgHandler extends Handler {

    final CleanMsg activity;

    CleanMsgHandler(CleanMsg cleanMsg) {
        activity = cleanMsg;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        String msgSessionNum;
        String msgMessageNum;
        Bundle b;
        switch (msg.what) {
            // Code 0 ends loading: it shows the message list, stops the loading image and resets
            // the progress ring to 0%.
            case 0:
                activity.findViewById(R.id.lvMsg).setVisibility(View.VISIBLE);
                activity.loadingImage.clearAnimation();
                activity.findViewById(R.id.rlLoading).setVisibility(View.GONE);
                activity.scanText.setText(R.string.one_click);
                activity.percentProgress.setProgress(0);
                activity.percentProgress.setText("0%");
                break;
            // Code 1 carries counts as strings in the bundle, and msg_session_num must parse as an
            // integer.
            case 1:
                b = msg.getData();
                msgSessionNum = b.getString("msg_session_num");
                msgMessageNum = b.getString("msg_message_num");
                String allSession = activity.getResources().getString(R.string.msg_all_session);
                String allMsg = activity.getResources().getString(R.string.msg_all_message);
                activity.allSessionText.setText(allSession+" "+msgSessionNum);
                activity.allMessageText.setText(allMsg+" "+msgMessageNum);
                // Percent is sessions*100/conversationTotal, so 3 of 12 gives 25; integer division
                // rounds down, and conversationTotal must be nonzero.
                int progress = Integer.parseInt(msgSessionNum)*100/activity.conversationTotal;
                CleanMsg.setProgressPercent(activity, progress);
                break;
            // Code 2 reports a finished deletion using selectedSessionCount and
            // deletedMessageCount, then refreshes the adapter and resets progress and select-all.
            case 2:
                String allDeleteMessage = activity.getResources().getString(R.string.msg_message_delete);
                String allDeleteSession = activity.getResources().getString(R.string.msg_session_delete);
                activity.allSessionText.setText(allDeleteSession + " "+ activity.selectedSessionCount);
                activity.allMessageText.setText(allDeleteMessage+ " "+activity.deletedMessageCount);
                activity.adapter.notifyDataSetChanged();
                CleanMsg.setProgressPercent(activity, 0);
                activity.selectAllBox.setChecked(false);
                break;
            // Code 3 only clears the select-all state.
            case 3:
                activity.selectAllBox.setChecked(false);
                CleanMsg.resetSelectAll(activity);
                break;
        }
    }
}
