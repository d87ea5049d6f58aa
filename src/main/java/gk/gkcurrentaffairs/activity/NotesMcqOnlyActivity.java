/*
 * Two-tile screen that sends a subject either to its notes (SubCatActivity) or to its MCQ
 * sub-category list. The incoming CategoryProperty supplies the title and a position. That
 * position indexes the "NOTES_CAT_ID" or "MOCK_CAT_ID" id array, and the first entry of the same
 * array is used as the parent category id. Without the property, the screen shows an error toast
 * and goes back.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.adssdk.PageAdsAppCompactActivity;
import com.mcq.activity.MCQSubCategoryActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.SupportUtil;

public class NotesMcqOnlyActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    private int parentId;
    private CategoryProperty categoryProperty;

    private void initDataFromIntent() {
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        parentId = getIntent().getIntExtra("cat_id", 0);
        if (categoryProperty != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(categoryProperty.getTitle());
            AppApplication.getInstance().getAppAnalytics().setContentEvent(categoryProperty.getTitle());
        } else {
            SupportUtil.showToastCentre(this, "Error, please try later.");
            onBackPressed();
        }
    }

    private void initView() {
        findViewById(R.id.ll_notes).setOnClickListener(this);
        findViewById(R.id.ll_mcq).setOnClickListener(this);
    }

    private void openMCQSubCatList() {
        // The child id is the mock id at the property's position and the parent is the first mock
        // id; for example, position 3 gives subCatId MOCK_CAT_ID[3] under parent MOCK_CAT_ID[0].
        int catId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[categoryProperty.getPosition()];
        parentId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[0];
        // Works on a clone so that the MCQ ids and the sub-category flag are not written into the
        // property that the notes tile uses.
        CategoryProperty property = categoryProperty.getClone();
        property.setId(parentId);
        property.setSubCat(false);
        property.setSubCatId(catId);
        Intent intent = new Intent(this, MCQSubCategoryActivity.class);
        intent.putExtra("cat_property", property);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int catId = 0;

        int id = v.getId();
        if (id == R.id.ll_notes) {
            // Unlike the MCQ tile, this sets the shared categoryProperty's id to the notes parent
            // before the property is sent.
            intent = new Intent(this, SubCatActivity.class);
            catId = SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[categoryProperty.getPosition()];
            parentId = SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[0];
            categoryProperty.setId(parentId);
        } else if (id == R.id.ll_mcq) {
            openMCQSubCatList();
        }

        if (intent != null) {
            intent.putExtra("cat_property", categoryProperty);
            intent.putExtra("cat_id", parentId);
            // "data" carries the child notes id and "cat_id" the parent. For the MCQ tile, intent
            // stays null and catId stays 0, because openMCQSubCatList starts its own activity.
            intent.putExtra("data", catId);
            intent.putExtra("image", categoryProperty.getImageResId());
            intent.putExtra("Title", categoryProperty.getTitle());
            intent.putExtra("_Click_Article", false);
            intent.putExtra("web_view", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_mcq_only);
        initDataFromIntent();
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
