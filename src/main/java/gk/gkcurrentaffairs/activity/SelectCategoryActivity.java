/*
 * Lists the sub-categories of one category and starts a practice test from the ones the user
 * picks. onCreate reads the category property, multi-select flag, category id and title from the
 * intent, then fetches the sub-categories through the app's MCQ test handler. On a non-empty
 * result, setUpList binds a SelectCatAdapter over them with a parallel catSel flag array. In
 * multi-select mode a tap toggles a flag and the submit button collects the checked ids; in single
 * mode a tap uses that one id at once. handleMCQ turns the ids into an IN filter, downloads the
 * questions, and on success opens the test with fixed settings and closes this screen.
 */
package gk.gkcurrentaffairs.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.mcq.bean.MCQCategoryBean;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQNetworkListListener;
import com.mcq.listeners.MCQTest;
import com.mcq.util.MCQUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.SelectCatAdapter;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class SelectCategoryActivity extends PageAdsAppCompactActivity implements View.OnClickListener, SelectCatAdapter.OnCustomClick {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private ProgressDialog progressDialog;
    /**
     * image is the resource id taken from the category property and passed to the category fetch.
     */
    private int image, idSec, idFirst;
    /**
     * One flag per entry of categoryBeen, at the same index; null until the list arrives.
     */
    private boolean[] catSel;
    private boolean isMultiple;
    private CategoryProperty categoryProperty;
    private String title, query;
    private int catId = 0;
    /**
     * Sub-category ids for the current request; cleared before each collection.
     */
    private ArrayList<Integer> integers = new ArrayList<>();
    private ArrayList<MCQCategoryBean> categoryBeen;
    private String HOST;
    private boolean isServerOne;
    private DbHelper dbHelper;
    /**
     * Image URL from the category property, passed to the adapter.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cat);
        getDataFromArg();
        initViews();
        loadData();
    }

    private void getDataFromArg() {
        // The "cat_property" extra must be present, since getImageResId is called on it two lines
        // below.
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        // With no "data" extra the screen defaults to multi-select.
        isMultiple = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        getIntent().getIntExtra("position", 0);
        image = categoryProperty.getImageResId();
        imageUrl=categoryProperty.getImageUrl();
        title = getIntent().getStringExtra("Title");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbHelper = AppApplication.getInstance().getDBObject();
        // catId 6 selects "translater_host"; every other id selects "gk_main_host".
        isServerOne = !(catId == 6);
        HOST = isServerOne ? "gk_main_host" : "translater_host";
    }

    private MCQMockHomeBean getMockHomeBean() {
        // Fixed test settings: no negative marking, one mark per question, answers visible, time
        // 0, with this screen's title and catId as the id.
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setNegativeMarking(0d);
        mockHomeBean.setTestMarks(0d);
        mockHomeBean.setSeeAnswer(true);
        mockHomeBean.setTestTime(0);
        mockHomeBean.setQuestMarks(1d);
        mockHomeBean.setTitle(title);
        mockHomeBean.setId(catId);
        return mockHomeBean;
    }


    private void initViews() {
        mRecyclerView = findViewById(R.id.itemsRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading...");
        if (isMultiple) {
            findViewById(R.id.bt_submit).setOnClickListener(this);
            findViewById(R.id.bt_submit).setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        if (null != categoryProperty) {
            // This local property shadows the field; it is built from the field's host and catId,
            // and its image comes from AppData.
            MCQCategoryProperty categoryProperty = MCQUtil.getCatProperty(this.categoryProperty.getHost(), catId);
            categoryProperty.setImageRes(AppData.getInstance().getImageRes());
            // Local filter limiting the stored rows to this category.
            String catDBQuery = "cat_id=" + catId;
            AppApplication.getInstance().getMcqTestHandler().fetchMockCategoryList(categoryProperty, catId, image, catDBQuery, this.categoryProperty.getHost(),"", new MCQNetworkListListener<MCQCategoryBean>() {
                @Override
                public void onDataRefresh(boolean from_server) {
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.e(e.toString());
                }

                @Override
                public void onSuccess(ArrayList<MCQCategoryBean> categoryBeen) {
                    // A null or empty result sets no adapter, so the list stays blank.
                    if (categoryBeen != null && categoryBeen.size() > 0) {
                        SelectCategoryActivity.this.categoryBeen = categoryBeen;
                        setUpList();
                    }
                }
            });
        }
    }

    private void setUpList() {
        // Sized to the fetched list, with every flag starting false.
        catSel = new boolean[categoryBeen.size()];
        for (int i = 0; i < catSel.length; i++) {
            catSel[i] = false;
        }
        // The adapter gets this same catSel array, so toggles made in onCustomItemClick show after
        // notifyDataSetChanged.
        mAdapter = new SelectCatAdapter(categoryBeen, this, catSel,imageUrl);
        ((SelectCatAdapter) mAdapter).setMultiSelect(isMultiple);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
            return true;
        } else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Collects the ids of the flagged rows in list order; when none are flagged, a toast asks
        // for a selection instead.
        integers.clear();
        if (null != catSel && catSel.length > 0)
            for (int i = 0; i < catSel.length; i++) {
                if (catSel[i])
                    integers.add(categoryBeen.get(i).getCategoryId());
            }

        if (integers.size() > 0) {
            handleMCQ();
        } else {
            Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleMCQ() {
        query = getQuery();
        // The test opens only when the callback reports isDownload true; otherwise nothing
        // happens.
        SupportUtil.downloadNormalMcqQue20(this.categoryProperty.getHost(),catId, query, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean isDownload, String jsonData) {
                if (isDownload)
                    openMCQActivity(jsonData);
            }
        });
    }

    private void openMCQActivity(String json) {
        AppApplication.getInstance().openMockTest(categoryProperty,catId,json,getMockHomeBean(),false);
        // Closing this screen after the launch means Back skips the selection screen.
        finish();
    }

    private String getQuery() {
        // For chosen ids 4 and 9 this gives COLUMN_SUB_CAT_ID + " IN (4,9)".
        return DbHelper.COLUMN_SUB_CAT_ID + " IN " + toString(integers.toArray());
    }


    @Override
    public void onCustomItemClick(int position) {
        // In multi-select mode a tap only toggles the flag; in single mode it starts the test
        // right away with that row's id.
        if (isMultiple) {
            catSel[position] = !catSel[position];
            mAdapter.notifyDataSetChanged();
        } else {
            integers.clear();
            integers.add(categoryBeen.get(position).getCategoryId());
            handleMCQ();
        }
    }

    /**
     * Joins the values as "(a,b,c)" with no spaces: null gives "null", an empty array "()", and
     * [3,7,11] "(3,7,11)". The loop has no exit condition and ends only through the return at the
     * last index.
     */
    public String toString(Object[] a) {
        if (a == null)
            return "null";
        int iMax = a.length - 1;
        if (iMax == -1)
            return "()";
        StringBuilder b = new StringBuilder();
        b.append('(');
        for (int i = 0; ; i++) {
            b.append(String.valueOf(a[i]));
            if (i == iMax)
                return b.append(')').toString();
            b.append(",");
        }
    }
}
