/*
 * Tests the English-tools screens of the vocabulary flavour, namely dictionary and word meaning,
 * spell checker and pronunciation, each reached by tapping a tile of the home screen's tools row.
 * openHome runs before every test, launching splash then home and waiting for the config, and
 * restoreDirection resets the static DictioneryActivity.isEnglish flag after each test, as static
 * state outlives the screen that changed it. The helpers read spoken text from TextToSpeechUtil's
 * static engine, the text of the app's custom toast, and the words covered by ClickableSpans,
 * which is how the meaning and spell-checker screens mark words. The recording tests grant
 * permissions and register a three-second media file at the recorder's output path.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.activity.dictionary.DictionaryDescribitionActivity;
import gk.gkcurrentaffairs.activity.dictionary.DictioneryActivity;
import gk.gkcurrentaffairs.activity.dictionary.GlosbeWordAdapter;
import gk.gkcurrentaffairs.activity.dictionary.Meaning;
import gk.gkcurrentaffairs.activity.dictionary.Phrase;
import gk.gkcurrentaffairs.activity.dictionary.Tuc;
import gk.gkcurrentaffairs.activity.pronunciation.PronunciationActivity;
import gk.gkcurrentaffairs.activity.spellchecker.SpellCheckerActivity;
import gk.gkcurrentaffairs.activity.wordofday.util.TextToSpeechUtil;

/**
 * E1–E4, each opened from its tile of the English-vocabulary flavour's home (its "English Tools" row;
 * runs in the flavour's own JVM).
 */
public class EnglishToolsVocabTest extends AppTestCase {

