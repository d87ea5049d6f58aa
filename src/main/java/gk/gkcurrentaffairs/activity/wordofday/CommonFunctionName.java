/*
 * Stateless static helpers shared by the word-of-day screens. They cover reformatting dates from
 * "yyyy-MM-dd" into a long month-name form, reducing HTML to plain text, copying to and pasting
 * from the system clipboard, and hiding the soft keyboard. Two helpers consult preferences before
 * acting: spoken feedback runs only when sound is enabled, and a tooltip dialog is shown only
 * while its per-tag preference flag allows it, after which the flag is updated. Feedback goes
 * through the application singleton's shared toast and text-to-speech objects.
 */
package gk.gkcurrentaffairs.activity.wordofday;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.activity.spellchecker.CustomToast;
import gk.gkcurrentaffairs.activity.wordofday.util.TextToSpeechUtil;
import gk.gkcurrentaffairs.util.AppPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonFunctionName {

    /**
     * Formats today to "yyyy-MM-dd" and parses it back, which drops the time of day, then prints
     * it with the full month name, two-digit day and four-digit year; on a parse failure the stack
     * trace is printed and an empty string is returned.
     */
    public static String TodayTime() {
        String strCurrentDate = "", strCurrentDates = "";
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateFormat1 = new SimpleDateFormat("MMMM dd, yyyy");
        Date date = new Date();
        try {
            strCurrentDates = dateFormat.format(date);
            strCurrentDate = dateFormat1.format(dateFormat.parse(strCurrentDates));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strCurrentDate;
    }


    public static String convertHtmltoString(String descrption) {
        // Html.fromHtml removes tags and decodes entities, and the trim drops whitespace left
        // around the former markup.
        Spanned sp = Html.fromHtml(descrption);
        descrption = sp.toString().trim();
        return descrption;
    }

    /**
     * Both formats are non-lenient, so an input with month 13 throws and yields "" instead of
     * rolling over into the next year; the converted value is also printed to standard output.
     */
    public static String convertTime(String strCurrentDate) {
       String convertTime="";
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        originalFormat.setLenient(false);
        DateFormat convertFormat = new SimpleDateFormat("MMMM dd, yyyy");
        convertFormat.setLenient(false);
        Date date;
        try {
            date = originalFormat.parse(strCurrentDate);
            convertTime = convertFormat.format(date);
            System.out.println(convertFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertTime;
    }

    public static void copyText(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        // The app-wide toast is rebuilt with creatingCustomToast before each message is shown.
        CustomToast myCustomToast = AppApplication.getInstance().getMyCustomToast();
        myCustomToast.creatingCustomToast();
        myCustomToast.showMessage("Word is Copied");
    }


    //method to close soft keyboard
    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //method will check whether value is null or empty
    public static boolean isEmptyOrNull(String value) {
        // Only null and zero-length strings count as empty; a string of spaces returns false.
        return value == null || TextUtils.isEmpty(value);
    }

    //method will return copied text
    public static String pasteText(Context context) {
        ClipboardManager myClipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of a plain-text primary clip is read; an empty clipboard or any
        // other MIME type returns null.
        if (myClipboard.hasPrimaryClip()) {
            ClipDescription description = myClipboard.getPrimaryClipDescription();
            ClipData clipData = myClipboard.getPrimaryClip();
            if (clipData != null && description != null
                    && description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clipData.getItemAt(0);
                return String.valueOf(item.getText());
            }
        }
        return null;
    }

    public static void playBeep(Context context, String type) {
        // Does nothing while the sound preference is off; type is matched case-insensitively,
        // "correct" speaks "Right", "wrong" speaks "Wrong", and any other value returns without
        // speaking.
        if (AppPreferences.getIsSoundPlay(context)) {
            try {
                String text = "";
                if (type.equalsIgnoreCase("correct")) {
                    AppApplication.getInstance().getTextSpeech();
                    text = "Right";
                } else if (type.equalsIgnoreCase("wrong")) {
                    AppApplication.getInstance().getTextSpeech();
                    text = "Wrong";
                } else {
                    return;
                }

                TextToSpeechUtil.playTextToSpeech(text, 1.0f);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showToolTip(Activity activity, String tagName, int icon, String msg) {
        // The dialog shows only while the preference flag for tagName is true, and the flag is set
        // again right after showing.
        if (AppPreferences.getflag_tooltip(AppApplication.getInstance(), tagName)) {
            ToolTipDialog toolTipDialog = new ToolTipDialog(activity, icon, msg);
            //Remove default white space for dialog
            Window window = toolTipDialog.getWindow();
            // A transparent window background removes the dialog's default frame so only the
            // tooltip layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            toolTipDialog.show();
            AppPreferences.setflag_tooltip(AppApplication.getInstance(), tagName);
        }
    }


}
