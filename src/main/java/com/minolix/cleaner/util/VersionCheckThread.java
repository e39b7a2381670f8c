/*
 * Runs the version check off the UI thread, since fetchVersionInfo blocks on the network, then
 * compares the server verCode with the installed one. A newer version always sends message 4, even
 * when silent. "Up to date" (5) and failure (3) are sent only when silent is false.
 */
package com.minolix.cleaner.util;

final class VersionCheckThread extends Thread {
	
	private final AppUpdater updater;

	VersionCheckThread(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void run(){
        if (updater.fetchVersionInfo())
        {
            int oldVersionCode = AppUpdater.getVersionCode(AppUpdater.appContext, updater.packageName);
            // For example, installed 12 and server 13 gives message 4; equal codes count as up to
            // date.
            if (updater.newVersionCode > oldVersionCode) // 发现新版本
            {
                updater.checkHandler.sendEmptyMessage(4);
            }
            else
            {
            	if(!updater.silent)
            	{
            		updater.checkHandler.sendEmptyMessage(5);
            	}
            }
        }
        else
        {
        	if(!updater.silent)
        	{
        		 updater.checkHandler.sendEmptyMessage(3);
        	}
        }
    }
	
	
}
