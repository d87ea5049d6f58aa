/*
 * Renders article HTML into TextViews and wires the reader's interactions around it. In NORMAL
 * mode renderText makes each word a ClickableSpan; tapping one reports the word and then calls
 * translateWord, which queries the translation API and returns the result or an error through the
 * MessageListener. Other modes make the text selectable with a custom action mode instead. The
 * remaining methods open font and day/night dialogs that report to callbacks the activity must
 * implement, delete a point and close the activity, copy text, and start a screenshot share once
 * storage permission is granted.
 */
package com.jalvera.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.config.util.SupportUtil;

import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.callback.NoteMode;
import com.jalvera.callback.ReaderCallbacks;
import com.jalvera.model.PageData;
import com.jalvera.model.TranslateResponse;
import com.jalvera.task.DeletePointTask;
import com.jalvera.task.ScreenshotTask;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.BreakIterator;
import java.util.List;
import java.util.Locale;

public class ViewHelper
{
    private final Context context;

    public ViewHelper(Context context)
    {
        this.context = context;
    }

    /**
     * Each span holds its own word, so a tap reports and translates only that word. Underlining is
     * turned off and the colour is forced to black in day mode and white otherwise, so the words
     * look like body text rather than links.
     */
    private ClickableSpan createWordSpan(final Context context,final String word,final boolean dayMode,final ReaderCallbacks.MessageListener listener)
    {
        return new ClickableSpan()
        {
            final String wordValue = word;
            public void onClick(View view)
            {
                listener.onMessage(wordValue);
                translateWord(context,wordValue,listener);
            }

            public void updateDrawState(TextPaint paint)
            {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
                paint.setColor(dayMode ? Color.BLACK : Color.WHITE);
            }
        };
    }

    /**
     * Returns the whole text when the view has no focus. With focus, the two ends are put in order
     * because a selection can run backwards, and both are clamped at 0 because the positions are
     * -1 when nothing is selected. For start 10 and end 4 it returns characters 4 to 10; for -1
     * and -1 it returns an empty sequence.
     */
    public static CharSequence selectedText(TextView textView)
    {
        if (textView == null) return null;

        int startIndex = 0;
        int endIndex = textView.getText().length();

        if (textView.isFocused())
        {
            int selectionStart = textView.getSelectionStart();
            int selectionEnd = textView.getSelectionEnd();

            startIndex = Math.max(0, Math.min(selectionStart, selectionEnd));
            endIndex = Math.max(0, Math.max(selectionStart, selectionEnd));
        }

        return textView.getText().subSequence(startIndex, endIndex);
    }

    /**
     * Picks the translation direction: "hi-en" when AppUtils.containsDevanagari accepts the text,
     * otherwise "en-hi".
     */
    private String languagePair(String text)
    {
        boolean isHindi = AppUtils.containsDevanagari(text);
        return isHindi ? "hi-en" : "en-hi";
    }

    public static void copyToClipboard(Context context, CharSequence text)
    {
        // A null text leaves the clipboard unchanged. Otherwise the text serves as both the clip
        // label and its content.
        if (text == null) return;

        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(text, text);
        manager.setPrimaryClip(clip);
    }