    /**
     * Set before each test and read by openTool to find the tools row.
     */
    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        home = next(splash, HomeActivity.class);
        waitFor(() -> AppApplication.getInstance().getConfigManager().isConfigLoaded());
        // The shadow engine then reports hi-IN as an available language.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
    }

    @After
    public void restoreDirection() {
        // The dictionary toggle changes this static flag; without the reset a later test would
        // start in the swapped direction.
        DictioneryActivity.isEnglish = true;
    }

    /** Taps the n-th tile (1-based) of the English Tools row and opens the (declared) screen it starts. */
    private <T extends Activity> T openTool(int n, Class<T> type) throws Exception {
        // The tools row is rv_list1 inside the "home" fragment; its tiles carry the tags
        // "sl2_click_<n>".
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.rv_list1);
        waitFor(() -> list.findViewWithTag("sl2_click_" + n) != null);
        list.findViewWithTag("sl2_click_" + n).performClick();
        // peek leaves the intent queued for next(); resolveActivity being non-null shows the
        // started screen is declared in the manifest.
        assertTrue("declared", home.getPackageManager().resolveActivity(shadowOf(home).peekNextStartedActivity(), 0) != null);
        return next(home, type);
    }

    private DictionaryDescribitionActivity lookUp(DictioneryActivity dictionary, String word, String meaning) throws Exception {
        ((AutoCompleteTextView) dictionary.findViewById(R.id.ed_dictionery)).setText(word);
        // Search opens the meaning screen for the typed word.
        dictionary.findViewById(R.id.search_btn).performClick();
        DictionaryDescribitionActivity describe = next(dictionary, DictionaryDescribitionActivity.class);
        // Waits until the meaning line shows the expected text, which is "Not Found" for an
        // unknown word.
        waitFor(() -> meaning.equals(text(describe, R.id.tv_phares)));
        return describe;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String spoken() throws Exception {
        // TextToSpeechUtil keeps its engine in a static field, so it is read with a null owner.
        Field field = TextToSpeechUtil.class.getDeclaredField("textToSpeech");
        field.setAccessible(true);
        return shadowOf((TextToSpeech) field.get(null)).getLastSpokenText();
    }

    /** The text of the app's centred custom toast last shown. */
    private static String customToast() {
        // Only the app's custom toast view has tv_custom; a plain toast would make this throw
        // NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom)).getText().toString();
    }

    /** The words the clickable spans of the view cover. */
    private static List<String> marked(TextView view) {
        Spanned text = (Spanned) view.getText();
        List<String> words = new ArrayList<>();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Trimmed, so a span that also covers a space still compares equal to the bare word.
            words.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim());
        }
        return words;
    }

    private static void clickWord(TextView view, String word) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Only the first span whose trimmed text matches is clicked.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim().equals(word)) {
                span.onClick(view);
                return;
            }
        }
        // Fails with the whole text, to show which words were marked.
        throw new AssertionError(word + " is not marked in " + text);
    }

    @Test
    public void dictionaryLooksUpATypedWordAndListsTheWordsFound() throws Exception {
        DictioneryActivity dictionary = openTool(1, DictioneryActivity.class);
        // The history list starts empty.
        assertEquals(0, ((RecyclerView) dictionary.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        lookUp(dictionary, "Happy", "खुश");

        // The tile is tapped again to get a fresh dictionary screen with the updated history.
        dictionary = openTool(1, DictioneryActivity.class);
        RecyclerView words = dictionary.findViewById(R.id.recyclerView);
        waitFor(() -> words.getChildCount() == 1);
        // The typed "Happy" is kept in lower case, with its meaning.
        assertEquals(Arrays.asList("happy", "खुश"), texts(words.getChildAt(0)));
        AutoCompleteTextView input = dictionary.findViewById(R.id.ed_dictionery);
        // The looked-up word is also offered by the input's autocomplete.
        assertEquals("happy", input.getAdapter().getItem(0));
        words.getChildAt(0).performClick();
        Intent intent = shadowOf(dictionary).getNextStartedActivity();
        assertEquals("happy", intent.getStringExtra("phrase"));
        assertEquals("खुश", intent.getStringExtra("meaning"));
        // A history row opens the meaning screen with the stored pair and the English to Hindi
        // direction.
        assertEquals("en", intent.getStringExtra("from"));
        assertEquals("hi", intent.getStringExtra("desn"));
    }

    @Test
    public void dictionaryTogglesDirectionTakesSpokenWordsAndRefusesAnEmptyOne() throws Exception {
        DictioneryActivity dictionary = openTool(1, DictioneryActivity.class);
        // Searching with empty input only shows a toast and starts nothing.
        dictionary.findViewById(R.id.search_btn).performClick();
        assertEquals("Please Enter the word", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dictionary).getNextStartedActivity());

        // The swap button exchanges the two language labels.
        dictionary.findViewById(R.id.iv_transverse).performClick();
        assertEquals("हिन्दी", text(dictionary, R.id.tv_english));
        assertEquals("English", text(dictionary, R.id.tv_hindi));
        dictionary.findViewById(R.id.iv_speak).performClick();
        Intent speech = shadowOf(dictionary).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // Voice input asks for Hindi, "hi-IN", after the swap.
        assertEquals("hi-IN", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Of the two spoken candidates, the first becomes the looked-up phrase.
        shadowOf(dictionary).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("खुश", "खुशी"))));
        Intent describe = shadowOf(dictionary).getNextStartedActivity();
        assertEquals("खुश", describe.getStringExtra("phrase"));
        assertEquals("hi", describe.getStringExtra("from"));
        // The swapped direction is passed as Hindi to English.
        assertEquals("en", describe.getStringExtra("desn"));
        // Built from the started intent, since the screen was not set up by the dictionary.
        DictionaryDescribitionActivity meaning = Robolectric.buildActivity(DictionaryDescribitionActivity.class, describe).setup().get();
        waitFor(() -> "happy".equals(text(meaning, R.id.tv_phares)));

        AutoCompleteTextView input = dictionary.findViewById(R.id.ed_dictionery);
        input.setText("brave");
        // The cross clears the input.
        dictionary.findViewById(R.id.iv_cross).performClick();
        assertEquals("", input.getText().toString());
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling alone does not lay out; idling runs the layout, and
        // findViewHolderForAdapterPosition would give null for a row not yet laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void wordMeaningShowsGroupsOpensARelatedWordAndSpeaks() throws Exception {
        DictionaryDescribitionActivity describe = lookUp(openTool(1, DictioneryActivity.class), "brave", "बहादुर");
        assertEquals("brave", text(describe, R.id.tv_word));
        RecyclerView groups = describe.findViewById(R.id.recycler_view);
        // Four groups: example, antonyms and two word types.
        waitFor(() -> groups.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Example", "The brave soldier saved the village."), texts(row(groups, 0)));
        assertEquals(Arrays.asList("Antonyms", "cowardly"), texts(row(groups, 1)));
        assertEquals(Arrays.asList("adjective"), texts(row(groups, 2)));
        assertEquals(Arrays.asList("verb"), texts(row(groups, 3)));

        // Tapping a type header loads its translations into the row.
        row(groups, 2).findViewById(R.id.tv_string_type).performClick();
        waitFor(() -> texts(row(groups, 2)).contains("साहसी"));
        TextView related = row(groups, 2).findViewById(R.id.tv_oten_data);
        // The related words are marked as tappable spans.
        assertEquals(Arrays.asList("bold", "courageous", "fearless"), marked(related));
        // Tapping a related word looks it up in the same screen.
        clickWord(related, "bold");
        waitFor(() -> "निडर".equals(text(describe, R.id.tv_phares)));
        assertEquals("bold", text(describe, R.id.tv_word));

        // One speaker speaks the word, the other its meaning.
        describe.findViewById(R.id.iv_speak_word).performClick();
        assertEquals("bold", spoken());
        describe.findViewById(R.id.iv_speak_phares).performClick();
        assertEquals("निडर", spoken());
    }

    @Test
    public void wordMeaningOfAnUnknownWordIsNotFoundAndNotListed() throws Exception {
        DictioneryActivity dictionary = openTool(1, DictioneryActivity.class);
        // An unknown word shows "Not Found" and the no-data view.
        DictionaryDescribitionActivity describe = lookUp(dictionary, "qwzx", "Not Found");
        assertEquals(View.VISIBLE, describe.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(0, ((RecyclerView) describe.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // A word without groups (its reply has no oten_data) shows its meaning but no example or antonyms.
        describe = lookUp(dictionary, "delight", "प्रसन्नता");
        assertEquals(View.GONE, describe.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(0, ((RecyclerView) describe.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Only "delight" is kept in the history; the unknown word was not added.
        assertEquals(Arrays.asList("delight"), words(openTool(1, DictioneryActivity.class)));
    }

    /** A translation entry with the phrase (none when null) and meanings. */
    private static Tuc tuc(String phrase, String... meanings) {
        // Without a phrase the entry has none at all; the meanings list is always set, and empty
        // when no meanings are given.
        Tuc tuc = new Tuc();
        if (phrase != null) {
            tuc.setPhrase(new Phrase());
            tuc.getPhrase().setText(phrase);
        }
        tuc.setMeanings(new ArrayList<>());
        for (String text : meanings) {
            Meaning meaning = new Meaning();
            meaning.setText(text);
            tuc.getMeanings().add(meaning);
        }
        return tuc;
    }

    @Test
    public void translationRowReboundToAnEntryWithoutMeaningsOrPhraseKeepsNoneOfTheLast() {
        // Three entries for "brave": one with a phrase and a meaning, one with a phrase only, one
        // with neither.
        GlosbeWordAdapter adapter = new GlosbeWordAdapter(home, Arrays.asList(tuc("बहादुर", "courageous"), tuc("साहसी"), tuc(null)), "brave");
        // View type 0, with a FrameLayout as the parent the row is inflated into.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(home), 0);
        adapter.bindViewHolder(row, 0);
        // Each meaning is shown after a "*" and followed by a newline.
        assertEquals(Arrays.asList("brave", "बहादुर", "*courageous\n"), texts(row.itemView));
        adapter.bindViewHolder(row, 1);
        // Rebinding the same row drops the meaning text of the earlier entry.
        assertEquals(Arrays.asList("brave", "साहसी"), texts(row.itemView));
        adapter.bindViewHolder(row, 2);
        // An entry with no phrase leaves none of the earlier texts.
        assertEquals(Collections.emptyList(), texts(row.itemView));
    }

    private static List<String> words(DictioneryActivity dictionary) {
        AutoCompleteTextView input = dictionary.findViewById(R.id.ed_dictionery);
        List<String> words = new ArrayList<>();
        // The history as the input's autocomplete adapter holds it.
        for (int i = 0; i < input.getAdapter().getCount(); i++) words.add((String) input.getAdapter().getItem(i));
        return words;
    }

    @Test
    public void spellCheckerMarksWrongWordsAndReplacesOneFromTheSpinner() throws Exception {
        SpellCheckerActivity checker = openTool(2, SpellCheckerActivity.class);
        EditText input = checker.findViewById(R.id.ed_grammar_check);
        TextView result = checker.findViewById(R.id.tv_grammar_check);
        // Two misspelled words among correct ones.
        input.setText("I recieve teh letter today");
        checker.findViewById(R.id.btn_grammar_check_spell).performClick();
        // Checking hides the input and shows the marked result.
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(Arrays.asList("recieve", "teh"), marked(result));

        clickWord(result, "recieve");
        Spinner spinner = checker.findViewById(R.id.spinner);
        // The spinner's first item is a prompt, and the suggestions follow it.
        assertEquals("Select word to replace", spinner.getAdapter().getItem(0));
        assertEquals("receive", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        // Idling delivers the selection, which replaces the word in both input and result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("I receive teh letter today", input.getText().toString());
        assertEquals("I receive teh letter today", result.getText().toString());
        // Only the word still wrong stays marked.
        assertEquals(Arrays.asList("teh"), marked(result));

        // A short word is replaced where it stands alone, not inside other words.
        checker.findViewById(R.id.btn_grammar_edit_spell).performClick();
        // "ther" also occurs inside "mother" and "there"; only the word standing alone is
        // replaced.
        input.setText("ther mother is there");
        checker.findViewById(R.id.btn_grammar_check_spell).performClick();
        waitFor(() -> marked(result).equals(Arrays.asList("ther")));
        clickWord(result, "ther");
        // Finds the position of the suggestion "the" in the spinner's options.
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition("the"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the mother is there", input.getText().toString());
    }

    @Test
    public void spellCheckerRefusesEmptyTextAndLeavesCorrectTextUnmarked() throws Exception {
        SpellCheckerActivity checker = openTool(2, SpellCheckerActivity.class);
        checker.findViewById(R.id.btn_grammar_check_spell).performClick();
        // Check, copy and share each refuse empty text with their own message.
        assertEquals("Please enter any word", customToast());
        checker.findViewById(R.id.ll_copy).performClick();
        assertEquals("Please enter your Word", customToast());
        checker.findViewById(R.id.ll_share).performClick();
        assertEquals("Please enter your word", customToast());
        // Share with empty text starts nothing.
        assertNull(shadowOf(checker).getNextStartedActivity());

        EditText input = checker.findViewById(R.id.ed_grammar_check);
        TextView result = checker.findViewById(R.id.tv_grammar_check);
        // The apostrophe in "didn't" does not get the word marked.
        input.setText("The boy didn't read the book");
        checker.findViewById(R.id.btn_grammar_check_spell).performClick();
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertTrue(marked(result).isEmpty());
        // Edit brings back the input and hides the result.
        checker.findViewById(R.id.btn_grammar_edit_spell).performClick();
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.GONE, result.getVisibility());
    }

    @Test
    public void spellCheckerPastesCopiesSharesSpeaksAndTakesVoice() throws Exception {
        SpellCheckerActivity checker = openTool(2, SpellCheckerActivity.class);
        EditText input = checker.findViewById(R.id.ed_grammar_check);
        ClipboardManager clipboard = (ClipboardManager) checker.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "a quik answer"));
        // Paste copies the clipboard's text into the input.
        checker.findViewById(R.id.ll_paste).performClick();
        assertEquals("a quik answer", input.getText().toString());

        input.setText("good morning");
        checker.findViewById(R.id.ll_copy).performClick();
        assertEquals("good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Word is Copied", customToast());
        // Share starts ACTION_SEND whose text begins with the input.
        checker.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(checker).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("good morning"));
        checker.findViewById(R.id.icon_speaker_checker).performClick();
        assertEquals("good morning", spoken());

        checker.findViewById(R.id.ll_voice_typing).performClick();
        Intent speech = shadowOf(checker).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // The recognised phrase replaces the input's text.
        shadowOf(checker).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("see you soon"))));
        assertEquals("see you soon", input.getText().toString());
    }

    private static void grantRecording() {
        // Grants both permissions the recorder asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Records (the screen's states while it does) and stops; the recording then lasts three seconds. */
    private static void record(PronunciationActivity screen) {
        // Tapping record shows the stop controls and timer and hides the start controls.
        screen.findViewById(R.id.img_start_recorder).performClick();
        assertEquals("Recording", text(screen, R.id.tv_recording_status));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ll_stop_recorder));
        assertEquals(View.VISIBLE, visibility(screen, R.id.chronometerTimer));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.ll_start_record));
        screen.findViewById(R.id.img_stop_recorder).performClick();
        // After stop the play controls appear.
        assertEquals("Recorder Stoped", text(screen, R.id.tv_recording_status));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ll_play_record));
        // The shadow player needs media info for a data source to play it; 3000 is the duration in
        // ms, 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                Environment.getExternalStorageDirectory() + "/Dictionary_Recorded_File/myRecordings.3gp"), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void pronunciationSpeaksTextRecordsAndPlaysTheRecordingBack() throws Exception {
        PronunciationActivity screen = openTool(3, PronunciationActivity.class);
        ((EditText) screen.findViewById(R.id.et_pronounciation)).setText("knowledge");
        screen.findViewById(R.id.icon_speaker_pronounciation).performClick();
        assertEquals("knowledge", spoken());

        grantRecording();
        record(screen);
        screen.findViewById(R.id.img_start_player).performClick();
        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // A 3000 ms recording gives a maximum of 3, whole seconds.
        assertEquals(3, seekBar.getMax());
        assertEquals(View.VISIBLE, visibility(screen, R.id.ll_stop_playing));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.ll_play_record));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // After 2500 ms the progress is 2, the whole seconds played.
        assertEquals(2, seekBar.getProgress());

        // 600 ms more passes the 3000 ms length, so playback ends and the controls reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ll_play_record));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.ll_stop_playing));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ll_start_record));
    }

    @Test
    public void pronunciationAsksForPermissionsFirstAndStopsPlaybackOnRequest() throws Exception {
        PronunciationActivity screen = openTool(3, PronunciationActivity.class);
        screen.findViewById(R.id.img_start_recorder).performClick();
        // Storage is asked for before audio.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ll_start_record));
        // Nothing records until permissions are given.
        assertFalse("Recording".equals(text(screen, R.id.tv_recording_status)));
        // Audio is denied in the result, so the screen shows "Permission Denied".
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", customToast());

        grantRecording();
        record(screen);
        screen.findViewById(R.id.img_start_player).performClick();
        // Stopped after 1500 ms of a 3000 ms recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        screen.findViewById(R.id.img_stop_player).performClick();
        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        // Stopping resets the progress to 0.
        assertEquals(0, seekBar.getProgress());
        assertEquals(View.VISIBLE, visibility(screen, R.id.ll_play_record));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.ll_stop_playing));
    }

    @Test
    public void pronunciationLeftWhileRecordingStopsTheRecorder() {
        grantRecording();
        // Built without an intent from home, with permissions already granted.
        ActivityController<PronunciationActivity> screen = Robolectric.buildActivity(PronunciationActivity.class).setup();
        screen.get().findViewById(R.id.img_start_recorder).performClick();
        // The recorder lives in the application's audio recording object, in the field mRecorder.
        MediaRecorder recorder = ReflectionHelpers.getField(AppApplication.getInstance().getAudioRecording(), "mRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // Leaving the screen while recording releases the recorder.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }
}
