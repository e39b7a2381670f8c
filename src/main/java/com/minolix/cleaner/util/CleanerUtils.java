package com.minolix.cleaner.util;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Browser;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.ClipboardManager;
import android.text.format.Formatter;
import android.widget.LinearLayout;

import com.minolix.cleaner.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Helper functions for cleaning and storage info.
 * 
 */
public final class CleanerUtils {

	/** Whether the multipart sms api check has been done already. */
	public static boolean smsApiChecked = false;

	/** Cached result of the multipart sms api check. */
	public static boolean smsApiAvailable = false;

	/**
	 * clear the clip board.
	 * @param context The app context.
	 * @return 
	 *      1, means clean success.
	 *      0, means nothing for clean, no needs to do it again.
	 */
	public static int clearClipboard(Context context) {
	    int recordCleaned = 0;
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);

		CharSequence val = clipboard.getText();
		if (val != null && !val.toString().equals("")) {
			clipboard.setText("");
			recordCleaned = 1;
		}
		return recordCleaned;
	}

	/**
	 * Delete data by the specified uri.
	 * 
	 * @param context The app context.
	 * @param uriStr Table name or uri.
	 * @return -1, delete failed, get a exception happened, uribStr may be null.
	 *          0, delete failed.
	 *          > 1, delete ok, and return the deleted records count.
	 */
	public static int deleteByUri(Context context, String uriStr) {
		int recordDeleted = -1;
		try {
			Uri uri = Uri.parse(uriStr);
			int resultCount = context.getContentResolver().delete(uri, null, null);
			recordDeleted = resultCount;
		} catch (Exception e) {
		}
		return recordDeleted;
	}

	/**
	 * Delete the call log record with the given number and date.
	 * @param context The app context.
	 * @param number The phone number of the call.
	 * @param date The date of the call.
	 * @return the deleted records count, 0 if no record matches.
	 */
	public static int deleteCallLog(Context context, String number, String date) {
		Uri uri = CallLog.Calls.CONTENT_URI;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { "_id" },
				"number = ? and date =?", new String[] { number, date }, null);
		int recordDeleted;
		if (cursor != null && cursor.moveToFirst()) {
			String id = cursor.getString(0);
			recordDeleted = context.getContentResolver().delete(uri, "_id = " + id, null);
		} else {
			recordDeleted = 0;
		}
		if (cursor != null) {
			cursor.close();
		}
		return recordDeleted;
	}
	
	/**
	 * Format the file size in bytes.
	 * @param fileSize file size in bytes.
	 * @return formated string with file size, 
	 *         null means the size value is not a valid num. 
	 */
	public static String formatFileSize(long fileSize) {
	    String fileSizeString = null;

        if (fileSize >= 1024 * 1024 * 1024) {
            int subIndex = String.valueOf(fileSize / (1024 * 1024 * 1024f)).indexOf(".");
            String tempStr = String.valueOf(fileSize / (1024 * 1024 * 1024f));
            tempStr = tempStr + "000";
            fileSizeString = tempStr.toString().substring(0, subIndex + 3)
                    + "GB";
        } else if (fileSize >= 1024 * 1024) {
            int subIndex = String.valueOf(fileSize / (1024 * 1024f)).indexOf(".");
            String tempStr = String.valueOf(fileSize / (1024 * 1024f));
            tempStr = tempStr + "000";
            fileSizeString = tempStr.toString().substring(0, subIndex + 3)
                    + "MB";
        } else if (fileSize >= 1024) {
            int subIndex = String.valueOf(fileSize / 1024f).indexOf(".");
            String tempStr =  String.valueOf(fileSize / 1024f);
            tempStr = tempStr + "000";
            fileSizeString = tempStr.toString().substring(0, subIndex + 3)
                    + "KB";
        } else if (fileSize < 1024) {
            fileSizeString = Long.toString(fileSize) + "B";
        }
	    return fileSizeString;
	}

	public static boolean freeStorageAndNotify(Context context) {
        boolean recordCleaned = false;
        
        PackageManager pm = context.getPackageManager();
        Class<?>[] types = { Long.TYPE, IPackageDataObserver.class };
        try {
            Method method = pm.getClass().getMethod("freeStorageAndNotify",
                    types);
            
            String path = Environment.getDataDirectory().getPath();
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();//block大小
            long totalBlocks = stat.getBlockCount();//block总数
            long size =totalBlocks*blockSize-1;

            Object[] args = { size, new ClearObserver() };
            method.invoke(pm, args);
            recordCleaned = true;
        } catch (Exception e) {
        }
        return recordCleaned;
    }

	/**
	 * Check the specified record is existed in provider or not.
	 * @param context The app context.
	 * @param uriStr Table name or uri.
	 * @return false, record not exists, or get a exception happened, uribStr may be null.
	 *         true, it has the record and you can really delete it.
	 */
	public static boolean existsInProvider(Context context, String uriStr) {
		boolean recordExists = false;
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(uriStr);
			cursor = context.getContentResolver().query(uri, null, "_id = ?",
					new String[] { "1" }, null);
			
			if (cursor != null && cursor.moveToFirst()) {
				recordExists = true;
			}
		} catch (Exception e) {
			// maybe the database uri schema is wrong which is not existed.
			recordExists = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return recordExists;
	}

	/**
	 * Query the messages of a sms thread.
	 * @param context The app context.
	 * @param threadId The sms thread id.
	 */
	public static Cursor querySmsThread(Context context, long threadId) {
		String[] smsColumns = new String[] { 
				"_id", "body", "type", "date" };

		String matchStr = "thread_id=?";
		Uri matchUri = Uri.parse("content://sms/");

		// Query by using content provider.
		Cursor cursor = context.getContentResolver().query(matchUri,
				smsColumns, matchStr,
				new String[] { Long.toString(threadId) }, "date");
		return cursor;
	}

	/**
	 * Look up the contact name of a sms thread.
	 * @return the contact name, the phone number if no contact matches,
	 *         or null if the thread has no address or the lookup failed.
	 */
	public static String getContactName(Context context, long threadId) {
		String phone = getThreadAddress(context, threadId);
		String result = phone;
		
		if (phone != null) {
			Cursor cursorPhones = null;
			try {
				Uri uri = Uri.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(phone));
				cursorPhones = context.getContentResolver().query(uri, null,
						null, null, null);

				if (cursorPhones != null && cursorPhones.moveToFirst()) {
					result = cursorPhones
							.getString(
									cursorPhones
											.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
				}
			} catch (Exception e) {
				result = null;
			} finally {
				if (cursorPhones != null) {
					cursorPhones.close();
				}
			}
		}
		return result;
	}

	private static String getThreadAddress(Context context, long threadId) {
		String result = null;
		String[] smsColums = new String[] { "address" };
		String matchStr = "thread_id=?";
		Uri matchUri = Uri.parse("content://sms/");

		// Query by using content provider.
		Cursor cursor = null;
		try {
			String[] args = new String[] { Long.toString(threadId) };
			cursor = context.getContentResolver().query(matchUri,
					smsColums, matchStr, args, null);
			// take the first non-null address of the thread
			while (cursor != null
							&& cursor.moveToNext()
							&& ((result = cursor.getString(0)) == null)) {
				continue;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

    public static String getUsedSpace(Context context) {
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();//block大小
        long totalBlocks = stat.getBlockCount();//block总数

        long usedSize =totalBlocks*blockSize-(long)stat.getAvailableBlocks() * blockSize;
        
        String usedSpace = Formatter.formatFileSize(context, usedSize);

        return usedSpace;
    }
	
	public static void setCleanButtonState(LinearLayout button, boolean enabled) {
		if (enabled) {
			button.setClickable(true);
			button.setBackgroundResource(R.drawable.ll_main_one_click);
		} else {
			button.setClickable(false);
			button.setBackgroundResource(R.drawable.main_one_click_cleaning);
		}
	}
	
	public static String getFreeSpace(Context context) {
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();//block大小
        long availableBlocks = stat.getAvailableBlocks();
        
        long freeSize = availableBlocks * blockSize;

        String freeSpace = Formatter.formatFileSize(context, freeSize);
        return freeSpace;
	}
	
	/**
	 * Check that sms api supports multipart or not.
	 * @return true, it supports; otherwise, false
	 */
	public static boolean isMultipartSmsSupported() {
		if (!smsApiChecked) {
			Class<? extends SmsManager> clazz = SmsManager.getDefault()
					.getClass();
			try {
				clazz.getMethod("sendMultipartTextMessage", new Class[] { String.class,
								String.class, ArrayList.class, ArrayList.class, ArrayList.class, 
								boolean.class, int.class, int.class, int.class });
				
			    smsApiAvailable = true;
			    
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				smsApiAvailable = false;
			}
			smsApiChecked = true;
		}
		return smsApiAvailable;
	}
	
 	public static boolean fileExists(String path) {
        File f = new File(path);
        if(!f.exists()||!f.isFile()){
            return false;
        }
        return true;
    }

    public static boolean hasClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        
        CharSequence val = clipboard.getText();
        if (val != null && !val.toString().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasQueryResult(Context context, String uriString) {
        boolean hasResult = false;
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(uriString);
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    hasResult = true;
                } else {
                    hasResult = false;
                }
            }
        } catch (Exception e) {
            hasResult = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hasResult;
    }

    public static int deleteSmsById(Context context, long id) {
        Uri smsUri = Uri.parse("content://sms/");
        return context.getContentResolver().delete(smsUri, "_id = ?", new String[] { Long.toString(id) });
    }

    public static int deleteSmsThread(Context context, long threadId) {
        Uri smsUri = Uri.parse("content://sms/");
        return context.getContentResolver().delete(smsUri, "thread_id = ?", new String[] { Long.toString(threadId) });
    }

    public static boolean hasBookmarks(Context context) {
        boolean hasBookmark = false;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = Browser.HISTORY_PROJECTION;
            cursor = contentResolver.query(Browser.BOOKMARKS_URI, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int kBookmarkIndex = Browser.HISTORY_PROJECTION_BOOKMARK_INDEX;
                int isBookmark = 0;
                do {
                    isBookmark = cursor.getInt(kBookmarkIndex);
                    if (isBookmark == 1) {
                        hasBookmark = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            hasBookmark = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hasBookmark;
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {  
            isInstalled = false;
        }
        return isInstalled;
    }

    public static boolean openMarket(Context context) {
        boolean success = false;
        
        String marketPackageName = "com.android.vending";
        boolean hasMarket = isPackageInstalled(context, marketPackageName);
        if (hasMarket) {
            try {
                String url = "market://details?id=com.minolix.cleaner";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage(marketPackageName);
                context.startActivity(intent);
                success = true;
            } catch (ActivityNotFoundException ex) {
                System.out.println("Error, no find google market app.");
            }
        }
        
        return success;
    }
    
    public static void downloadUpdate(Context context) {
        String updateLink = AppConfig.versionUrl + "?t=" + System.currentTimeMillis();  
        String appName = AppConfig.packageName;
        String savePath = "/QuickCleaner/app/download/App_update.apk";
        AppUpdater updater = new AppUpdater(); 
        updater.startCheck(context, updateLink, appName, savePath); 
    }

    public static int clearBrowserHistory(Context context) {
        int recordCleaned = 0;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = Browser.HISTORY_PROJECTION;
            cursor = contentResolver.query(Browser.BOOKMARKS_URI, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                Cursor urlsCursor = Browser.getAllVisitedUrls(contentResolver);
                int totalItems = urlsCursor.getCount();
                urlsCursor.close();

                Browser.deleteHistoryTimeFrame(contentResolver, -1, -1);
                urlsCursor = Browser.getAllVisitedUrls(contentResolver);
                recordCleaned = totalItems - urlsCursor.getCount();
                urlsCursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordCleaned;
    }
    
}
