/*
 * Shows the word-of-the-day page. onCreate tints the status bar and sets the layout, then init
 * hosts a TodayWordFragment in R.id.content, built from the launching intent's extras plus the
 * word category, and setupToolbar wires the custom header. isFavCheck, read from the extras, is
 * passed to the fragment and controls whether the favourites menu button is offered, which
 * relaunches the page in that mode.
 */
package gk.gkcurrentaffairs.activity.slider;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.wordofday.BaseSessionAdsActivity;
import gk.gkcurrentaffairs.activity.wordofday.TodayWordFragment;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

public class WordDayActivity extends BaseSessionAdsActivity {

    /**
     * Filled by initFragment from the extras and read later by onCreateOptionsMenu.
     */
    private boolean isFavCheck=false;
    private String title;


    private void init() {
        // With no connection the user only gets a toast; the fragment is added anyway.
        if (!SupportUtil.isConnected(this)) SupportUtil.customToast(this,"No Internet");
        initFragment();
    }

    private void initFragment() {

        // These extras are handed to the fragment as its arguments, so keys the caller sent pass
        // through, and the fixed keys put below replace any the caller used with the same names.
        Bundle mBundle = getIntent().getExtras();
        // Without extras the page finishes, yet onCreate still goes on to call setupToolbar.
        if(mBundle != null){
            CategoryProperty property = (CategoryProperty) mBundle.getSerializable("cat_property");
            if(property != null){
                title = property.getTitle();
            }
            // False when the key is absent, so a normal launch shows the favourites button.
            isFavCheck = mBundle.getBoolean("favcheck",false);
            TodayWordFragment fragment = new TodayWordFragment();
            mBundle.putInt("cat_id", AppConstant.CAT_ID_WORD);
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
        SupportUtil.setTranslucentStatus(getWindow(), R.color.color_word_of_day_dark);
        setContentView(R.layout.activity_word_of_day);
        // Must come before setupToolbar and the menu, since initFragment is where title and
        // isFavCheck get their values.
        init();
        setupToolbar(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A page already in favourites mode inflates no menu, so the button cannot be pressed from
        // it; true is still returned so the menu is displayed.
        if(!isFavCheck) {
            getMenuInflater().inflate(R.menu.menu_slider, menu);
            MenuItem item = menu.findItem(R.id.action_fav);
            item.setIcon(R.drawable.bg_fav_menu);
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

    /**
     * The action bar's own title and up arrow are hidden in favour of the layout's tv_title and
     * iv_back. The header text is fixed, and iv_back behaves like the back key.
     */
    protected void setupToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        View IvBack = findViewById(R.id.iv_back);
        tvTitle.setText("Learn a new word\nevery day!");
        IvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
