/*
 * One TextToSpeech engine per process is built on the application context. speak either stores the
 * text until onInit reports success, or picks the locale with AppUtils.containsDevanagari and
 * speaks. stop drops any text still waiting.
 */
package com.jalvera.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Reads text aloud, in Hindi when it holds Devanagari and in English otherwise. Text asked for
 * before the engine is ready is spoken once it is.
 */
public class EditorialHelper implements TextToSpeech.OnInitListener {

    private static EditorialHelper instance;
    private final TextToSpeech textToSpeech;
    /**
     * This stays false after a failed init, so later speak calls only overwrite pending and
     * produce no sound.
     */
    private boolean ready;
    /**
     * Holds only one text: a second speak call before init replaces the first.
     */
    private String pending;

    private EditorialHelper(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static EditorialHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EditorialHelper(context);
        }
        return instance;
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready && pending != null) {
            speak(pending);
            pending = null;
        }
    }

    public void speak(String text) {
        if (TextUtils.isEmpty(text)) return;
        if (!ready) {
            pending = text;
            return;
        }
        textToSpeech.setLanguage(AppUtils.containsDevanagari(text) ? new Locale("hi", "IN") : Locale.US);
        // QUEUE_FLUSH cuts off whatever is being spoken in favour of the new text.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "editorial");
    }

    public void stop() {
        pending = null;
        if (ready) textToSpeech.stop();
    }
}
