/*
 * Keeps one shared helper that inflates the customtoast layout into a centred, short toast and
 * shows a given message in that layout's text view. getInstance builds the instance on its first
 * call and returns the same one afterwards, so any later context argument is ignored.
 * creatingCustomToast replaces the static toast and the text view each time it runs, and
 * showMessage writes into whichever pair was built last.
 */
package gk.gkcurrentaffairs.activity.spellchecker;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gk.gkcurrentaffairs.R;

public class CustomToast {

    private static CustomToast ourInstance;
    private static Toast toast;
    private Context context;
    private TextView toastShowMessage;


    private CustomToast(Context context) {
        this.context = context;
        creatingCustomToast();
    }

    public static CustomToast getInstance(Context context) {

        if (ourInstance == null) {
            ourInstance = new CustomToast(context);
        }

        return ourInstance;
    }

    public void creatingCustomToast() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.customtoast, null);

        toastShowMessage = (TextView) layout.findViewById(R.id.tv_custom);

        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
    }

    public void showMessage(String message) {
        toastShowMessage.setText(message);
        toast.show();
    }
}
