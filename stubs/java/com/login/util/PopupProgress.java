// Stand-in for the sign-in SDK's progress popup: a non-cancelable dialog with a spinner and a message.
package com.login.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PopupProgress {

    private final Context context;
    private final String message;

    private PopupProgress(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public static PopupProgress newInstance(Context context, String message) {
        return new PopupProgress(context, message);
    }

    public AlertDialog show() {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        textView.setText(message);
        layout.addView(textView);
        return new AlertDialog.Builder(context).setView(layout).setCancelable(false).show();
    }
}
