/*
 * Runs the dictionary search screen: loads saved words from the local database for autocomplete
 * suggestions and a tappable list. It launches DictionaryDescribitionActivity for a typed,
 * suggested or spoken word. The static isEnglish flag holds the direction, en to hi or hi to en;
 * transverseFun toggles it and DemoAdapter reads it on each tap. Speech input goes to the platform
 * recognizer and comes back through onActivityResult, which reuses the same launch path with the
 * recognized text.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.wordofday.BaseSessionAdsActivity;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

public class DictioneryActivity extends BaseSessionAdsActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult to pick out the speech recognizer's reply.
     */
    private static final int REQUEST_CODE = 1234;
    /**
     * Static, so it outlives any single instance of this screen and DemoAdapter reads it directly.
     */
    public static boolean isEnglish = true;
    private AutoCompleteTextView autoCompleteTextView1;
    private ArrayList<DictionerySearch> dictionerySearches = new ArrayList<>();
    /**
     * Holds either the typed text or the first speech result, depending on which path set it last.
     */
    private String phrase = "";
    private ArrayList<String> searchData = new ArrayList<>();

    /**
     * fromInput true takes the text box content; false keeps phrase as set by onActivityResult. An
     * empty phrase shows a toast and launches nothing.
     */
    private void callDictionaryDescribitionActivity(boolean fromInput) {
        if (fromInput) {
            this.phrase = this.autoCompleteTextView1.getText().toString();
        }
        if (this.phrase.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please Enter the word", Toast.LENGTH_SHORT).show();
            return;
        }
        String desn = "en";
        String from = "hi";
        if (isEnglish) {
            from = "en";
            desn = "hi";
        }
        Intent intent = new Intent(this, DictionaryDescribitionActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("desn", desn);
        intent.putExtra("phrase", this.phrase);
        // Sends the saved answer, or an empty string when the word is not in the loaded list.
        intent.putExtra("meaning", findAns(this.phrase));
        startActivity(intent);
    }

    /**
     * Scans the list in order, ignoring case; the first match wins, so with duplicates the
     * earliest loaded answer is used. For input "Apple" and a saved entry "apple", it returns that
     * entry's answer.
     */
    private String findAns(String word) {
        for (int i = 0; i < this.dictionerySearches.size(); i++) {
            if (this.dictionerySearches.get(i).getWord().equalsIgnoreCase(word)) {
                return this.dictionerySearches.get(i).getAns();
            }
        }
        return "";
    }

    /**
     * Suggestions come from searchData, the words copied out of the loaded entries.
     */
    private ArrayAdapter<String> getDictioneryAdapter(Context context) {
        return new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, this.searchData);
    }

    /**
     * Loads the saved entries through the database helper, copies their words into searchData for
     * autocomplete, and hands the entries to DemoAdapter.
     */
    private void init() {
        AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
            public Void call() {
                DictioneryActivity.this.dictionerySearches = AppApplication.getInstance().getDBObject().getAllDictioneryName();
                return null;
            }
        });
        for (int i = 0; i < this.dictionerySearches.size(); i++) {
            this.searchData.add(this.dictionerySearches.get(i).getWord());
        }
        this.autoCompleteTextView1 = (AutoCompleteTextView) findViewById(R.id.ed_dictionery);
        this.autoCompleteTextView1.setAdapter(getDictioneryAdapter(this));
        this.searchData = new ArrayList<>();
        final ImageView ivSearch = (ImageView) findViewById(R.id.search_btn);
        ImageView ivSpeak = (ImageView) findViewById(R.id.iv_speak);
        ImageView ivTransverse = (ImageView) findViewById(R.id.iv_transverse);
        ImageView ivCross = (ImageView) findViewById(R.id.iv_cross);
        ivSearch.setOnClickListener(this);
        ivSpeak.setOnClickListener(this);
        ivTransverse.setOnClickListener(this);
        ivCross.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new DemoAdapter(this, this.dictionerySearches));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shows a search key on the keyboard.
        this.autoCompleteTextView1.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returning false leaves the key event to default handling after the search click.
        this.autoCompleteTextView1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !DictioneryActivity.this.autoCompleteTextView1.getText().toString().equals("")) {
                    ivSearch.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Needs a network connection; without one, only a toast appears. English mode asks for
     * free-form recognition, and Hindi mode sets the recognizer language to Hindi.
     */
    private void micRecord() {
        if (SupportUtil.isConnected(this)) {
            try {
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                if (isEnglish) {
                    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                } else {
                    intent.putExtra("android.speech.extra.LANGUAGE", new Locale("hin-IND"));
                    intent.putExtra("android.speech.extra.LANGUAGE", "hi-IN");
                }
                startActivityForResult(intent, REQUEST_CODE);
                return;
            } catch (ActivityNotFoundException unused) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://market.android.com/details?id=" + getPackageName())));
                return;
            }
        }
        Toast.makeText(getApplicationContext(), "Plese Connect to Internet", Toast.LENGTH_LONG).show();
    }

    /**
     * Reached from the help menu item; shows the system keyboard picker, or a toast if the input
     * service is unavailable.
     */
    private void showInputMethodPicker() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.showInputMethodPicker();
        } else {
            Toast.makeText(this, R.string.not_possible_im_picker, Toast.LENGTH_LONG).show();
        }
    }

    private void supportActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle( "Dictionary");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.searchData = new ArrayList<>();
    }

    /**
     * XOR with true flips the flag. The labels then swap, so tv_english names the source language
     * and tv_hindi the target.
     */
    private void transverseFun() {
        isEnglish = true ^ isEnglish;
        if (isEnglish) {
            ((TextView) findViewById(R.id.tv_english)).setText("English");
            ((TextView) findViewById(R.id.tv_hindi)).setText("हिन्दी");
            return;
        }
        ((TextView) findViewById(R.id.tv_english)).setText("हिन्दी");
        ((TextView) findViewById(R.id.tv_hindi)).setText("English");
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled recognition or missing data is ignored.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && intent != null) {
            // Only the first recognition result is used, which the recognizer lists as its best
            // match.
            this.phrase = intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0);
            callDictionaryDescribitionActivity(false);
        }
    }

    /**
     * Views not listed here fall through and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cross:
                this.autoCompleteTextView1.setText("");
                return;
            case R.id.iv_speak:
                micRecord();
                return;
            case R.id.iv_transverse:
                transverseFun();
                return;
            case R.id.search_btn:
                callDictionaryDescribitionActivity(true);
                return;
            default:
                return;
        }
    }

    /**
     * supportActionBar runs before init, and ads load after the views are wired.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView( R.layout.activity_dictionery);
        supportActionBar();
        init();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_translate, menu);
        return true;
    }

    /**
     * The help item opens the input method picker, and home acts as back.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId != R.id.action_help) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            showInputMethodPicker();
            return true;
        }
    }
}
