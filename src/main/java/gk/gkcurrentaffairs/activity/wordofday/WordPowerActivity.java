/*
 * Shows a scrollable tab bar over a ViewPager with one TodayWordFragment per word type, and every
 * tab shares the category id and article id from the intent. Tab titles are built only when the
 * category id is 10; with any other id titles stay null and onCreate builds no pager. Only the
 * "All" tab is told to load at once; other tabs load when onPageSelected calls onRefreshFragment.
 * The favourite menu item opens the bookmark screen with favcheck set.
 */
package gk.gkcurrentaffairs.activity.wordofday;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.android.material.tabs.TabLayout;
import com.video.fragment.BaseRefreshFragment;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.slider.WordPowerBookmarkActivity;
import gk.gkcurrentaffairs.adapter.ViewPagerAdapter;
import gk.gkcurrentaffairs.util.SupportUtil;

public class WordPowerActivity extends PageAdsAppCompactActivity implements ViewPager.OnPageChangeListener {


    private String[] titles;
    private int catId = 0, articleId = 0;

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            articleId = bundle.getInt("articleId", 0);
            // Runs inside getIntentData, so it needs setContentView to have run first; onCreate
            // keeps that order.
            setupToolbar(bundle.getString("Title"));
            initTitles();
        }
    }

    private void initTitles() {
        // Any other category leaves titles null, which makes onCreate skip the pager.
        if (catId == 10) {
            titles = new String[11];
            titles[0] = getString(R.string.all);
            titles[1] = getString(R.string.antonyms);
            titles[2] = getString(R.string.Synonyms);
            titles[3] = getString(R.string.root_word);
            titles[4] = getString(R.string.substitution);
            titles[5] = getString(R.string.gre_vocab);
            titles[6] = getString(R.string.ielts_vocab);
            titles[7] = getString(R.string.toefl_vocab);
            titles[8] = getString(R.string.similar_words);
            titles[9] = getString(R.string.idioms_phrases);
            titles[10] = getString(R.string.phrasal_verbs);
        }
    }

    private void setupToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    private void setupViewPager(ViewPager viewPager) {
        // The adapter is stored in the field declared at the end of the class so that
        // onPageSelected can find the fragments.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), titles.length);
        for (String title : titles) {
            TodayWordFragment wordPowerFragment = new TodayWordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cat_id", catId);
            // Every tab gets the same articleId, and a nonzero value makes a tab's fragment open
            // the detail activity when its view is created.
            bundle.putInt("articleId", articleId);
            bundle.putBoolean("favcheck", false);
            // Uses the same case-insensitive match against the localized "All" string that the
            // fragment uses to clear its title filter.
            if (title.equalsIgnoreCase(getString(R.string.all)))
                bundle.putBoolean("first_fragment", true);
            // The tab title doubles as the fragment's word filter.
            bundle.putString("wordname", title);
            wordPowerFragment.setArguments(bundle);
            adapter.addFrag(wordPowerFragment, title);
        }
        viewPager.setAdapter(adapter);
        // Keeping every page off screen keeps each fragment alive, so its isLoaded guard holds
        // while tabs change.
        viewPager.setOffscreenPageLimit(titles.length);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this);
        getIntentData();
        if (titles != null && titles.length > 0) {
            setupViewPager();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_slider, menu);
        menu.findItem(R.id.action_fav).setIcon(R.drawable.bg_fav_menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_fav) {
            Intent i = new Intent(WordPowerActivity.this, WordPowerBookmarkActivity.class);
            i.putExtra("favcheck", true);
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is checked against the adapter count before asking for the fragment;
        // TodayWordFragment ignores repeat calls once it has loaded.
        if (adapter != null && adapter.getCount() > position) {
            Fragment f = adapter.getItem(position);
            if (f != null) {
                if (f instanceof BaseRefreshFragment)
                    ((BaseRefreshFragment) f).onRefreshFragment();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private ViewPagerAdapter adapter;


}
