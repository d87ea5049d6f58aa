/*
 * Lets the user type, paste or dictate text, sends it to a spell-check service and redraws it with
 * flagged words shown in red and clickable. The check button copies the edit box into checkspell
 * and starts callSpellingCheck, whose response is stored in marketPlacesSpelling and rendered by
 * makeClickText, which swaps the edit box for a read-only text view. Tapping a red word runs
 * openSpinner, which fills the spinner with that word's suggestions. Choosing one rewrites
 * checkspell, drops the word from the corrections map and renders again. The edit button returns
 * to the edit box, and onDestroy cancels any request still running.
 */
package gk.gkcurrentaffairs.activity.spellchecker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.wordofday.CommonFunctionName;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpellCheckerActivity extends AppCompatActivity implements View.OnClickListener {

    EditText ed_grammar_check;
    TextView tv_grammar_check;
    Button btn_grammar_check_spell, btn_grammar_edit_spell;
    Spinner spinner;
    MarketPlacesSpelling marketPlacesSpelling;
    TextView tv_pronounciation_head;
    ProgressDialog mProgressDialog;
    /**
     * Text last sent for checking; replacements chosen in the spinner rewrite it, and
     * makeClickText displays it.
     */
    String checkspell = "";
    /**
     * Word whose red span was tapped last; the spinner listener replaces every whole-word
     * occurrence of it.
     */
    String currentChangeWord = "";
    /**
     * Placeholder kept as the first spinner item, so selecting it changes nothing; it is compared
     * ignoring case.
     */
    String replaceString = "Select word to replace";
    private static final int REQ_CODE_SPEECH_INPUT = 44;
    private CustomToast toast;
    private DisposableManager disposableManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spell_checker);
        // Created before any request can start, because onSubscribe adds to it and onDestroy
        // disposes it.
        disposableManager = DisposableManager.newInstance();
        init();
        spanText();
        onSelectCLickONViews();
        // The click handlers read toast for their empty-input messages, and it is set here at the
        // end of setup.
        initObjForSingleton();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this);
    }

    /**
     * Shows the blocking dialog, runs the request on the io scheduler and delivers callbacks on
     * the main thread, where views can be changed.
     */
    private void callSpellingCheck(String checkspell) {
        showProgressDialog();
        AppApplication.getInstance().getRetrofitMarketPlace()
                .getSpellingCheck(checkspell)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketPlacesSpelling>() {

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        SupportUtil.showToastCentre(SpellCheckerActivity.this,
                                SupportUtil.validateErrorMessage(e.getMessage()));
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(MarketPlacesSpelling marketPlacesSpelling) {
                        // The response is kept because openSpinner and the spinner listener later
                        // read and change its corrections map.
                        SpellCheckerActivity.this.marketPlacesSpelling = marketPlacesSpelling;
                        // Passes the text this request was sent with, so span offsets are computed
                        // on the checked text.
                        makeClickText(checkspell);
                        hideProgressDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the manager so the request can be cancelled when the
                        // screen is destroyed.
                        disposableManager.add(d);
                    }
                });
    }

    private void copyText() {
        String copytext = ed_grammar_check.getText().toString();
        if (SupportUtil.isEmptyOrNull(copytext)) {
            // Rebuilds the toast view before showing, since showMessage writes into whatever view
            // was built last.
            toast.creatingCustomToast();
            toast.showMessage("Please enter your Word");

        } else {
            CommonFunctionName.copyText(this, "Spelling check", copytext);
        }
    }

    /**
     * Each span keeps its own word, so a tap opens the suggestions for exactly that segment.
     */
    private ClickableSpan getClickableSpan(final String word) {

        return new ClickableSpan() {
            final String mWord;

            {
                mWord = word;
            }

            @Override
            public void onClick(View widget) {

                openSpinner(mWord);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Red text with no underline marks flagged words without the usual link look.
                ds.setUnderlineText(false);
                ds.setColor(Color.RED);
            }

        };
    }

    private void hideProgressDialog() {
        // Also hides the keyboard; nulling the dialog lets showProgressDialog build a fresh one
        // next time.
        CommonFunctionName.hideKeyBoard(this);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void init() {
        tv_pronounciation_head = (TextView) findViewById(R.id.tv_pronounciation);
        tv_pronounciation_head.setOnClickListener(this);
        spinner = (Spinner) findViewById(R.id.spinner);
        btn_grammar_check_spell = (Button) findViewById(R.id.btn_grammar_check_spell);
        btn_grammar_edit_spell = (Button) findViewById(R.id.btn_grammar_edit_spell);
        tv_grammar_check = (TextView) findViewById(R.id.tv_grammar_check);
        ed_grammar_check = (EditText) findViewById(R.id.ed_grammar_check);

        btn_grammar_check_spell.setOnClickListener(this);
        btn_grammar_edit_spell.setOnClickListener(this);

        // linear layouts
        findViewById(R.id.ll_paste).setOnClickListener(this);
        findViewById(R.id.ll_voice_typing).setOnClickListener(this);
        findViewById(R.id.ll_copy).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);

        // Set an EditorActionListener for callback when user clicks the "search" button
        ed_grammar_check.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The search key acts as the check button only when the box is non-empty; returning false
        // leaves the key event to the default handling.
        ed_grammar_check.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                if (!(ed_grammar_check.getText().toString()).equals("")) {
                    btn_grammar_check_spell.performClick();
                }
            }
            return false;
        });

        // spinner on item selected listener
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder at position 0 can be reported as a selection, for example after
                // a new adapter is set; the check below ignores it.
                String selected = parent.getItemAtPosition(position).toString();

                // Worked example: with checkspell "teh cat teh", tapped word "teh" and choice
                // "the", the text becomes "the cat the"; quoting keeps special regex characters in
                // either word literal.
                if (!replaceString.equalsIgnoreCase(selected)) {

                    Toast.makeText(SpellCheckerActivity.this, selected + "",
                            Toast.LENGTH_SHORT).show();

                    // Every occurrence of the whole word is replaced, then the word's entry is
                    // dropped so it is not marked again on redraw.
                    checkspell = checkspell.replaceAll("\\b" + Pattern.quote(currentChangeWord) + "\\b", Matcher.quoteReplacement(selected));
                    // The edit box gets the corrected text as well, so the edit button shows it
                    // for further changes.
                    ed_grammar_check.setText(checkspell);

                    marketPlacesSpelling.getCorrections().remove(currentChangeWord);
                    makeClickText(checkspell);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initObjForSingleton() {
        toast = AppApplication.getInstance().getMyCustomToast();
    }

    private void makeClickText(String checkspell) {

        // The view shows the field while spans are placed using offsets in the parameter, so both
        // must hold the same string or the spans land on the wrong characters.
        tv_grammar_check.setText(this.checkspell);
        // LinkMovementMethod lets clicks reach the spans and converts the view's text to a
        // Spannable, which the cast on the next line relies on.
        tv_grammar_check.setMovementMethod(LinkMovementMethod.getInstance());


        Spannable spans = (Spannable) tv_grammar_check.getText();
        // The word iterator splits text into word and non-word segments; for "teh, cat" it yields
        // "teh", ",", " " and "cat".
        BreakIterator iterator = BreakIterator
                .getWordInstance(Locale.US);
        iterator.setText(checkspell);
        int start = iterator.first();
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {

            String word = checkspell.substring(start, end);

            // Lookup is exact and case-sensitive; the letter-or-digit test below then skips space
            // and punctuation segments even if the map has such a key.
            if (marketPlacesSpelling.getCorrections().containsKey(word)) {

                // Word is in the corrections map
                if (Character.isLetterOrDigit(word.charAt(0))) {
                    ClickableSpan clickSpan = getClickableSpan(word);
                    spans.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // Switches to the read-only view; the edit button switches back.
        tv_grammar_check.setVisibility(View.VISIBLE);
        ed_grammar_check.setVisibility(View.GONE);
    }


    private void onSelectCLickONViews() {
        findViewById(R.id.iv_back_checker).setOnClickListener(this);
        findViewById(R.id.btn_change_keybord).setOnClickListener(this);
        findViewById(R.id.icon_speaker_checker).setOnClickListener(this);
    }

    private void openSpinner(String mWord) {
        // This is the map's own list, so the placeholder inserted below stays in it for later
        // taps, and the first-item check stops it being added twice; an empty list gets no
        // placeholder.
        ArrayList<String> list = marketPlacesSpelling.getCorrections().get(mWord);
        currentChangeWord = mWord;

        if (marketPlacesSpelling.getCorrections().get(mWord).size() > 0 &&
                !marketPlacesSpelling.getCorrections().get(mWord).get(0).equalsIgnoreCase(replaceString)) {
            list.add(0, replaceString);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(SpellCheckerActivity.this,
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Opens the dropdown at once; the selection listener set in init then applies the choice
        // to currentChangeWord.
        spinner.performClick();
    }

    private void shareDicData() {
        if (!SupportUtil.isEmptyOrNull(ed_grammar_check.getText().toString())) {
            SupportUtil.share(ed_grammar_check.getText().toString(), this);
        } else {
            toast.creatingCustomToast();
            toast.showMessage("Please enter your word");
        }
    }

    private void showProgressDialog() {
        // Any dialog still showing is dismissed and the field cleared first, so the null check
        // passes and a new dialog is built; the user cannot cancel it.
        hideProgressDialog();
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("Please Wait...");
            mProgressDialog.show();
        }
    }

    private void spanText() {
        TextView spell_voice = (TextView) findViewById(R.id.tv_record_checker);
        // Offset 14 is the length of "Click here to ", so 14 to 20 colours only "Record"; the
        // later spans start at 14 as well and end after their word, at 19 for Paste and Share and
        // at 18 for Copy.
        Spannable wordtospan = new SpannableString("Click here to Record");
        wordtospan.setSpan(new ForegroundColorSpan(
                androidx.core.content.ContextCompat.getColor(this, R.color.colorBlue)), 14, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spell_voice.setText(wordtospan);

        TextView grammar_past = (TextView) findViewById(R.id.tv_paste_checker);
        Spannable paste = new SpannableString("Click here to Paste");
        paste.setSpan(new ForegroundColorSpan(
                androidx.core.content.ContextCompat.getColor(this, R.color.colorBlue)), 14, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        grammar_past.setText(paste);


        TextView grammar_copy = (TextView) findViewById(R.id.tv_copy_checker);
        Spannable copy = new SpannableString("Click here to Copy");
        copy.setSpan(new ForegroundColorSpan(
                androidx.core.content.ContextCompat.getColor(this, R.color.colorBlue)), 14, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        grammar_copy.setText(copy);


        TextView grammar_share = (TextView) findViewById(R.id.tv_share_checker);
        Spannable share = new SpannableString("Click here to Share");
        share.setSpan(new ForegroundColorSpan(
                androidx.core.content.ContextCompat.getColor(this, R.color.colorBlue)), 14, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        grammar_share.setText(share);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code passed in the voice-typing branch of onClick.
            case REQ_CODE_SPEECH_INPUT: {
                // Only a successful result that carries data is used, and its first recognition
                // result fills the edit box.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    ed_grammar_check.setText(result.get(0));
                }
                break;
            }

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back_checker:
            // The header text and the back icon both close the screen with a slide animation.
            case R.id.tv_pronounciation:

                finish();
                activitySwitchAnimation();
                break;


            case R.id.btn_change_keybord:

                SupportUtil.changeKeyBoard(this);

                break;

            case R.id.btn_grammar_check_spell:

                // The field is updated before the request, so the response and any later
                // replacements act on this text.
                checkspell = ed_grammar_check.getText().toString();
                if (!checkspell.equalsIgnoreCase("")) {
                    callSpellingCheck(checkspell);

                } else {
                    toast.creatingCustomToast();
                    toast.showMessage("Please enter any word");
                }
                break;


            case R.id.btn_grammar_edit_spell:
                // Back to edit mode; the edit box keeps its text, including any replacements made
                // in the read-only view.
                tv_grammar_check.setVisibility(View.GONE);
                ed_grammar_check.setVisibility(View.VISIBLE);

                if (SupportUtil.isEmptyOrNull(ed_grammar_check.getText().toString())) {
                    toast.creatingCustomToast();
                    toast.showMessage("Please enter any word");
                }
                break;

            case R.id.icon_speaker_checker:

                String gettext = ed_grammar_check.getText().toString();
                AppApplication.getInstance().getTextSpeech().speaktext(
                        gettext, 1f);
                break;


            case R.id.ll_paste:
                // The clipboard is read twice, once to test for null and once to fill the box.
                if (CommonFunctionName.pasteText(this) != null) {
                    ed_grammar_check.setText(CommonFunctionName.pasteText(this));
                }
                break;


            case R.id.ll_voice_typing:
                // The edit box is shown first because the dictated text is placed in it in
                // onActivityResult.
                tv_grammar_check.setVisibility(View.GONE);
                ed_grammar_check.setVisibility(View.VISIBLE);
                String title = getString(R.string.speech_prompt);
                PackageUtils.startTextToSpeech(this, title, REQ_CODE_SPEECH_INPUT);
                break;


            case R.id.ll_copy:
                copyText();
                break;


            case R.id.ll_share:
                shareDicData();
                break;

        }

    }

    private void activitySwitchAnimation() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any spell-check still running, so its callbacks do not update this destroyed
        // screen.
        this.disposableManager.dispose();
    }
}
