/*
 * Downloads the update APK on a background thread into external storage, then hands it to
 * AppUpdater for installation. It writes totalBytes and downloadedBytes on the shared AppUpdater
 * and sends the first progress message, after which DownloadProgressHandler polls those counters
 * on the UI thread. The read loop checks the cancelled flag, which CancelDownloadListener sets,
 * after each chunk. When the copy ends and cancelled is still false, scheduleInstall is called.
 * Any ClientProtocolException or IOException is printed, and no install follows.
 */
package com.minolix.cleaner.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class ApkDownloadThread extends Thread
{
	private final AppUpdater updater;
    private final String url;

    ApkDownloadThread(AppUpdater updater,String urlstr) {
		this.updater = updater;
		this.url = urlstr;
	}

	@Override
	public final void run()
    {
        setName("Update_APK");
        
        //连接超时  
		final HttpClient httpClient = new DefaultHttpClient();  
        final HttpParams httpParams = httpClient.getParams(); 
        // Times are in milliseconds: 10 seconds to connect, and 15 seconds of silence allowed
        // between reads.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 15000);
        
        HttpGet httpRequest = new HttpGet(url);  
        
        FileOutputStream os = null;
        try
        {   
        	HttpResponse httpResponse = httpClient.execute(httpRequest);
        	// an error answer is no APK: nothing is saved or installed
        	if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        		return;
        	}
            HttpEntity httpEntity = httpResponse.getEntity();
            // The counters live on AppUpdater so that DownloadProgressHandler can compute the
            // percentage from them.
            updater.totalBytes = httpEntity.getContentLength();
            updater.downloadedBytes = 0;
            // Message 0 starts the polling loop in DownloadProgressHandler, which then reposts
            // itself every 100 ms.
            updater.progressHandler.sendEmptyMessage(0);
            InputStream is = httpEntity.getContent();
            if (is != null)
            {
               // This is the same path that installApk later opens. apkFileName may contain
               // folders, which is why the parent directories are created first.
               File apkFile = new File(Environment.getExternalStorageDirectory(), updater.apkFileName);
               apkFile.getParentFile().mkdirs();
               os = new FileOutputStream(apkFile);
               byte[] buf = new byte[1024];
               int ch = -1;
               int count = 0;
               while ((ch = is.read(buf)) != -1)
               {
                   os.write(buf, 0, ch);
                   count += ch;
                   // This is written on this thread and read by the progress handler on the UI
                   // thread.
                   updater.downloadedBytes = count;
                   // Cancellation takes effect only after the current chunk of up to 1024 bytes
                   // has been written. The partial file stays on disk and no install is scheduled.
                   if (updater.cancelled) {
					break;
				}
               }
               
            }
            os.flush();
            if (os != null)
            {
                os.close();
            }
            if (!updater.cancelled)
            {
                // This posts InstallTask to the UI thread, because the dialog and startActivity
                // must not be touched from here.
                updater.scheduleInstall();
            }
        } catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This closes the file again on every path, including those where an exception skipped
			// the close above.
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// also closes the content stream and the connection under it
			httpClient.getConnectionManager().shutdown();
		}
    }
}
