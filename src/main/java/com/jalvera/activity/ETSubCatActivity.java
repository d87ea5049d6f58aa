/*
 * Shows the subcategory list for one category by reading a ViewSettings from the "cat_property"
 * extra and placing a CategoryFragment in the frame layout. onCreate takes the category id from
 * width, the subcategory id from height, the image resource from padding and the image URL from
 * path. It then sets the toolbar title and, on first creation only, passes an adjusted copy of the
 * settings to the fragment. A missing or wrongly typed extra ends the activity with an error
 * toast.
 */
package com.jalvera.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.adssdk.PageAdsAppCompactActivity;
import gk.gkcurrentaffairs.R;
import com.jalvera.category.CategoryFragment;
import com.jalvera.model.ViewSettings;
import com.jalvera.util.AppUtils;

/**
 * Hosts CategoryFragment for the subcategory described by the "cat_property" extra.
 */
public class ETSubCatActivity extends PageAdsAppCompactActivity {

    private void showSubCategory(int parentCat, int subCat, int imageResId, ViewSettings property, String imageUrl) {
        // A category id of 0 adds no fragment, and the frame stays empty.
        if (parentCat == 0) {
            return;
        }
        Fragment categoryFragment = new CategoryFragment();
        Bundle args = new Bundle();

        // The fragment's settings carry parentCat in width and subCat in height, a theme filter
        // such as sub_cat_id=7 for subcategory 7, the image resource in padding and the URL in
        // path.
        args.putSerializable("cat_property", property.copy()
                .withWidth(parentCat)
                .withHeight(subCat)
                .withTheme("sub_cat_id=" + subCat)
                .withPadding(imageResId)
                .withPath(imageUrl)
                .withVisible(true)
        );

        categoryFragment.setArguments(args);
        // The fragment is added rather than replaced, so onCreate's savedInstanceState check is
        // what keeps a second copy from appearing.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, categoryFragment).commit();
    }

    private void setupToolbar(String name) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // An empty name keeps whatever title the bar already shows.
            if (!AppUtils.isEmpty(name)) {
                getSupportActionBar().setTitle(name);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_sub_cat);

        if (getIntent().getSerializableExtra("cat_property") != null &&
                (getIntent().getSerializableExtra("cat_property").getClass() == ViewSettings.class)) {
            ViewSettings property = (ViewSettings) getIntent().getSerializableExtra("cat_property");
            if (property != null) {
                int categoryId = property.getWidth();
                int subCategoryId = property.getHeight();
                int imageResId = property.getPadding();
                String imageUrl = property.getPath();

                setupToolbar(property.getName());
                // On recreation the fragment manager restores the fragment already added.
                if (savedInstanceState == null) {
                    showSubCategory(categoryId, subCategoryId, imageResId, property, imageUrl);
                }
                AppUtils.showBannerAd((RelativeLayout)findViewById(R.id.ll_ad), this, 0);
                // Returning here skips the error toast and finish below, which run only when the
                // extra is missing or unusable.
                return;
            }
        }

        AppUtils.showToast(this, "Error, Something went wrong!");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen instead of navigating to a declared parent.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
