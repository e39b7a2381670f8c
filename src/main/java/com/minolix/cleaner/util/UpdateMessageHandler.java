/*
 * Turns the numbered messages from fetchVersionInfo and VersionCheckThread into dialogs on the
 * thread this Handler is bound to. Messages 1 and 2 open and close the querying dialog around the
 * network request. Message 3 reports that no version information was obtained, 4 offers the update
 * through a web page whose confirm button leads to DownloadConfirmListener, and 5 says no update
 * is needed. Other codes, and 1 while silent, match no branch and show nothing.
 */
package com.minolix.cleaner.util;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.minolix.cleaner.R;
import com.minolix.cleaner.util.dialogs.CommonDialog;
import com.minolix.cleaner.util.dialogs.WebViewDialog;

final  class UpdateMessageHandler extends Handler
{
	private final AppUpdater updater;

	UpdateMessageHandler(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // With silent set, queryDialog stays null, so the matching message 2 has nothing to close.
        if (msg.what == 1 && !updater.silent)
        {
            updater.queryDialog = new ProgressDialog(AppUpdater.appContext);
            updater.queryDialog.setTitle(AppUpdater.resolveString("update_querying",R.string.update_querying));
            updater.queryDialog.setMessage(AppUpdater.resolveString("update_waiting",R.string.update_waiting));
            updater.queryDialog.show();
        }
        else if (msg.what == 2)
        {
            if (updater.queryDialog != null)
            {
                updater.queryDialog.dismiss();
                // This is cleared so that a second message 2 does nothing.
                updater.queryDialog = null;
            }
        }
        else if (msg.what == 3)
        {
            final String noticeStr =  AppUpdater.resolveString("update_err_noupdateinfo",R.string.update_err_noupdateinfo);

            CommonDialog errorDialog = new CommonDialog(AppUpdater.appContext);
            errorDialog.setTitleText( AppUpdater.resolveString("update_err_title",R.string.update_err_title));

            errorDialog.setMessage(noticeStr);

            errorDialog.setCancelButton( AppUpdater.resolveString("update_ok_button",R.string.update_ok_button));
            errorDialog.show();
        }
        else if (msg.what == 4)
        {
        	
        	// The t parameter carries today's date, so the page address changes once per day.
        	final WebViewDialog updateDialog = new WebViewDialog(AppUpdater.appContext, AppConfig.updateUrl+"?t="+DateFormats.formatToday());
            
            updateDialog.setCancelButton( AppUpdater.resolveString("update_cancel",R.string.update_cancel));
            // Only the confirm button leads on to the download; cancel just closes the dialog.
            updateDialog.setOkButton( AppUpdater.resolveString("update_do",R.string.update_do), new DownloadConfirmListener(updater));
            updateDialog.show();
            
        }
        else if (msg.what == 5)
        {
            final String noticeStr =  AppUpdater.resolveString("update_noneedupdate",R.string.update_noneedupdate);

            CommonDialog noUpdateDialog = new CommonDialog(AppUpdater.appContext);
            noUpdateDialog.setTitleText( AppUpdater.resolveString("update_updatetitle",R.string.update_updatetitle));

            noUpdateDialog.setMessage(noticeStr);

            noUpdateDialog.setOkButton( AppUpdater.resolveString("update_ok_button",R.string.update_ok_button));
            noUpdateDialog.show();
            
        }

    }
}
