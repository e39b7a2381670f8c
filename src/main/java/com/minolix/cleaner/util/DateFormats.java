package com.minolix.cleaner.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A utility for date time formating.
 * 
 */
public final class DateFormats {
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    private static final SimpleDateFormat dayDateTimeFormat = new SimpleDateFormat("EEE, MM/dd/yyyy HH:mm ", Locale.ENGLISH);
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm ", Locale.ENGLISH);
    
    /**
     * Format the current date as yyyyMMdd.
     * @return formated date string.
     */
    public static String formatToday() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }
}
