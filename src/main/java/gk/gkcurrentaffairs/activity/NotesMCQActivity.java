/*
 * Hub screen for one subject, offering study, notes, training, challenge and play tiles that each
 * lead to a different mock-test or notes screen. The subject's category ids come from the
 * "MOCK_CAT_ID" and "NOTES_CAT_ID" id arrays in SettingPreference, indexed by position minus
 * positionMargin. The margin is 0 when a CategoryProperty arrived in the intent and 6 otherwise.
 * onCreate runs initDataFromArg (position and title), then initDataObjects (margin, catId,
 * optional immediate forward), then initView, and onStart later shows the play level for catId.
 * Tile clicks act only when a CategoryProperty was supplied, and they update that shared object
 * before passing it on.
 */
package gk.gkcurrentaffairs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adssdk.PageAdsAppCompactActivity;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQTest;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

public class NotesMCQActivity extends PageAdsAppCompactActivity implements View.OnClickListener {
    private String title;
    private int catId;
    private int position;
    private CategoryProperty categoryProperty;
    private DbHelper dbHelper;
    private ProgressDialog progressDialog;
    private String HOST;
    private boolean isServerOne;
    private String query;

    /**
     * Offset subtracted from position to get an index into the id arrays; initDataObjects sets it
     * again before any lookup.
     */
    private int positionMargin = 6;
    private int idFirst, idSec;

