/*
 * Starts the platform speech-recognition screen with free-form language in the device's locale and
 * the caller's prompt.
 */
package gk.gkcurrentaffairs.activity.spellchecker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import java.util.Locale;

public class PackageUtils {

    /**
     * Starts the speech recogniser; its text comes back to the activity's onActivityResult with
     * requestCode.
     */
    public static void startTextToSpeech(Activity activity, String prompt, int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Locale.getDefault() is the device's current locale when the call is made.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Speech input is not supported on this device", Toast.LENGTH_SHORT).show();
        }
    }
}
