/*
 * Holds app-wide settings as mutable public static fields that other code reads and reassigns
 * directly, and creates the app's working folders on external storage. Java runs the field
 * initializers and both static blocks in textual order when the class is first used. The first
 * block replaces declared defaults when useTestConfig is true. The second builds folder paths from
 * sdcardRoot, so sdcardRoot must stay declared above it. Touching any field therefore has a
 * storage side effect.
 */
package com.minolix.cleaner.util;

import java.io.File;

public final class AppConfig {
    
    public static boolean debugMode = false;
    
    /**
     * Read only by the first static block at class load; changing it afterwards leaves the values
     * that block set unchanged.
     */
    public static boolean useTestConfig = true;
    
    public static String updateUrl = "http://www.cleaner-updates.example/update/quickclear/update.html";
    public static String versionUrl = "https://www.cleaner-updates.example/update/quickclear/wd_version.txt";

    public static String recommendUrlBase = "http://www.cleaner-updates.example/recommend/apk/quickclear/";
    
    public static boolean autoUpdate = true;
    public static boolean debugLog = false;
    public static boolean showNotification = true;
    public static boolean enableCache = true;
    public static boolean enableAnalytics = true;

    public static boolean confirmClean = true;
    public static boolean scanOnStart = true;
    public static boolean showSize = true;
    
    public static boolean keepHistory = true;
    
    public static boolean enableTrace = false;
    
    public static boolean showTips = true;
    
    public static boolean forceUpgrade = false;

    public static boolean enableSms = true;
    public static boolean enableCallLog = true;
    
    public static String packageName = "com.minolix.cleaner";
    
    public static long timeoutMillis = 5000;
    
    public static String khtxPackageName = "";
    
    static {
        // Because useTestConfig is true this block runs; it reassigns the same URLs and flag
        // values as declared above except autoUpdate, which ends up false instead of true.
        if (useTestConfig) {
            updateUrl = "http://www.cleaner-updates.example/update/quickclear/update.html";
            versionUrl = "https://www.cleaner-updates.example/update/quickclear/wd_version.txt";

            recommendUrlBase = "http://www.cleaner-updates.example/recommend/apk/quickclear/";
            
            autoUpdate = false;
            debugLog = false;
            showNotification = true;
            enableCache = true;
            enableAnalytics = true;
            confirmClean = true;
            scanOnStart = true;
            showSize = true;
            keepHistory = true;
            enableTrace = false;
            showTips = true;
            forceUpgrade = false;
            enableSms = true;
            enableCallLog = true;
        }
    }

    public static String photoDirName = "devphoto";
    public static String largeImageSuffix = "-l.jpg";
    public static String smallImageSuffix = "-s.png";
    public static String httpScheme = "http://";
    
    public static String sdcardRoot = "/sdcard";
    /**
     * Concatenated once at class load, giving /sdcard/QuickCleaner/app.pro; a later change to
     * sdcardRoot does not update it.
     */
    public static String proFilePath = sdcardRoot + "/QuickCleaner/app.pro";
    
    static {
        String dirPath = null;
        
        // Each step creates the folder and any missing parents only when it is absent; the boolean
        // that mkdirs returns is not inspected, so a folder that cannot be created goes unreported
        // here.
        dirPath = sdcardRoot + "/QuickCleaner/upload/";
        File uploadDir = new File(dirPath);
        if (!uploadDir.exists()) {
            uploadDir.mkdirs();
        }
        
        dirPath = sdcardRoot + "/QuickCleaner/app/download";
        File downloadDir = new File(dirPath);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        
        dirPath = sdcardRoot + "/QuickCleaner/images";
        File imageDir = new File(dirPath);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        
        dirPath = sdcardRoot + "/QuickCleaner/lang";
        File langDir = new File(dirPath);
        if (!langDir.exists()) {
            langDir.mkdirs();
        }
        
        dirPath = sdcardRoot + "/QuickCleaner/cache/";
        File cacheDir = new File(dirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        
        dirPath = sdcardRoot + "/QuickCleaner/config/";
        File configDir = new File(dirPath);
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        
        dirPath = sdcardRoot + "/Video/";
        File videoDir = new File(dirPath);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
    }
}
