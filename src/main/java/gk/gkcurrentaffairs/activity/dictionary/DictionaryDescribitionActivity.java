/*
 * Shows one word's meaning and details, fetched from the server for the phrase passed in the
 * launching Intent. onCreate reads the extras, shows a blocking progress dialog and sends the
 * request with this activity as the callback. onResponseDictionary then copies the reply into
 * dictWord, saves found meanings to the local database, and fills edDataList, which
 * EdDataTypeAdapter displays. OnGlosbeResponseFun instead fills the same RecyclerView with
 * translation results. onSearchTextClick, the OtenDataAdapter callback, restarts the lookup for a
 * new phrase, and the speaker icons read the phrase or meaning aloud.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.wordofday.BaseSessionAdsActivity;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DictionaryDescribitionActivity extends BaseSessionAdsActivity implements View.OnClickListener, OtenDataAdapter.OnSearchTextClick, SupportUtil.OnGlosbeResponse, SupportUtil.OnResponseDictionary {
    private EdDataTypeAdapter dataTypeAdapter;
    String desn;
    private DictWord dictWord;
    /**
     * Backs EdDataTypeAdapter. getEdTypeString clears and refills it in place and never replaces
     * it, so the adapter keeps seeing the current rows.
     */
    private List<EdData> edDataList = new ArrayList<>();
    String from;
    public ImageView iv_speak_phares;
    public ImageView iv_speak_word;
    private View llNoData;
    ProgressDialog mProgressDialog;
    /**
     * Starts as the answer passed in the Intent. showBasicData replaces it with the server meaning
     * or "Not Found", and the meaning speaker reads whatever it holds at that time.
     */
    String meaning;
    String phrase;
    public TextView tv_meaning;
    public TextView tv_phares;
    public TextView tv_word;

    /**
     * Fills dictWord only when the reply has both word_data and other_data. Otherwise the word
     * keeps a null meaning and showBasicData reports it as not found. Group entries are resolved
     * through an index of oten_data keyed by serial.
     */
    private void convertData(DictWordServer dictWordServer) {
        if (dictWordServer.getWordData() != null && dictWordServer.getOtherTitle() != null) {
            this.dictWord.setSerial(dictWordServer.getWordData().getSerial() + "");
            this.dictWord.setMeaning(dictWordServer.getOtherTitle().getWord());
            this.dictWord.setEd(dictWordServer.getOtherTitle().getEd());
            this.dictWord.setExm(dictWordServer.getOtherTitle().getExm());
            this.dictWord.setAnt(dictWordServer.getOtherTitle().getAnt());
            this.dictWord.setEdData(getEdData(dictWordServer.getOtherTitle().getEd(), getHashOten(dictWordServer.getOTenEntityList())));
        }
    }

    /**
     * phrase is lowercased here, so both the heading and the server request use lowercase text.
     */
    private void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.from = extras.getString("from");
            this.desn = extras.getString("desn");
            this.meaning = extras.getString("meaning");
            this.phrase = extras.getString("phrase").toLowerCase();
            this.dictWord = new DictWord();
            this.dictWord.setWord(this.phrase);
        }
    }

    /**
     * Parses text such as [[3,10,12],[5,7]] into two groups: type 3 with the entries for serials
     * 10 and 12, and type 5 with serial 7. Index 0 of each inner array is the type id, whose label
     * comes from the application's type map. The remaining values are serials looked up in
     * hashMap, so an unknown serial adds a null entry. On malformed JSON, the groups parsed so far
     * are returned.
     */
    private List<EdData> getEdData(String edJson, HashMap<Integer, OTenEntity> hashMap) {
        List<EdData> groups = new ArrayList<>();
        try {
            JSONArray jsonGroups = new JSONArray(edJson);
            int length = jsonGroups.length();
            Log.d("Data", "Ed legth" + length);
            for (int i = 0; i < length; i++) {
                JSONArray jsonGroup = jsonGroups.getJSONArray(i);
                int typeId = jsonGroup.getInt(0);
                int groupLength = jsonGroup.length();
                Log.d("Data", "Ed type Data" + typeId);
                EdData edData = new EdData();
                edData.setTypeId(typeId);
                List entries = new ArrayList();
                edData.setTypeString(AppApplication.getInstance().getDataType().get(typeId));
                Log.d("Data", "Ed type " + edData.getTypeString());
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("(");
                stringBuilder.append(jsonGroup.optInt(1));
                new StringBuilder(stringBuilder.toString());
                // Starts at 1 so the type id is not read as a serial.
                for (int j = 1; j < groupLength; j++) {
                    entries.add(hashMap.get(jsonGroup.getInt(j)));
                }
                edData.setOtenData(entries);
                groups.add(edData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * Rebuilds the rows only when there is at least one group. Example and Antonyms rows are
     * inserted at position 0, Antonyms first, so Example ends up on top, then Antonyms, then the
     * groups. With no groups the list stays empty. dataTypeAdapter must already exist, which
     * setData ensures.
     */
    private void getEdTypeString(DictWord dictWord) {
        this.edDataList.clear();
        if (!(dictWord.getEdData() == null || dictWord.getEdData().size() <= 0)) {
            this.edDataList.addAll(dictWord.getEdData());
            List entries;
            if (dictWord.getAnt() != null) {
                entries = new ArrayList();
                entries.add(new OTenEntity(0, "", dictWord.getAnt()));
                this.edDataList.add(0, new EdData(0, "Antonyms", true, entries));
            }
            if (dictWord.getExm() != null) {
                entries = new ArrayList();
                entries.add(new OTenEntity(0, "", dictWord.getExm()));
                this.edDataList.add(0, new EdData(0, "Example", true, entries));
            }
        }
        // Runs in both cases, so an emptied list also clears the screen.
        this.dataTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Indexes entries by serial for getEdData. When a serial repeats, the later entry replaces the
     * earlier one. A reply without entries gives an empty map.
     */
    private HashMap<Integer, OTenEntity> getHashOten(List<OTenEntity> list) {
        if (list == null) {
            return new HashMap<>();
        }
        HashMap<Integer, OTenEntity> hashMap = new HashMap<>(list.size());
        for (OTenEntity oTenEntity : list) {
            hashMap.put(oTenEntity.getSerial(), oTenEntity);
        }
        return hashMap;
    }

    /**
     * The field is cleared only when a dialog that is showing gets dismissed.
     */
    private void hideProgressDialog() {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
            this.mProgressDialog = null;
        }
    }

    private void initview() {
        this.tv_phares = (TextView) findViewById(R.id.tv_phares);
        this.tv_word = (TextView) findViewById(R.id.tv_word);
        this.tv_meaning = (TextView) findViewById(R.id.tv_meaning);
        this.iv_speak_phares = (ImageView) findViewById(R.id.iv_speak_phares);
        this.iv_speak_word = (ImageView) findViewById(R.id.iv_speak_word);
        this.llNoData = findViewById(R.id.ll_no_data);
        this.iv_speak_phares.setOnClickListener(this);
        this.iv_speak_word.setOnClickListener(this);
    }

    /**
     * Builds and binds the adapter only once; later replies reuse it and only change edDataList.
     */
    private void setData() {
        if (this.dataTypeAdapter == null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            this.dataTypeAdapter = new EdDataTypeAdapter(this.edDataList, this, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this) {
                public boolean canScrollVertically() {
                    return true;
                }
            });
            recyclerView.setAdapter(this.dataTypeAdapter);
        }
    }

    /**
     * An empty or null server meaning switches to the no-data panel and shows "Not Found". The
     * meaning speaker will then read that text as well.
     */
    private void showBasicData() {
        this.tv_word.setText(this.phrase);
        this.meaning = this.dictWord.getMeaning();
        if (SupportUtil.isEmptyOrNull(this.meaning)) {
            String notFound = "Not Found";
            this.llNoData.setVisibility(View.VISIBLE);
            this.meaning = notFound;
            this.tv_phares.setText(notFound);
            this.tv_meaning.setText("This word meaning we can't find in our server. we will update meaning of this word very soon");
        } else {
            this.tv_phares.setText(this.meaning);
            this.llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * hideProgressDialog runs first, so a dialog still showing is dismissed; a new one is built
     * only if the field is then null. The user cannot cancel it, so it stays until
     * hideProgressDialog runs, as both response callbacks do.
     */
    private void showProgressDialog() {
        hideProgressDialog();
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this);
            this.mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.mProgressDialog.setCancelable(false);
            this.mProgressDialog.setMessage("Please Wait...");
            this.mProgressDialog.show();
        }
    }

    private void supportActionBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Accepts the reply only when result is ok, the tuc list is non-empty and its first item has a
     * phrase. Otherwise only the heading and meaning text are refreshed.
     */
    public void OnGlosbeResponseFun(boolean success, GlosbeTranslaterData glosbeTranslaterData) {
        hideProgressDialog();
        if (!(glosbeTranslaterData == null || !glosbeTranslaterData.getResult().equalsIgnoreCase("ok") || glosbeTranslaterData.getTuc() == null || glosbeTranslaterData.getTuc().size() <= 0 || glosbeTranslaterData.getTuc().get(0).getPhrase() == null)) {
            int i = 0;
            List rows = new ArrayList();
            int count = 0;
            // An ad row follows results 1, 5, 9 and so on. count is 0 at the first result, so it
            // adds an ad and resets to 1. It then climbs to 4 over the next three results, so the
            // fifth result adds an ad again.
            while (i < glosbeTranslaterData.getTuc().size()) {
                rows.add(glosbeTranslaterData.getTuc().get(i));
                if (count % 4 == 0) {
                    // modelId 1 marks an ad row between results
                    Tuc tuc = new Tuc();
                    tuc.setModelId(1);
                    rows.add(tuc);
                    count = 1;
                } else {
                    count++;
                }
                i++;
            }
            // Replaces whatever adapter the RecyclerView had, including EdDataTypeAdapter, with
            // the translation list.
            GlosbeWordAdapter glosbeWordAdapter = new GlosbeWordAdapter(this, rows, this.phrase);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(glosbeWordAdapter);
            // The first translation supplies the meaning only when none was passed in or found.
            if (this.meaning.equalsIgnoreCase("")) {
                this.meaning = glosbeTranslaterData.getTuc().get(0).getPhrase().getText();
            }
        }
        this.tv_word.setText(this.phrase);
        if (!this.meaning.equalsIgnoreCase("")) {
            this.tv_phares.setText(this.meaning);
        } else {
            this.meaning = "Not Found";
            this.tv_phares.setText(this.meaning);
            this.tv_meaning.setText("This word meaning we cann't find in our server. we will update meaning of this word very soon");
        }
    }

    /**
     * Only the two speaker icons are registered, so any view other than the meaning icon reads the
     * phrase.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.iv_speak_phares) {
            AppApplication.getInstance().getTextSpeech().speaktext(this.meaning, 1.0f);
        } else {
            AppApplication.getInstance().getTextSpeech().speaktext(this.phrase, 1.0f);
        }
    }

    /**
     * getData must run before the request so that phrase and dictWord are set. The dialog is shown
     * before sending so it covers the wait.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView( R.layout.activity_dictionary_describition);
        supportActionBar();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), this);
        getData();
        initview();
        showProgressDialog();
        SupportUtil.getTranslateWordFromServer(this.phrase, this);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * setData runs before getEdTypeString because the latter notifies dataTypeAdapter.
     * showBasicData runs in every case, so the heading and meaning update even when the reply
     * fails.
     */
    public void onResponseDictionary(boolean success, DictWordServer dictWordServer) {
        hideProgressDialog();
        if (success && dictWordServer != null) {
            convertData(dictWordServer);
            // A word the server knows joins the search screen's word list.
            if (!SupportUtil.isEmptyOrNull(this.dictWord.getMeaning())) {
                AppApplication.getInstance().getDBObject().saveDictioneryWord(this.dictWord.getWord(), this.dictWord.getMeaning());
            }
            setData();
            getEdTypeString(this.dictWord);
        } else {
            SupportUtil.customToast(this, "No Data Found");
        }
        showBasicData();
    }

    /**
     * Starts a fresh DictWord for the new phrase and repeats the request; the progress dialog
     * blocks the screen until a response callback hides it.
     */
    public void onSearchTextClick(String phrase) {
        this.phrase = phrase;
        this.dictWord = new DictWord();
        this.dictWord.setWord(this.phrase);
        showProgressDialog();
        SupportUtil.getTranslateWordFromServer(phrase, this);
    }
}
