/*
 * Wraps one platform TextToSpeech engine and this class's single instance, both held in static
 * fields. Building an instance, through getInstance or ForceFullyChangeLocate, creates a new
 * engine from the stored context. When that engine starts without error, it sets the language from
 * the locale name in preferences and speaks the stored testString at the default rate. getInstance
 * creates the engine only once, while ForceFullyChangeLocate builds a new instance and engine on
 * every call. playTextToSpeech and speaktext use the engine field, so one of those factories must
 * run first.
 */
package gk.gkcurrentaffairs.activity.wordofday.util;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import gk.gkcurrentaffairs.util.AppPreferences;

import java.util.HashMap;
import java.util.Locale;

public class TextToSpeechUtil {

    private static final float DEFAULT_SPEED = 1;
    private static TextToSpeech textToSpeech;
    private static TextToSpeechUtil textToSpeechUtil;
    private static String testString = "";
    /**
     * Sent as the utterance id in speaktext's parameter map.
     */
    private final String utteranceId = "you_utterance_id";
    private static Context context;

    /**
     * Reads the static context, so each factory assigns it before calling new.
     */
    private TextToSpeechUtil() {
        initTextToSpeech(context);
    }

    public static TextToSpeechUtil ForceFullyChangeLocate(Context context, String testString) {
        TextToSpeechUtil.context = context;
        TextToSpeechUtil.testString = testString;
        TextToSpeechUtil.textToSpeechUtil = new TextToSpeechUtil();
        return TextToSpeechUtil.textToSpeechUtil;
    }

    public static TextToSpeechUtil getInstance(Context context) {
        // Cleared on every call, even when an instance already exists, so an engine created here
        // speaks an empty string once it has started.
        testString = "";
        if (textToSpeechUtil == null) {
            TextToSpeechUtil.context = context;
            textToSpeechUtil = new TextToSpeechUtil();
        }
        return textToSpeechUtil;
    }

    private void initTextToSpeech(final Context context) {
        TextToSpeechUtil.textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than ERROR counts as success.
                if (status != TextToSpeech.ERROR) {
                    TextToSpeechUtil.textToSpeech.setLanguage(new Locale(AppPreferences.getLocateName(context)));
                    playTextToSpeech(TextToSpeechUtil.testString, DEFAULT_SPEED);
                }
            }
        });
    }

    public static void playTextToSpeech(String text, float speed) {
        // Speech already running is stopped first; QUEUE_FLUSH below also drops anything still
        // queued.
        if (TextToSpeechUtil.textToSpeech.isSpeaking()) {
            TextToSpeechUtil.textToSpeech.stop();
        }
        TextToSpeechUtil.textToSpeech.setPitch(1);
        TextToSpeechUtil.textToSpeech.setSpeechRate(speed);
        // The four-argument speak, which takes a Bundle and an utterance id, exists from API 21.
        // Because the test is strictly greater, API 21 itself takes the older three-argument call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            TextToSpeechUtil.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            TextToSpeechUtil.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void speaktext(String text) {
        speaktext(text, DEFAULT_SPEED);
    }

    public void speaktext(String text, float speed) {
        // Switches the shared engine to Hindi (India) on each call, replacing the preference
        // locale set during start-up.
        int result = TextToSpeechUtil.textToSpeech.setLanguage(new Locale("hi", "IN"));

        TextToSpeechUtil.textToSpeech.setPitch(1);
        TextToSpeechUtil.textToSpeech.setSpeechRate(speed);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("TTS", "This Language is not supported");
        } else {
            HashMap<String, String> myHashAlarm = new HashMap();
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
            TextToSpeechUtil.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
        }
    }

    /**
     * Stops speech on the shared static engine.
     */
    public void stop() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }
}