    /**
     * Opens a category screen with the current property, title and position, plus a boolean "data"
     * extra derived from the relative index. For example, without a property, position 7 gives 7 -
     * 6 = 1, which is at most 3, so "data" is true only when clazz is the mock category class.
     * Position 11 gives 5, so "data" is false.
     */
    private void callNextAct(Class clazz, int id, boolean isCategory, int articleId) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("Title", title);
        intent.putExtra("position", position);
        intent.putExtra("web_view", true);
        if (categoryProperty == null) {
            if (position - positionMargin <= 3)
                intent.putExtra("data", clazz == SupportUtil.getMockCategoryActivityClass(this) || position - positionMargin == 0);
            else intent.putExtra("data", false);
        } else if (categoryProperty != null) {
            if (position <= 3)
                intent.putExtra("data", clazz == SupportUtil.getMockCategoryActivityClass(this) || position - positionMargin == 0);
            else intent.putExtra("data", false);
        }
        intent.putExtra("cat_id", id);
        intent.putExtra("Category", isCategory);
        intent.putExtra("_Click_Article", articleId);
        startActivity(intent);
    }

    /**
     * Opens MCQIntermediateActivity for training (isGame true) or challenge (false), passing the
     * tile's own title instead of the screen title.
     */
    private void callNextAct(boolean isGame, String title, int catId) {
        Intent intent = new Intent(this, MCQIntermediateActivity.class);
        intent.putExtra("data", isGame);
        intent.putExtra("cat_id", catId);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("Title", title);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Settings for play mode: no negative marking, no time limit, one mark per question and
     * answers visible.
     */
    private MCQMockHomeBean getMockHomeBean() {
        MCQMockHomeBean mcqHomeBean = new MCQMockHomeBean();
        mcqHomeBean.setNegativeMarking(0.0);
        mcqHomeBean.setTestMarks(0.0);
        mcqHomeBean.setSeeAnswer(true);
        mcqHomeBean.setTestTime(0);
        mcqHomeBean.setQuestMarks(1.0);
        mcqHomeBean.setTitle(title);
        mcqHomeBean.setId(catId);
        mcqHomeBean.setPlay(true);
        return mcqHomeBean;
    }

    private void handleMCQ() {
        // Selection clause on the category id column; for example, catId 42 gives COLUMN_CAT_ID +
        // "=42". The download callback hands back the query to open the test with.
        query = DbHelper.COLUMN_CAT_ID + "=" + catId;
        SupportUtil.downloadNormalMcqQue20(categoryProperty.getHost(), catId, query, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean isSuccess, String query) {
                // On a failed download nothing happens and the screen stays open.
                if (isSuccess)
                    openMCQActivity(query);
            }
        });
    }

    private void initDataForUnStructure() {
        // Without a "position" extra the index defaults to 6, which with the margin of 6 resolves
        // to index 0 of the id arrays.
        position = getIntent().getIntExtra("position", 6);
        title = getResources().getStringArray(R.array.main_cat_name)[position];
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
    }

    private void initDataFromArg() {
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        } else {
            initDataForUnStructure();
        }
    }

    private void initDataObjects() {
        if (categoryProperty != null) {
            positionMargin = 0;
        } else {
            positionMargin = 6;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading...");

        dbHelper = AppApplication.getInstance().getDBObject();

        // With a property at position 2 the margin is 0, so catId = MOCK_CAT_ID[2]; without one,
        // position 8 gives index 8 - 6 = 2.
        catId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[position - positionMargin];

        isServerOne = catId != 6;
        HOST = isServerOne ? "gk_main_host" : "translater_host";

        // When launched with "Category" true, this screen forwards at once to a category screen
        // carrying the clicked article id, and stays on the back stack beneath it.
        if (getIntent().getBooleanExtra("Category", false)) {
            int articleId = getIntent().getIntExtra("_Click_Article", 0);
            int catId = getIntent().getIntExtra("cat_id", 0);
            Class clazz;
            // If the incoming cat_id equals the mock id at this subject's index, the mock category
            // screen opens with that id. Otherwise the notes screen opens with the notes id at the
            // same index, so the incoming cat_id only chooses the branch.
            if (SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[position - positionMargin] == catId) {
                clazz = SupportUtil.getMockCategoryActivityClass(this);
                catId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[position - positionMargin];
            } else {
                clazz = SupportUtil.getCategoryActivityClass(this);
                catId = SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[position - positionMargin];
            }
            callNextAct(clazz, catId, true, articleId);
        }
    }

    private void initObjects() {
        position = categoryProperty.getPosition();
        title = categoryProperty.getTitle();
    }

    private void initView() {
        findViewById(R.id.ll_study).setOnClickListener(this);
        findViewById(R.id.ll_notes).setOnClickListener(this);
        findViewById(R.id.ll_training).setOnClickListener(this);
        findViewById(R.id.ll_challenge).setOnClickListener(this);
        findViewById(R.id.ll_play).setOnClickListener(this);
    }

    private void openMCQActivity(String query) {
        // Opens the mock test with the field catId, then finishes this hub so that back skips past
        // it.
        AppApplication.getInstance().openMockTest(categoryProperty, catId, query, getMockHomeBean(), false);
        finish();
    }

    @Override
    public void onClick(View v) {
        // With no CategoryProperty, none of the tiles react.
        if (categoryProperty != null) {
            int[] array = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID");
            int selectedId;

            switch (v.getId()) {
                case R.id.ll_study:
                    selectedId = array[position - positionMargin];
                    Class mockCategoryActivityClass = SupportUtil.getMockCategoryActivityClass(this);
                    categoryProperty.setId(selectedId);
                    categoryProperty.setSubCat(true);
                    // The mock id at array index 1 is served from "translater_host". The same
                    // check repeats for training, challenge and play, and the changed host stays
                    // on the shared property for later taps.
                    if (categoryProperty.getId() == array[1])
                        categoryProperty.setHost("translater_host");
                    callNextAct(mockCategoryActivityClass, selectedId, false, 0);
                    break;

                case R.id.ll_notes:
                    selectedId = SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[position - positionMargin];
                    categoryProperty.setId(selectedId);
                    // Sub-category mode is cleared for every notes id except the first entry of
                    // NOTES_CAT_ID; for that one the earlier flag is kept.
                    if (categoryProperty.getId() != SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[0])
                        categoryProperty.setSubCat(false);
                    callNextAct(SupportUtil.getCategoryActivityClass(this), selectedId, false, 0);
                    break;

                case R.id.ll_training:
                    selectedId = array[position - positionMargin];
                    categoryProperty.setId(selectedId);
                    if (categoryProperty.getId() == array[1])
                        categoryProperty.setHost("translater_host");
                    callNextAct(true, "Training", selectedId);
                    break;

                case R.id.ll_challenge:
                    selectedId = array[position - positionMargin];
                    categoryProperty.setId(selectedId);
                    if (categoryProperty.getId() == array[1])
                        categoryProperty.setHost("translater_host");
                    callNextAct(false, "Challenge", selectedId);
                    break;

                case R.id.ll_play:
                    selectedId = array[position - positionMargin];
                    categoryProperty.setId(selectedId);
                    if (categoryProperty.getId() == array[1])
                        categoryProperty.setHost("translater_host");
                    // handleMCQ downloads from categoryProperty's host, so the host chosen just
                    // above applies to this download.
                    handleMCQ();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_mcq);
        initDataFromArg();
        initDataObjects();
        initView();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the play-level label each time the screen becomes visible, so a level reached in
     * the play test shows on return; catId is already set during onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ((TextView) findViewById(R.id.play_game)).setText("Current level : " + AppPreferences.getPlayLevel(this, catId));
    }
}
