/*
 * Opens one list screen chosen by the "type" extra: 1 shows a passed category, 2 shows a category
 * for a chosen date, 3 fetches a category by id, and 4 shows bookmarks. readIntent checks the
 * extra, and handleResult either sets categoryItem directly or fetches it through
 * loadCategoryDetails. loadFragment then puts a single list fragment into the frame. categoryItem,
 * selectedDate and bookmarkMode are passed on as fragment arguments, so they must be set before
 * loadFragment runs.
 */
package com.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.adssdk.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.video.R;
import com.video.VideoManager;
import com.video.model.Category;
import com.video.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VDSubListActivity extends PageAdsAppCompactActivity {

    /**
     * Set by handleResult or by the details request; it must be non-null before loadFragment runs.
     */
    private Category categoryItem;
    /**
     * Stays null except in case 2.
     */
    private String selectedDate = null;
    /**
     * True only in case 4.
     */
    private boolean bookmarkMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vd_layout_sub_list);

        readIntent();

        Utils.loadBannerAd((RelativeLayout) findViewById(R.id.ll_ad), this);
    }

    private void readIntent() {

        Intent iIntent = getIntent();

        // A missing or non-positive type closes the screen; the fallback 1 in the next call never
        // applies because the value was just checked.
        if (iIntent != null && iIntent.getIntExtra("type", 0) > 0) {

            handleResult(iIntent.getIntExtra("type", 1), iIntent);
        } else {

            finishWithError();
        }
    }

    /**
     * type is the "type" extra, not an activity result. If continueLoading is still true at
     * the end, the case started nothing and the screen closes with a toast. The default case
     * leaves the screen open with nothing loaded.
     */
    private void handleResult(int type, Intent data) {

        boolean continueLoading = true;

        switch (type) {

            case 1:
                // Case 1 needs a Category in "data"; otherwise continueLoading stays true and the
                // screen closes.
                if (data.getSerializableExtra("data") != null &&
                        data.getSerializableExtra("data") instanceof Category) {
                    categoryItem = (Category) data.getSerializableExtra("data");

                    loadFragment();
                    continueLoading = false;
                }
                break;

            case 2:

                // Case 2 needs a non-empty date. The action bar shows the date until
                // setupActionBar replaces it with a non-empty category title.
                if (!Utils.isEmpty(data.getStringExtra("date"))) {

                    categoryItem = (Category) data.getSerializableExtra("data");

                    selectedDate = data.getStringExtra("date");
                    getSupportActionBar().setTitle(selectedDate);

                    if (categoryItem == null) {

                        // No Category was passed, so it is fetched by id; the date stays in
                        // selectedDate for the fragment.
                        loadCategoryDetails(data.getIntExtra("category_id", 0));
                    } else {

                        loadFragment();
                    }
                    continueLoading = false;
                }
                break;

            case 4:

                bookmarkMode = true;
                // Bookmarks need no server data: a local Category of type 2 titled "Bookmark" is
                // enough for loadFragment.
                categoryItem = new Category();
                categoryItem.setType(2);
                categoryItem.setTitle("Bookmark");
                loadFragment();
                continueLoading = false;
                break;

            case 3:

                // Case 3 needs a positive id and a network; without either the screen closes with
                // a toast.
                if (data.getIntExtra("category_id", 0) > 0 &&
                        Utils.isNetworkAvailable(this)) {

                    loadCategoryDetails(data.getIntExtra("category_id", 0));
                    continueLoading = false;
                }
                break;

            default:
                // Unknown positive types are not treated as errors.
                continueLoading = false;
                break;
        }

        if (continueLoading) {

            finishWithError();
        }
    }

    private void loadCategoryDetails(int catId) {

        if (VideoManager.getInstance() != null) {

            Map<String, String> params = new HashMap<>(1);
            params.put("id", catId + "");

            VideoManager.getInstance().getConfig().getData(
                    0, "video_content", "get-cat-details-by-cat-id",
                    params,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean isSuccess, String response) {

                            // Any failure or parse error ends in showNoData; only the branches
                            // inside the try return early.
                            if (isSuccess && !Utils.isEmpty(response)) {

                                try {
                                    JSONObject oBj = new JSONObject(response);

                                    if (!Utils.isEmpty(oBj.optString("data"))) {

                                        List<Category> finalList = ConfigManager.getGson().fromJson(oBj.optString("data"), new TypeToken<List<Category>>() {
                                        }.getType());

                                        if (finalList != null && finalList.size() > 0) {

                                            // Only the first returned category is used. Its type
                                            // is forced to 2, so createFragment gets the same
                                            // argument as in the bookmark case.
                                            categoryItem = finalList.get(0);
                                            categoryItem.setType(2);

                                            loadFragment();

                                        } else {
                                            showNoData();
                                        }
                                    } else {
                                        showNoData();
                                    }
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            showNoData();
                        }
                    }
            );
        } else {
            showNoData();
        }
    }

    /**
     * Requires a non-null categoryItem. The fragment receives the category, the date (null unless
     * type is 2) and the bookmark flag. A fragment restored into the frame after recreation is kept.
     */
    private void loadFragment() {

        if (findViewById(R.id.vd_ll_no_data) != null) {
            findViewById(R.id.vd_ll_no_data).setVisibility(View.GONE);
        }

        setupActionBar();

        Fragment fragment = Utils.createFragment(categoryItem.getType());

        // create bundle
        Bundle args = new Bundle();
        args.putSerializable("data", categoryItem);
        // Always true here, matching the flag that VDHomeActivity gives only to its first page.
        args.putBoolean("type", true);
        args.putString("date", selectedDate);
        args.putBoolean("ic_bookmark", bookmarkMode);
        fragment.setArguments(args);

        if (getSupportFragmentManager().findFragmentById(R.id.vd_frameLayout) == null) {
            // commitAllowingStateLoss lets the add go through even when a network callback arrives
            // after the activity has saved its state.
            getSupportFragmentManager().beginTransaction().add(R.id.vd_frameLayout, fragment).commitAllowingStateLoss();
        }
    }

    private void setupActionBar() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An empty title keeps what the action bar already shows, such as the date set in case 2.
        if (!Utils.isEmpty(categoryItem.getTitle())) {
            getSupportActionBar().setTitle(categoryItem.getTitle());
        }
    }

    private void showNoData() {

        // Runs only when the layout has a no-data view; it hides the progress bar and shows the
        // "No Data" text.
        if (findViewById(R.id.vd_ll_no_data) != null) {
            findViewById(R.id.vd_ll_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.vd_tv_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.vd_player_progressbar).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.vd_tv_no_data)).setText("No Data");
        }
    }

    private void finishWithError() {
        Utils.showToast(this, "Error, Please try later...");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow acts like back, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
