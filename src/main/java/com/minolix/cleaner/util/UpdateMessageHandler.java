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
                updater.queryDialog = null;
            }
        }
        else if (msg.what == 3)
        {
            final String noticeStr =  AppUpdater.resolveString("update_err_noupdateinfo",R.string.update_err_noupdateinfo);

            CommonDialog ucdlg = new CommonDialog(AppUpdater.appContext);
            ucdlg.setTitleText( AppUpdater.resolveString("update_err_title",R.string.update_err_title));

            ucdlg.setMessage(noticeStr);

            ucdlg.setCancelButton( AppUpdater.resolveString("update_ok_button",R.string.update_ok_button));
            ucdlg.show();
        }
        else if (msg.what == 4)
        {
        	
        	final WebViewDialog uflgDialog = new WebViewDialog(AppUpdater.appContext, AppConfig.updateUrl+"?t="+DateFormats.formatToday());
            
            uflgDialog.setCancelButton( AppUpdater.resolveString("update_cancel",R.string.update_cancel));
            uflgDialog.setOkButton( AppUpdater.resolveString("update_do",R.string.update_do), new DownloadConfirmListener(updater));
            uflgDialog.show();
            
        }
        else if (msg.what == 5)
        {
            final String noticeStr =  AppUpdater.resolveString("update_noneedupdate",R.string.update_noneedupdate);

            CommonDialog uecdlg = new CommonDialog(AppUpdater.appContext);
            uecdlg.setTitleText( AppUpdater.resolveString("update_updatetitle",R.string.update_updatetitle));

            uecdlg.setMessage(noticeStr);

            uecdlg.setOkButton( AppUpdater.resolveString("update_ok_button",R.string.update_ok_button));
            uecdlg.show();
            
        }

    }
}
