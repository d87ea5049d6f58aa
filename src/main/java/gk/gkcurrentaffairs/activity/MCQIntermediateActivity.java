/*
 * Shows a three-option MCQ screen that is configured from intent extras. In training mode, the
 * first two options open SelectCategoryActivity with a title and a boolean flag. The third option
 * downloads questions directly. In challenge mode, every option downloads questions, first setting
 * the test time to 20, 15 or 10. The time field is shared: onClick writes it, then getMockHomeBean
 * and openCategory read it. A successful download opens the mock test and closes this screen.
 */
package gk.gkcurrentaffairs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adssdk.PageAdsAppCompactActivity;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQTest;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

public class MCQIntermediateActivity extends PageAdsAppCompactActivity implements View.OnClickListener {
    private CategoryProperty categoryProperty;
    private DbHelper dbHelper;
    private int catId, position;
    private String title, query = "";
    private String[] trainingMode = {"Individual", "Group", "All"};
    private String[] challengeMode = {"Beginner", "Intermediate", "Advanced"};
    private int[] trainingImg = {R.drawable.ic_individual, R.drawable.ic_group, R.drawable.ic_all};
    private int[] challengeImg = {R.drawable.ic_beginner, R.drawable.ic_intermediate, R.drawable.ic_advance};
    private boolean isTrainingMode;
    private TextView[] textViews;
    private ImageView[] imageViews;
    private ProgressDialog progressDialog;
    private int time = 20;
    private String HOST;
    private boolean isServerOne;
    private int idFirst, idSec;

    /**
     * Missing extras fall back to training mode, category 0 and position 0. The query becomes an
     * equality condition on DbHelper.COLUMN_CAT_ID; for example, catId 5 yields that column name
     * followed by "=5".
     */
    private void getDataFromArg() {
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        isTrainingMode = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("Title");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbHelper = AppApplication.getInstance().getDBObject();
        // Only catId 6 selects the translater host name; every other id, including the default 0,
        // selects the main one.
        isServerOne = catId != 6;
        HOST = isServerOne ? "gk_main_host" : "translater_host";
        query = DbHelper.COLUMN_CAT_ID + "=" + catId;
    }

    /**
     * Builds the test settings: no negative marking, one mark per question, answers viewable
     * afterwards, and the duration taken from whatever the time field holds at call time.
     */
    private MCQMockHomeBean getMockHomeBean() {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setNegativeMarking(0d);
        bean.setTestMarks(0d);
        bean.setSeeAnswer(true);
        bean.setTestTime(time);
        bean.setQuestMarks(1d);
        bean.setTitle(title);
        bean.setId(catId);
        return bean;
    }

    private void handleMCQ() {
        // The host comes from categoryProperty, so getDataFromArg must have run first. On failure
        // the callback does nothing, so the user stays on this screen.
        SupportUtil.downloadNormalMcqQue20(categoryProperty.getHost(), catId, query, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean success, String mcqData) {
                if (success)
                    openMCQActivity(mcqData);
            }
        });
    }

    private void initView() {
        imageViews = new ImageView[3];
        textViews = new TextView[3];

        textViews[0] = (TextView) findViewById(R.id.tv_mcq_one);
        textViews[1] = (TextView) findViewById(R.id.tv_mcq_two);
        textViews[2] = (TextView) findViewById(R.id.tv_mcq_three);
        imageViews[0] = (ImageView) findViewById(R.id.iv_mcq_one);
        imageViews[1] = (ImageView) findViewById(R.id.iv_mcq_two);
        imageViews[2] = (ImageView) findViewById(R.id.iv_mcq_three);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading...");
    }

    /**
     * The current time value travels under the "_Click_Article" key, so any duration set earlier
     * in onClick is passed on to the next screen.
     */
    private void openCategory(boolean data, String title) {
        Intent intent = new Intent(MCQIntermediateActivity.this, SelectCategoryActivity.class);
        intent.putExtra("cat_id", catId);
        intent.putExtra("data", data);
        intent.putExtra("position", position);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("Title", title);
        intent.putExtra("_Click_Article", time);
        startActivity(intent);
    }

    /**
     * Finishing after launching the test removes this screen from the back stack, so leaving the
     * test does not return here.
     */
    private void openMCQActivity(String mcqData) {
        AppApplication.getInstance().openMockTest(categoryProperty, catId, mcqData, getMockHomeBean(), false);
        finish();
    }

    /**
     * The loop runs data.length times, which is 3. This matches the three views created in
     * initView; a fourth label would need a fourth view or the loop would overrun the view arrays.
     */
    private void setDataInView() {
        String[] data = isTrainingMode ? trainingMode : challengeMode;
        int[] img = isTrainingMode ? trainingImg : challengeImg;

        for (int k = 0; k < data.length; k++) {
            textViews[k].setText(data[k]);
            imageViews[k].setImageResource(img[k]);
        }
    }

    private void setOnClickOnView() {
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_two).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String tilte = "";
        // In training mode, the flag is false for "Individual" and true for "Group". It is
        // forwarded as the "data" extra to SelectCategoryActivity.
        boolean flag = true;
        switch (v.getId()) {
            case R.id.ll_one:
                if (isTrainingMode) {
                    flag = false;
                    tilte = trainingMode[0];
                    openCategory(flag, tilte);
                } else {
                    // Challenge durations shrink with difficulty: Beginner gets 20, Intermediate
                    // 15 and Advanced 10.
                    time = 20;
                    handleMCQ();
                }
                break;
            case R.id.ll_two:
                if (isTrainingMode) {
                    tilte = trainingMode[1];
                    flag = true;
                    openCategory(flag, tilte);
                } else {
                    time = 15;
                    handleMCQ();
                }
                break;
            case R.id.ll_three:
                // In training mode the current time is kept
                if (!isTrainingMode) {
                    time = 10;
                }
                // In training mode, this path downloads with time still at its initial 20, because
                // no training branch changes it.
                handleMCQ();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters. getDataFromArg sets isTrainingMode and the action bar title,
        // initView creates the view arrays, and only then can setDataInView fill them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_inter);
        getDataFromArg();
        initView();
        setOnClickOnView();
        setDataInView();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow simply finishes the activity rather than navigating to a parent.
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_share:
                SupportUtil.share("", this);
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }
}
