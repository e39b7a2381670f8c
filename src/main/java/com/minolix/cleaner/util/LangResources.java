/*
 * Translates keys through a language table read lazily from a GBK-encoded file on external
 * storage. The first translate call loads the file via loadLangTable and caches the table in a
 * static field, and later calls reuse it. An empty key, or a table that could not be loaded,
 * yields null.
 */
package com.minolix.cleaner.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public final class LangResources {
    private static String langFilePath = "/sdcard/QuickCleaner/lang/zh.txt";
    private static ConfigProperties langTable = null;
    
    public static String translate(String key) {
        String filePath = langFilePath;
        // The table stays null while the file is missing or unreadable, so every call retries
        // loading until one attempt succeeds.
        if (langTable == null) {
            langTable = loadLangTable(filePath);
        }
        
        if (!TextUtils.isEmpty(key) && (langTable != null)) {
            return langTable.getProperty(key);
        }
        return null;
    }
    
    private static ConfigProperties loadLangTable(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        
        if (!CleanerUtils.fileExists(filePath)) {
            return null;
        }
        
        ConfigProperties langTable = null;
        
        try (FileInputStream fis = new FileInputStream(filePath)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis, "gbk"));
            // Created before load runs, so if reading throws an IOException partway, the entries
            // read so far are still returned and cached.
            langTable = new ConfigProperties();
            langTable.load(reader);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        } 
        
        return langTable;
    }
}
