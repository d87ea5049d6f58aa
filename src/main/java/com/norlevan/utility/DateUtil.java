package com.norlevan.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date stamps as stored by UserPreference, and the whole hours between two of them.
 */
public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getDateStamp() {
        return new SimpleDateFormat(PATTERN, Locale.ENGLISH).format(new Date());
    }

    /**
     * Hours from since to current; 0 when either stamp does not parse.
     */
    public static long differenceBetween(String current, String since) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.ENGLISH);
        try {
            return TimeUnit.MILLISECONDS.toHours(format.parse(current).getTime() - format.parse(since).getTime());
        } catch (ParseException e) {
            return 0;
        }
    }
}
