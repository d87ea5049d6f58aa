/*
 * Writes debug lines to Logcat under the tag "editorial-sdk-log", framed by opening and closing
 * marker lines. Nothing is written unless EditorialManager reports logging as enabled, and the
 * check is repeated on every call.
 */
package com.jalvera.util;

import android.util.Log;

import com.jalvera.EditorialManager;

public class EditorialLog
{
    /**
     * A null tag becomes empty, so formatTag(TimeUtil.class, null) yields
     * "com.jalvera.util.TimeUtil->".
     */
    public static String formatTag(Class<?> clazz,String tag)
    {
        if (tag == null) tag = "";
        return clazz.getName()+"->"+tag;
    }

    /**
     * Produces exactly the same three Logcat entries as logMessage.
     */
    public static void logBlock(String line)
    {
        if (EditorialManager.getInstance().isEnabled())
        {
            Log.d("editorial-sdk-log","-----------------------------editorial-sdk----------------------------->");
            Log.d("editorial-sdk-log",line);
            Log.d("editorial-sdk-log","<-----------------------------editorial-sdk------------------------------");
        }
    }

    /**
     * Each argument becomes its own entry between the markers. With no arguments, only the two
     * marker lines are written.
     */
    public static void logLines(String... lines)
    {
        if (EditorialManager.getInstance().isEnabled())
        {
            Log.d("editorial-sdk-log","-----------------------------editorial-sdk----------------------------->");
            for (String line:lines)
            {
                Log.d("editorial-sdk-log",line);
            }
            Log.d("editorial-sdk-log","<-----------------------------editorial-sdk------------------------------");
        }
    }

    public static void logMessage(String message)
    {
        if (EditorialManager.getInstance().isEnabled())
        {
            Log.d("editorial-sdk-log","-----------------------------editorial-sdk----------------------------->");
            Log.d("editorial-sdk-log",message);
            Log.d("editorial-sdk-log","<-----------------------------editorial-sdk------------------------------");
        }
    }
}
