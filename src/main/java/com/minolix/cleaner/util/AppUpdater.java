/*
 * Coordinates an in-app update. startCheck stores the context, the check URL, the package name and
 * the APK file name, then starts VersionCheckThread. That thread calls fetchVersionInfo to read a
 * JSON description of the newest version and compares its verCode with the installed version code.
 * Results reach the UI as numbered messages on checkHandler. A confirmed download runs
 * ApkDownloadThread, which reports progress through progressHandler and ends in installApk via
 * scheduleInstall. The package-private fields are shared state that these helper classes read and
 * write directly. The Handlers created at field initialization bind to the constructing thread's
 * Looper, so the object has to be built on a thread that has one.
 */
package com.minolix.cleaner.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.minolix.cleaner.util.dialogs.LoadingProgressDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public final class AppUpdater
{

    /**
     * This runs InstallTask on the thread that built this object.
     */
    private Handler uiHandler = new Handler();
    /**
     * This is static, so the latest startCheck sets it for every instance. The dialogs,
     * resolveString and installApk all use it.
     */
    public static Context appContext;
    /**
     * When true, the querying dialog and the "no update" and error dialogs are suppressed. Only
     * the update offer, message 4, is still shown. startCheck always sets this to true.
     */
    boolean silent = true;
    // 检测更新的地址
    private String versionUrl = "";
    // 应用的包名
    String packageName = "";
    // 下载的APK文件名称
    String apkFileName = "";
    // 应用的新的版本号
    public int newVersionCode = 0;
    // 应用的新的版本名称
    public String newVersionName = "";
    // 应用的新的升级文件URL
    String downloadUrl = "";
    // 升级说明
    String updateNotes = "";
    // 查询对话框
    ProgressDialog queryDialog = null;
    // 检测更新时UI处理的Handler
    Handler checkHandler = new UpdateMessageHandler(this);
    // 下载对话框
    LoadingProgressDialog downloadDialog = null;
    // 下载时UI处理的Handler
    Handler progressHandler = new DownloadProgressHandler(this);
    // 取消下载标志
    boolean cancelled = false;
    // 下载量
    long downloadedBytes;
    // apk文件总大小
    long totalBytes;

    // 获取程序的版本号
    public static int getVersionCode(Context context, String packageName)
    {
        // The value stays -1 when the package is not installed, so VersionCheckThread then treats
        // any server verCode of 0 or more as newer.
        int versionCode = -1;
        try {
            // 获取软件版本号，
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UpdateApp", e.getMessage());
        }
        return versionCode;
    }

    /**
     * Starts from the resource string for id. If str is non-empty and LangResources.translate
     * returns non-null, that translation replaces it. For example, resolveString("update_waiting",
     * R.string.update_waiting) gives the translated text when one exists, and otherwise the
     * resource text.
     */
    static String resolveString(final String str, final int id)
    {
        String result = appContext.getResources().getString(id);
        if(!TextUtils.isEmpty(str))
        {
         final  String tmpString = LangResources.translate(str);
         if (tmpString != null){
            result = tmpString;
         }
        }
        return result;
    }
    
     /**
     * 获得服务器端的版本号和升级地址等等信息
     */
    final boolean fetchVersionInfo()
    {
        // This becomes false on any exception, on missing fields when no download URL is known,
        // and on a non-https URL.
        boolean retValue = true;
        //连接超时  
        final HttpClient httpClient = new DefaultHttpClient();  
        try
        {
            Log.i("getServerVerCode", versionUrl);
            // Message 1 asks UpdateMessageHandler to open the querying dialog; it is ignored when
            // silent is true.
            checkHandler.sendEmptyMessage(1);
            String url = versionUrl;

           
    		String result = null;
    		StringBuilder sbuffer = new StringBuilder();
    		
            final HttpParams httpParams = httpClient.getParams(); 
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 15000);
            
            HttpGet httpRequest = new HttpGet(url);  
    		HttpResponse httpResponse = httpClient.execute(httpRequest);
            HttpEntity httpEntity = httpResponse.getEntity();
        	
    		 if(httpEntity !=null)  
             {    
                 BufferedReader bufr = new BufferedReader(new InputStreamReader(httpEntity.getContent(),"UTF-8"),8192);  
                 String line = null;  
                 while((line = bufr.readLine())!=null)  
                 {  
                     // The added newline characters are whitespace to the JSON parser.
                     sbuffer.append(line+"\n");  
                 }  
                 bufr.close();  
             }  
    		// With no entity the text is empty, so the JSONObject constructor throws and the outer
    		// catch returns false.
    		result = sbuffer.toString();
    		

            JSONObject versionInfo = new JSONObject(result);
	          
            try
            {
                 // verCode is read as a string and parsed. A non-numeric value throws
                 // NumberFormatException, which is caught below.
                 newVersionCode = Integer.parseInt(versionInfo.getString("verCode"));           
            	 newVersionName = versionInfo.getString("verName");
                 downloadUrl = versionInfo.getString("url");
                 updateNotes = versionInfo.getString("updates");
            }
            catch (Exception e)
            {
            	// The fields are reset only while downloadUrl is still empty. If only "updates" is
            	// missing, the code, name and URL stay as read and the check can still succeed.
            	if(downloadUrl.equals("")){
            		newVersionCode = -1;
                    newVersionName = "";
                    downloadUrl = "";
                    retValue = false;
            	}
            }
            // the APK at this address gets installed, so only one that comes over https is taken
            if (!downloadUrl.startsWith("https://"))
            {
                retValue = false;
            }
        }
        catch (Exception e)
        {
           retValue = false;
        }
        finally
        {
            // This releases the connection on every path, including after a parse failure.
            httpClient.getConnectionManager().shutdown();
        }
        // Message 2 closes the querying dialog. It is sent after the finally block whatever the
        // result.
        checkHandler.sendEmptyMessage(2);
        return retValue;
    }


    public final int startCheck(
                   final Context theContext
                ,  final String theVersionCheckUrl
                ,  final String thePackageName
                ,  final String theApkName)
    {

        // Returns -100 without starting a check if any argument is null. A return of 0 means the
        // thread was started, not that an update exists.
        if(theContext == null || theVersionCheckUrl==null|| theApkName==null || thePackageName==null){
        	 return -100;
        }
        silent = true;
        appContext = theContext;
        versionUrl = theVersionCheckUrl;
        packageName = thePackageName;
        apkFileName = theApkName;
        new VersionCheckThread(this).start();
        return 0;
    }
   
    /**
     * 通知用户安装最新产品
     */
    final void scheduleInstall()
    {
        // scheduleInstall is called from the download thread, so the work is moved to uiHandler's
        // thread.
        uiHandler.post(new InstallTask(this));
    }

    /**
     * 下载APK文件
     *
     * @param urlStr
     */
    final void downloadApk(String urlStr)
    {
        // DownloadConfirmListener builds downloadDialog before calling this method; without it
        // this line and InstallTask would have no dialog.
        downloadDialog.show();
        new ApkDownloadThread(this,urlStr).start();
    }

    /**
     * 安装下载后的APK文件
     */
    final void installApk()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This is the same file ApkDownloadThread wrote: external storage root plus apkFileName.
        // The MIME type lets the system's package installer open it.
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkFileName)),
                "application/vnd.android.package-archive");
        appContext.startActivity(intent);
    }

}
