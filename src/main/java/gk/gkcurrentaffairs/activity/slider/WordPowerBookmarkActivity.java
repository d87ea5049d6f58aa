/*
 * Shows a TodayWordFragment locked to favourites mode. On first creation, init passes the
 * launching intent's extras to the fragment with category 10 and favcheck true, and setupToolbar
 * wires a custom header titled Word Power. No options menu is added here, and no category title is
 * read from the extras.
 */
package gk.gkcurrentaffairs.activity.slider;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.wordofday.BaseSessionAdsActivity;
import gk.gkcurrentaffairs.activity.wordofday.TodayWordFragment;
import gk.gkcurrentaffairs.util.SupportUtil;

public class WordPowerBookmarkActivity extends BaseSessionAdsActivity {

    /**
     * Never changed, so the fragment this page creates always gets favcheck true.
     */
    private boolean isFavCheck=true;

    private void init() {
        // A missing connection only shows a toast; the fragment is still added.
        if (!SupportUtil.isConnected(this)) SupportUtil.customToast(this, "No Internet");
        initFragment();
    }

    private void initFragment() {

        Bundle mBundle = getIntent().getExtras();
        // Without extras the page closes; this check happens only on first creation, since init is
        // skipped on recreation.
        if(mBundle != null){
            TodayWordFragment fragment = new TodayWordFragment();
            // The category is fixed here rather than taken from the extras.
            mBundle.putInt("cat_id", 10);
            mBundle.putBoolean("favcheck", isFavCheck);
            mBundle.putBoolean("IS_APP_FEATURE_RATING", true);
            mBundle.putString("wordname", "all");
            mBundle.putBoolean("first_fragment", true);
            mBundle.putInt("articleId", 0);
            fragment.setArguments(mBundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Not on the back stack, so one back leaves the page.
            fragmentTransaction.add(R.id.content, fragment);
            fragmentTransaction.commit();
        }else
            finish();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SupportUtil.setTranslucentStatus(getWindow(), R.color.colorPrimaryDark);
        setContentView(R.layout.activity_word_power);
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // Skipping init on recreation also means the connectivity toast appears only on first
            // launch.
            init();
        }
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the action bar's own title and up arrow and uses the layout's tv_title and iv_back
     * instead; tapping iv_back acts like the back key.
     */
    protected void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        View IvBack = findViewById(R.id.iv_back);
        tvTitle.setText("Word Power");
        IvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
