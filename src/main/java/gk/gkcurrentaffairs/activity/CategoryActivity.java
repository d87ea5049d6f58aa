/*
 * Shows one category's articles in tabs and keeps its local list of article ids in step with the
 * server. onCreate reads the category either from a cat_property extra or from loose extras, may
 * open a notified article straight away, then sets up the toolbar and a pager whose fragments are
 * each configured through a Bundle. fetchLatestIds requests ids newer than a given one, DataInsert
 * stores them off the main thread, and on completion the Latest tab is asked to act on them. The
 * isRepeat and isSecond flags allow one follow-up request for two preference-configured
 * categories.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.config.config.ConfigManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.fragment.BaseFragmentGK;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.fragment.CategoryListFragment;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Shows a category's articles in Latest, Category and Fav tabs.
 */
public class CategoryActivity extends AbstractThemeAdsActivity implements ViewPager.OnPageChangeListener {

    /**
     * Kept so updateFragmentList can reload these two tabs directly.
     */
    CategoryFragment latest,favourite;
    private TabLayout tabLayout;
    private int image, catID,position;
    private Toolbar toolbar;
    private String title="";
    /**
     * isGovt is set only on the loose-extras path, so a category that arrives as cat_property
     * never counts as GOVT_JOBS_ID in fetchLatestIds.
     */
    private boolean isNotification,isCategory,isWebView,isGovt,isRepeat;
    private ViewPagerAdapter adapter;
    private CategoryProperty categoryProperty;
    /**
     * Cleared by the first follow-up request, so a repeat category triggers at most one extra
     * fetch per activity instance.
     */
    private boolean isSecond=true;


    private Bundle getCategoryBundle() {
        // Called once per tab, so each fragment gets its own Bundle. When no property came in the
        // intent, the property is looked up in the AppData map by catID. The query limits rows to
        // the category, e.g. catID 12 gives COLUMN_CAT_ID + "=12"; for catID 0 no query key is put
        // at all.
        Bundle bundle=new Bundle();
        bundle.putInt("cat_id",catID);
        bundle.putInt("image", image);
        bundle.putInt("position", position);
        bundle.putBoolean("web_view", isWebView);
        bundle.putBoolean("type", isNotification);
        bundle.putSerializable("cat_property", categoryProperty==null?AppData.getInstance().
                getCategoryPropertyHashMap().get(catID):categoryProperty);
        if (catID != 0) {
            String query = DbHelper.COLUMN_CAT_ID + "=" + catID;
            bundle.putString("query",query);
        }
        return bundle;
    }

    private void handleNotification() {
        // Runs after the category is resolved, so the forwarded cat_id and web_view match it. Only
        // a notification launch with a non-zero article id opens DescActivity, and this activity
        // stays beneath it. isNotification also blocks fetchLatestIds later.
        isNotification = getIntent().getBooleanExtra("Category", false);
        if (isNotification) {
            int Click_Action = getIntent().getIntExtra("_Click_Article", 0);

            if (Click_Action != 0) {
                Intent i = new Intent(this, DescActivity.class);
                i.putExtra("data", Click_Action);
                i.putExtra("query", DbHelper.COLUMN_ID + "=" + Click_Action);
                i.putExtra("cat_id", catID);
                i.putExtra("Category", isNotification);
                i.putExtra("web_view", isWebView);
                startActivity(i);
            }
        }
    }

    private void initDataForUnStructure() {
        // position (default 1) picks the title when no "Title" extra is given, and always picks
        // the image from IMAGE_RES, so it must be a valid index into both arrays.
        position = getIntent().getIntExtra("position", 1);
        catID = getIntent().getIntExtra("cat_id", 0);
        isCategory = getIntent().getBooleanExtra("data", true);
        isWebView = getIntent().getBooleanExtra("web_view", true);
        title=!SupportUtil.isEmptyOrNull(getIntent().getStringExtra("Title"))?getIntent().getStringExtra("Title"):
                getResources().getStringArray(R.array.main_cat_name)[position];
        image = AppConstant.IMAGE_RES[position];
        isGovt=catID==SettingPreference.getId("GOVT_JOBS_ID");
    }

