/*
 * Formats the current time, either as readable text or as a stamp for file names, and turns stored
 * date strings into relative phrases such as "5 minutes ago".
 */
package com.jalvera.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil
{
    public static CharSequence getRelativeTime(Long millis)
    {
        // The Long is unboxed, so a null argument throws NullPointerException. Times are measured
        // to the second.
        return DateUtils.getRelativeTimeSpanString(millis,System.currentTimeMillis(),DateUtils.SECOND_IN_MILLIS);
    }

    public static String nowDateTime()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }

    public static String parseDateTime(String input)
    {
        // Input must match yyyy-MM-dd HH:mm:ss and is read with Locale.US, while nowDateTime
        // writes with the default locale. A null input, or text that fails to parse, leaves the
        // result as "Not available".
        SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat fallbackDateFormat = new SimpleDateFormat("dd-MMM-yy hh:mm:a", Locale.US);

        String modifiedDate = "Not available";

        try
        {
            Date dateTime = fullDateFormat.parse(input);
            modifiedDate = TimeUtil.getRelativeTime(dateTime.getTime()).toString();
        }
        catch (NullPointerException e)
        {

        }
        catch (ParseException e)
        {

        }
        return modifiedDate;
    }

    public static String nowFileStamp()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());
        return format.format(new Date());
    }
}
