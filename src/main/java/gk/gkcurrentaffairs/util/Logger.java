/*
 * Both e overloads do nothing, while release shows the message in the optional static TextView and
 * writes it to logcat at debug level.
 */
package gk.gkcurrentaffairs.util;

import android.util.Log;
import android.widget.TextView;

public class Logger {


    public static TextView textView;

    public static void e(String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void release(String msg) {
        if (textView != null) {
            textView.setText(msg);
        }
        Log.d("AAmit",msg);
    }

}