    private void initDataFromArg() {
        if(getIntent().getSerializableExtra("cat_property")!=null){
            categoryProperty= (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        }else{
            initDataForUnStructure();
        }
        handleNotification();
    }
    private void initObjects(){
        catID=categoryProperty.getId();
        isCategory =categoryProperty.isSubCat();
        isWebView=categoryProperty.isWebView();
        title=categoryProperty.getTitle();
        image=categoryProperty.getImageResId();
    }

    private void initRepeatTask(){
        // True only for the two categories read from the CAA_ID and GOVT_JOBS_ID preferences.
        isRepeat= catID==SettingPreference.getId("CAA_ID")||catID == SettingPreference.getId("GOVT_JOBS_ID");
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
    }

    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        latest = new CategoryFragment();
        favourite = new CategoryFragment();
        Bundle bundle=getCategoryBundle();
        // Only Latest gets is_load true; the Category and Fav tabs get false.
        bundle.putBoolean("is_load",true);
        latest.setArguments(bundle);
        adapter.addFrag(latest, "Latest");

        Bundle bundle1=getCategoryBundle();
        bundle1.putBoolean("is_load",false);

        // The Category tab exists only when isCategory is true, so the pager has two or three
        // pages and page 0 is always Latest.
        if (isCategory) {
            CategoryListFragment cataFragment = new CategoryListFragment();
            cataFragment.setArguments(bundle1);
            adapter.addFrag(cataFragment, "Category");
        }

        // Built separately with no position, type or property. The query also limits rows to
        // favourites, for a catID of 0 too.
        Bundle bundle2=new Bundle();
        bundle2.putInt("cat_id",catID);
        bundle2.putInt("image", image);
        bundle2.putBoolean("web_view", isWebView);
        String query = DbHelper.COLUMN_FAV + "=1 AND " + DbHelper.COLUMN_CAT_ID + "=" + catID;
        bundle2.putString("query",query);
        bundle2.putBoolean("is_load",false);
        favourite.setArguments(bundle2);
        adapter.addFrag(favourite, "Fav");
        viewPager.setAdapter(adapter);
        // A limit of 3 covers every page on either side, so no tab is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    public void fetchLatestIds(long id){
        // For categories other than GOVT_JOBS_ID, a fetch happens only when the network queue
        // holds false for catID; a missing entry or true skips it. Notification launches never
        // fetch. id is sent as max_content_id.
        boolean isRequire=true;
        if(!isGovt) {
            if (AppData.getInstance().getNetworkQue().get(catID) == null ||
                    AppData.getInstance().getNetworkQue().get(catID))
                isRequire = false;
        }
        if (isNotification || !isRequire)
            return;

        Map<String, String> mapData = new HashMap<>(2);
        mapData.put("id", "" + catID);
        mapData.put("max_content_id", "" + id);
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host",
                "get-content-and-subcat-ids-by-cat-id",
                mapData, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean status, String response) {
                        // Failed calls, empty responses and malformed JSON all end here without
                        // action, and an empty list inserts nothing.
                        if (status && !SupportUtil.isEmptyOrNull(response))

                            try {
                                List<IdBean> idBeen = ConfigManager.getGson().fromJson(response, new TypeToken<List<IdBean>>() {
                                }.getType());
                                if (idBeen != null && idBeen.size() > 0) {
                                    new DataInsert(idBeen).execute();

                                    // The follow-up sends the last returned id as max_content_id
                                    // and goes through the same checks again. For example, a list
                                    // ending with id 480 leads to one more request with
                                    // max_content_id 480.
                                    if(isRepeat && isSecond){
                                        isSecond=false;
                                        fetchLatestIds(idBeen.get(idBeen.size() - 1).getId());
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    @Override
    protected void handleTheme(boolean isDay) {
        appTheme.updateActivityStyle(this, toolbar);
        appTheme.setTabBackground(tabLayout, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        initDataFromArg();
        initRepeatTask();
        setupToolbar();
        setupViewPager();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_search) {
            Intent intentS = new Intent(this, SearchActivity.class);
            intentS.putExtra("data", catID);
            intentS.putExtra("image", image);
            intentS.putExtra("web_view", isWebView);
            // Sends the property looked up in the AppData map by catID, not the categoryProperty
            // from the intent.
            intentS.putExtra("property", AppData.getInstance().
                    getCategoryPropertyHashMap().get(catID));
            startActivity(intentS);
        }
        // Both handled items still fall through to the superclass's return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(adapter!=null){
            // Each page switch asks the shown fragment to refresh if it is a BaseFragmentGK.
            Fragment fragment=adapter.getItem(position);
            if(fragment!=null && fragment instanceof BaseFragmentGK){
                ((BaseFragmentGK) fragment).onRefreshFragment();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: the order of addFrag calls sets tab order, and each title stays at the
         * same index as its fragment.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>(3);
        private final List<String> mFragmentTitleList = new ArrayList<>(3);

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    public void updateFragmentList(boolean isNetworkFragment){
        // Latest reloads only for a network-triggered update, while Fav reloads every time.
        if(isNetworkFragment)
          if(latest!=null)
            latest.loadData();
        if(favourite!=null)
            favourite.loadData();

    }

    /**
     * Writes the ids on a background thread through callDBFunction, tagging them with the
     * activity's catID.
     */
    class DataInsert extends AsyncTask<Void, Void, Void> {
        private List<IdBean> idBeen;

        public DataInsert(List<IdBean> idBeen) {
            this.idBeen = idBeen;
        }

        @Override
        protected Void doInBackground(Void... params) {

            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.insertArticleId(idBeen, catID);
                    return null;
                }
            });

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Page 0 is always latest, so after the insert the Latest tab is the one told to pick
            // up the new ids through callIdFunc.
            Fragment fragment = adapter.getItem(0);
            if (fragment != null && fragment instanceof CategoryFragment) {
                ((CategoryFragment) fragment).callIdFunc();
            }
        }
    }

}