    private void translateWord(final Context context,final String word,final ReaderCallbacks.MessageListener listener)
    {
        final String tran;
        // View.VISIBLE is sent before the request. View.GONE is sent once a response or failure arrives.
        listener.onErrorCode(View.VISIBLE);

        // the stored translate key is only sent when the configured host is yandex
        if(EditorialManager.getInstance().getConfigManager()!=null && EditorialManager.getInstance().getConfigManager().getHostAlias()!=null
                && !TextUtils.isEmpty(EditorialManager.getInstance().getConfigManager().getHostAlias().get("host_word_translate"))
                && EditorialManager.getInstance().getConfigManager().getHostAlias().get("host_word_translate").contains("yandex"))
            tran=AppPrefs.getTransKey(context);
        else tran="";

        // The request sends the key, the word, the direction from languagePair and the fixed
        // values "plain" and "1". enqueue runs it asynchronously, so this method returns before
        // any result arrives.
        Call<TranslateResponse> call = EditorialManager.getInstance().getApiService(context).translate(tran, word, languagePair(word), "plain", "1");

        call.enqueue(new Callback<TranslateResponse>()
        {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response)
            {
                // The visibility reset sits in its own try, so an exception from the listener
                // cannot stop the result from being handled.
                try
                {
                    listener.onErrorCode(View.GONE);
                }
                catch (Exception e) {
                    e.printStackTrace();;
                }
                // A result counts only when a body exists, reports code 200 and holds a non-empty
                // first translation. A non-2xx HTTP reply has no body and so ends in the toast
                // below.
                if (response.body() != null && response.body().getCode() == 200
                        && response.body().getTranslatedText() != null
                        && response.body().getTranslatedText().size() > 0
                        && !SupportUtil.isEmptyOrNull(response.body().getTranslatedText().get(0)))
                {
                    listener.onResponse(word, response.body().getTranslatedText().get(0));
                }
                else
                {
                    Toast.makeText(context, "Error, please try later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t)
            {
                // On a transport failure the listener receives both the hidden state and an error.
                // The toast is shown even if the listener throws.
                try
                {
                    listener.onErrorCode(View.GONE);
                    listener.onError(new Exception("Error, please try later."));
                }
                catch (Exception e)
                {
                    e.printStackTrace();;
                }

                Toast.makeText(context, "Error, please try later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The view becomes selectable, and a TextSelectionCallback built from this helper's context,
     * the view and the listener is installed as its selection action mode callback.
     */
    private void enableSelection(TextView view, final ReaderCallbacks.TextListener textListener)
    {
        view.setTextIsSelectable(true);
        view.setCustomSelectionActionModeCallback(new TextSelectionCallback(context, view, textListener));
    }

    public void showFontDialog(final Activity activity)
    {
        // The activity must implement ActionListener or this cast throws. Minus calls onFontMinus and
        // plus calls onFontPlus.
        final ReaderCallbacks.ActionListener listener = (ReaderCallbacks.ActionListener) activity;
        final AlertDialog.Builder dailogBuilder = new AlertDialog.Builder(activity);
        View dailogLayout = activity.getLayoutInflater().inflate(R.layout.et_dialog_font, null);
        View viewMinus = dailogLayout.findViewById(R.id.dlg_minus_font);
        View viewPlus = dailogLayout.findViewById(R.id.dlg_plus_font);

        // Each tap calls the listener at once and leaves the dialog open, so several steps can be
        // applied before "ok" closes it.
        viewMinus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onFontMinus();
            }
        });

        viewPlus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onFontPlus();
            }
        });

        dailogBuilder.setView(dailogLayout);
        dailogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }
        });

        AlertDialog messageBox = dailogBuilder.create();
        messageBox.show();
    }

    /**
     * No prompt is shown here; the point is deleted straight away with id 0. When the task
     * completes, the callback ignores the id, shows a toast and finishes the activity.
     */
    public void confirmDelete(final Activity activity, PageData point)
    {
        new DeletePointTask(activity, 0, point, new ReaderCallbacks.ValueCallback<Integer>()
        {
            @Override
            public void onValue(Integer result)
            {
                AppUtils.showToast(activity, "Point deleted successful.");
                activity.finish();
            }
        }).execute();
    }

    /**
     * TedPermission checks for, or requests, WRITE_EXTERNAL_STORAGE. A ScreenshotTask is created
     * and run only when the permission is granted; a denial shows a toast naming the denied
     * permissions.
     */
    public void requestScreenshot(final View view, final int catId, final int articleId, final String html, final WindowManager windowManager)
    {
        TedPermission.create()
                .setPermissionListener(new PermissionListener()
                {
                    @Override
                    public void onPermissionGranted()
                    {
                        new ScreenshotTask(view, catId, articleId, html,windowManager).execute();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions)
                    {
                        Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    }
                })
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .check();
    }


    /**
     * Does nothing when AppUtils.isEmpty reports toRender as empty, which leaves the view's
     * previous text in place. Styling and the mode setup sit in separate try blocks, so a failure
     * in styling still lets the links or the selection be set up.
     */
    public void renderText(NoteMode mode, TextView textView, String toRender, boolean isDayMode, int fontSize, final ReaderCallbacks.MessageListener listener, final ReaderCallbacks.TextListener textListener)
    {
        if (AppUtils.isEmpty(toRender)) return;

        try
        {
            textView.setText(Html.fromHtml(toRender));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            textView.setTextColor(isDayMode ? Color.BLACK : Color.WHITE);
        }
        catch (Exception e)
        {
            e.printStackTrace();;
        }

        try
        {
            if (mode == NoteMode.NORMAL)
            {
                // Without LinkMovementMethod, the ClickableSpans added below would not receive
                // taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                textView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View view)
                    {
                        textListener.complete();
                        // Returning false leaves the long click unconsumed, so the view's own
                        // long-click handling still runs after complete.
                        return false;
                    }
                });

                // This cast works because setting a movement method above makes the TextView keep
                // its text as a Spannable. A failure here is caught by the outer try.
                Spannable spans = (Spannable) textView.getText();
                BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);

                // make every word clickable so a tap can translate it
                try
                {
                    // The plain text is rebuilt from the same HTML so that its offsets line up
                    // with the text in the view.
                    String sourceText = Html.fromHtml(toRender).toString();
                    iterator.setText(sourceText);
                    // Walks word boundaries and adds a span only to segments that start with a
                    // letter or digit. For "Hi, you", the spans cover "Hi" at 0 to 2 and "you" at
                    // 4 to 7, while the comma and the space are skipped.
                    for (int start = iterator.first(), end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next())
                    {
                        String possibleWord = sourceText.substring(start, end);
                        if (Character.isLetterOrDigit(possibleWord.charAt(0)))
                        {
                            ClickableSpan clickableSpan = createWordSpan(textView.getContext(), possibleWord, isDayMode, listener);
                            spans.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();;
                }
            }
            else
            {
                enableSelection(textView, textListener);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();;
        }

    }

    /**
     * Same as renderText, using the stored font size, which is 17 when none was saved.
     */
    public void renderTextDefaultSize(NoteMode mode, TextView textView, String toRender, boolean isDayMode, final ReaderCallbacks.MessageListener listener, final ReaderCallbacks.TextListener textListener)
    {
        renderText(mode, textView, toRender, isDayMode, AppPrefs.getFontSize(textView.getContext()), listener, textListener);
    }

    /**
     * The activity must implement BoolCallback or the cast throws. The box that matches the stored
     * mode starts checked.
     */
    public void showDayNightDialog(final Activity activity)
    {
        final ReaderCallbacks.BoolCallback callback = (ReaderCallbacks.BoolCallback) activity;
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View dailogLayout = activity.getLayoutInflater().inflate(R.layout.et_dlg_day_night_mode, null);
        final CheckBox dayButton = (CheckBox) dailogLayout.findViewById(R.id.dlg_cb_day);
        final CheckBox nightButton = (CheckBox) dailogLayout.findViewById(R.id.dlg_cb_night);

        boolean isDay = AppPrefs.isDayMode(activity);
        CheckBox first = isDay ? dayButton : nightButton;
        first.setChecked(true);

        dailogLayout.findViewById(R.id.dlg_rl_day).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A tap acts only when it changes the mode. The dialog never writes AppPrefs
                // itself, so this check relies on the callback having stored the new mode;
                // otherwise every tap calls onResult again.
                if (!AppPrefs.isDayMode(activity))
                {
                    callback.onResult(true);
                    dayButton.setChecked(true);
                    nightButton.setChecked(false);
                }
            }
        });

        dailogLayout.findViewById(R.id.dlg_rl_night).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (AppPrefs.isDayMode(activity))
                {
                    callback.onResult(false);
                    dayButton.setChecked(false);
                    nightButton.setChecked(true);
                }
            }
        });

        dialogBuilder.setView(dailogLayout);
        // Closing only dismisses the dialog; any mode change was already passed to the callback
        // when its row was tapped.
        dialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }
        });

        AlertDialog messageBox = dialogBuilder.create();
        messageBox.show();
    }
}
