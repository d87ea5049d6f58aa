package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.CategoryListFragment;
import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * The sub-category list of "cat_property", shown by a CategoryListFragment.
 */
public class CategoryListActivity extends PageAdsAppCompactActivity {

    private static final String TAG_LIST = "category_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        CategoryProperty categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        if (categoryProperty == null) {
            SupportUtil.showToastCentre(this, "Error, please try later.");
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(categoryProperty.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        AppApplication.getInstance().getAppAnalytics().setContentEvent(categoryProperty.getTitle());
        if (getSupportFragmentManager().findFragmentByTag(TAG_LIST) == null) {
            CategoryListFragment fragment = new CategoryListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cat_id", categoryProperty.getId());
            bundle.putInt("image", categoryProperty.getImageResId());
            bundle.putBoolean("web_view", categoryProperty.isWebView());
            bundle.putSerializable("cat_property", categoryProperty);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_category_list, fragment, TAG_LIST).commit();
        }
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CategoryListFragment fragment = (CategoryListFragment) getSupportFragmentManager().findFragmentByTag(TAG_LIST);
        if (fragment != null) {
            fragment.onRefreshFragment();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
