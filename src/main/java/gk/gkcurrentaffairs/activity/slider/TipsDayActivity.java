/*
 * Shows the tips-of-the-day page. onCreate tints the status bar, sets the layout and loads
 * AppTheme, then init hosts a TodayWordFragment in R.id.content, built from the launching intent's
 * extras plus the tips category, and setupToolbar wires the custom header. appTheme has to be
 * loaded before setupToolbar and the menu are built, because the header colours and the menu
 * resource both depend on night mode. isFavCheck from the extras goes to the fragment and, when
 * true, leaves the menu empty.
 */
package gk.gkcurrentaffairs.activity.slider;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.wordofday.BaseSessionAdsActivity;
import gk.gkcurrentaffairs.activity.wordofday.TodayWordFragment;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppTheme;
import gk.gkcurrentaffairs.util.SupportUtil;

public class TipsDayActivity extends BaseSessionAdsActivity {

    /**
     * Set from the extras in initFragment and read later by onCreateOptionsMenu.
     */
    private boolean isFavCheck=false;
    private String title;

    /**
     * Assigned in onCreate before init; setupToolbar and onCreateOptionsMenu both ask it for night
     * mode.
     */
    private AppTheme appTheme;

    private void init() {
        // A missing connection only shows a toast; the fragment is still added.
        if (!SupportUtil.isConnected(this)) SupportUtil.customToast(this,"No Internet");
        initFragment();
    }

    private void initFragment() {

        // The caller's extras become the fragment's arguments, so every key the caller sent
        // reaches the fragment, and the keys put below override any with the same name.
        Bundle mBundle = getIntent().getExtras();
        // Without extras the page closes, but onCreate still goes on to call setupToolbar.
        if(mBundle != null){
            CategoryProperty property = (CategoryProperty) mBundle.getSerializable("cat_property");
            if(property != null){
                title = property.getTitle();
            }
            // A missing key reads as false, so a plain launch gets the favourites menu.
            isFavCheck = mBundle.getBoolean("favcheck",false);
            TodayWordFragment fragment = new TodayWordFragment();
            mBundle.putInt("cat_id", AppConstant.CAT_ID_Tips_Tricks);
            mBundle.putBoolean("favcheck", isFavCheck);
            mBundle.putBoolean("IS_APP_FEATURE_RATING", true);
            mBundle.putString("wordname", "all");
            mBundle.putBoolean("first_fragment", true);
            mBundle.putInt("articleId", 0);
            fragment.setArguments(mBundle);
            // On recreation the fragment manager has restored the fragment already. It is not put
            // on the back stack, so one back leaves the page.
            if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content, fragment);
                fragmentTransaction.commit();
            }
        }else
            finish();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SupportUtil.setTranslucentStatus(getWindow(), R.color.color_tips_of_day_dark);
        setContentView(R.layout.activity_tips_of_day);

        appTheme = AppTheme.getInstance(this);

        // init runs after appTheme is loaded and before setupToolbar, so title and isFavCheck are
        // filled before the header and the menu use them.
        init();
        setupToolbar(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In favourites mode no menu is inflated, so a page already in that mode cannot relaunch
        // itself again; returning true still shows the menu.
        if(!isFavCheck) {
            MenuInflater menuInflater = getMenuInflater();
            // Night mode picks menu_slider; any other mode picks menu_slider_dark.
            if (appTheme.isNightMode()) {
                menuInflater.inflate(R.menu.menu_slider, menu);
            }else
                menuInflater.inflate(R.menu.menu_slider_dark, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.action_fav) {
            Intent intent = new Intent(getIntent());
            // Relaunches this activity with the same extras plus favcheck=true, so the new
            // instance opens in favourites mode; this page's own intent stays as it is.
            intent.putExtra("favcheck", true);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setupToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ImageView IvBack = (ImageView) findViewById(R.id.iv_back);

        // Only in night mode are the header text and back image turned white; otherwise the
        // layout's own colours stay.
        if (appTheme.isNightMode()) {
            tvTitle.setTextColor(Color.WHITE);
            IvBack.setColorFilter(Color.WHITE);
        }
        // The header text is fixed, and tapping iv_back does the same as the back key.
        tvTitle.setText("Check out\nthese successful tips!");
        IvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
