/*
 * Pages through the rows of one category in a ViewPager, starting from the row whose id arrives in
 * the intent together with cat_id and word. onCreate reads those extras and prepares the pager,
 * then a background AsyncTask fills homeBeen through fetchHomeData, whose return value is the
 * starting page. onPostExecute attaches WordsPagerAdapter and jumps to that page. The page
 * position and homeBeen are shared by page changes, favourite checks and the toolbar bookmark,
 * which flips the current row's isFav flag and writes it through updateArticle.
 */
package gk.gkcurrentaffairs.activity.wordofday;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class TodayWordDescription extends BaseSessionAdsActivity implements ViewPager.OnPageChangeListener, WordsPagerAdapter.OnClick {
    WordsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private View layoutMain;
    private int id, catId;
    private int position;
    private MenuItem menuFav;

    /**
     * Filled on the AsyncTask's background thread, then read on the UI thread through position.
     */
    private ArrayList<CommonModel> homeBeen = new ArrayList<>();
    /**
     * Single-element array holding the category id as text, passed to fetchHomeData as its query.
     */
    private String[] query = new String[1];
    private String wordCheck;
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SupportUtil.setTranslucentStatus(this.getWindow(), R.color.color_word_of_day_dark);

        setContentView(R.layout.activity_today_word_description);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), this);
     callAds();
        setActionBar();
        getIntentData();
        init();
        checkFav();

        CommonFunctionName.showToolTip(this,"daily_vocab", R.drawable.swipe, getString(R.string.tittle_tooltip_left_right));
        new DataFromDB().execute();
    }

    private void callAds() {

        SupportUtil.initAds((RelativeLayout)findViewById(R.id.adViewtop), this);
    }

    /**
     * Reads the stored favourite value of the current row; any value other than 1 counts as not
     * favourite, and the icon changes only once the menu exists.
     */
    private void checkFav() {
        AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                int check = AppApplication.getInstance().getDBObject().isFavCheck(homeBeen.get(position).getId());
                check = (check == 1 ? 1 : 0);

                if (menuFav != null)
                    menuFav.setIcon(check != 0 ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_not_fill);

                return null;
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to id 0, cat_id 0 and word "all"; query[0] becomes the
            // category as text, e.g. "8".
            id = intent.getExtras().getInt("id", 0);
            catId = intent.getExtras().getInt("cat_id", 0);
            wordCheck = intent.getExtras().getString("word", "all");
            query[0] = catId + "";
        }
    }

    private void init() {
        layoutMain = findViewById(R.id.layout_main);

        viewPager = (ViewPager) findViewById(R.id.vp_detail);
        viewPager.addOnPageChangeListener(this);
        // Category 8 keeps the word-of-day colours set in onCreate; every other category switches
        // the status bar and background to the primary colours.
        if (catId == 8) {
            SupportUtil.setTranslucentStatus(this.getWindow(), R.color.color_word_of_day_dark);
            layoutMain.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_word_of_day_bg));
        } else {

            SupportUtil.setTranslucentStatus(this.getWindow(), R.color.colorPrimaryDark);
            layoutMain.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    private void setActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private class DataFromDB extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {


            AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The index returned by fetchHomeData becomes the page the pager opens on.
                    position = AppApplication.getInstance().getDBObject().fetchHomeData(false, homeBeen, query, false, wordCheck, id);
                    return null;
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // On an empty result no adapter is attached, so the pager stays blank.
            if (homeBeen.size() > 0)
                setData();

        }
    }

    private void setData() {
        pagerAdapter = new WordsPagerAdapter(this, catId, homeBeen, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onCustomItemClick(String text) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_slider, menu);
        menuFav = menu.findItem(R.id.action_fav);
        // The initial icon comes from the intent's id, not from the row on the current page.
        AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                int check = AppApplication.getInstance().getDBObject().isFavCheck(id);

                check = (check == 1 ? 1 : 0);
                if (menuFav != null)
                    menuFav.setIcon(check != 0 ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_not_fill);
                return null;
            }
        });
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Home falls through to the superclass after onBackPressed; only the bookmark action
            // consumes the event here.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_fav:
                updateFavStatus();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Example: a favourite row gives check 1, so the icon turns unfilled, the model flag becomes
     * false and updateArticle stores 0; nothing changes until the menu exists.
     */
    private void updateFavStatus() {

        AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (menuFav != null) {
                    int check = homeBeen.get(position).isFav() ? 1 : 0;
                    menuFav.setIcon(check != 0 ? R.drawable.ic_bookmark_not_fill : R.drawable.ic_bookmark_fill);
                    homeBeen.get(position).setFav(!(check != 0));
                    AppApplication.getInstance().getDBObject().updateArticle(homeBeen.get(position).getId(), (check != 0 ? 0 : 1));
                }
                return null;
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        // Keeps position in step with the visible page for the bookmark toggle; rows with model id
        // 1 hide the bookmark, and all others show it with their isFav state.
        position = page;
        if (menuFav != null) {
            boolean isFavVisible;
            if (homeBeen.get(page).getModelId() != 1) {
                isFavVisible = true;
                boolean isFav = homeBeen.get(position).isFav();
                menuFav.setIcon(isFav ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_not_fill);
            } else {
                isFavVisible = false;
            }
            menuFav.setVisible(isFavVisible);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
