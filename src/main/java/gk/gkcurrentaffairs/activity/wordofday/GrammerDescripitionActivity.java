/*
 * Shows database articles in a ViewPager, opening at the page the query returns. onCreate reads
 * the launch extras, sets up the toolbar and floating buttons, and starts DataFromDB. That task
 * fills homeBeen off the main thread, then on the UI thread either builds the adapter or gives up;
 * a notification launch with no local data fetches the article once and reloads. The floating
 * buttons open share, font and mode actions; font and mode changes are saved to preferences and
 * redraw every page through notifyDataSetChanged. The favourite menu item reads and toggles the
 * flag of the model at position, which onPageSelected keeps in step with the visible page.
 */
package gk.gkcurrentaffairs.activity.wordofday;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class GrammerDescripitionActivity extends BaseSessionAdsActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, GammerPagerAdapter.OnClick {

    /**
     * Filled in place by the database calls and passed as the same list to the adapter, so the
     * pager reads exactly what was loaded.
     */
    private ArrayList<CommonModel> homeBeen = new ArrayList<>();
    private ViewPager viewPager;
    private GammerPagerAdapter pagerAdapter;
    /**
     * One-element array holding the category id as text, passed to fetchHomeData.
     */
    private String[] query = new String[1];
    /**
     * Updated from onPageScrolled and used by share, while position, updated from onPageSelected,
     * is used by the favourite actions.
     */
    private int currentPos = 0;
    private String fromActivity = "";
    private int catId;
    private View mainView;
    private boolean isDayMode;
    private boolean isFromNotification = false;
    private boolean isFavCheck = false;
    /**
     * Ensures the network fetch for a notification article happens at most once, so a second empty
     * load finishes the activity.
     */
    private boolean isFetchCalled = false;

    //Floating Button
    private FloatingActionButton fbMain, fbFont, fbMode, fbShare;

    private int id;
    /**
     * First set to the start index returned by the database query, then to each page the user
     * selects.
     */
    private int position;
    /**
     * Defaults to true when the key is missing from the extras, but stays false if the intent
     * carries no extras at all.
     */
    private boolean showFavMenu;
    private MenuItem menuFav;
    private String wordCheck;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_main:
                handleFloatingVisibility();
                break;

            case R.id.fb_share:
                // Shares the same field the pager shows for this category, converted to plain
                // text; before the data has loaded there is nothing to share.
                if (homeBeen.size() == 0) break;
                String q = SupportUtil.isTipsAndTricksBehaviour(homeBeen.get(currentPos).getCategoryId())? homeBeen.get(currentPos).getDescription() : homeBeen.get(currentPos).getOptionQuestion();
                String para = Html.fromHtml(q).toString();
                SupportUtil.share(para, this);
                break;

            case R.id.fb_font:
                //open dialog for changing font size
                openFontCustomizeDialog();
                break;

            case R.id.fb_mode:
                //open dialog for changing mode
                openModeCustomizeDialog();
                break;

            case R.id.dlg_minus_font:
                // Each tap moves the web text zoom by 10 percentage points, e.g. 100 becomes 90
                // for minus or 110 for plus.
                handleFontSize(AppPreferences.getWebFontSize(this) - 10);
                break;

            case R.id.dlg_plus_font:
                handleFontSize(AppPreferences.getWebFontSize(this) + 10);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupportUtil.setTranslucentStatus(getWindow(), R.color.color_tips_of_day_dark);
        setContentView(R.layout.activity_desc_grammer);
        RelativeLayout adView = (RelativeLayout) findViewById(R.id.ll_ad);
        SupportUtil.initAds(adView, this);
        // Extras must be read before the views, favourite check and data load, because those use
        // id, catId and the filters.
        getIntentData();
        supportActionBar();
        intView();
        checkFav();
        initDataSet();

        // Uses the "grammar_des" tag, so this tooltip is governed by its own preference flag.
        CommonFunctionName.showToolTip(this, "grammar_des", R.drawable.ic_touch_app_black_36dp, getString(R.string.tittle_tooltip));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(showFavMenu)
        {
            // The favourite item exists only when showFavMenu is set, and its icon is taken from
            // the database state of the model at position.
            getMenuInflater().inflate(R.menu.menu_slider, menu);
            menuFav = menu.findItem(R.id.action_fav);
            AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
                @Override
                public Void call() {
                    int check = AppApplication.getInstance().getDBObject().isFavCheck(homeBeen.get(position).getId());
                    // The database reports a favourite as 1; any other value shows the empty
                    // bookmark.
                    boolean checkFlag = check == 1;
                    if (menuFav != null) {
                        menuFav.setIcon(checkFlag ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_not_fill);
                    }
                    return null;
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
                break;
            case R.id.action_fav:
                updateFavStatus();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * this method is called to check fav state of current article
     * use to display which fav icon to show in menu item
     */
    private void checkFav() {
        AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
            @Override
            public Void call() {
                int check = AppApplication.getInstance().getDBObject().isFavCheck(homeBeen.get(position).getId());
                boolean checkFlag = check == 1;
                // menuFav is null until the options menu has been created, so the icon update is
                // skipped before then.
                if (menuFav != null) {
                    menuFav.setIcon(checkFlag ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_not_fill);
                }
                return null;
            }
        });
    }

    /**
     * update fav status
     */
    private void updateFavStatus() {
        AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
            @Override
            public Void call() {
                // Nothing toggles before the menu exists. Otherwise the flag flips: a favourite
                // (check 1) gets the empty icon, becomes false in the model and is stored as 0,
                // and a non-favourite goes the other way and is stored as 1.
                if (menuFav != null) {
                    int check = homeBeen.get(position).isFav() ? 1 : 0;
                    //update the icon
                    menuFav.setIcon(check == 1 ? R.drawable.ic_bookmark_not_fill : R.drawable.ic_bookmark_fill);
                    homeBeen.get(position).setFav(check != 1);
                    //update the article fav state
                    AppApplication.getInstance().getDBObject().updateArticle(homeBeen.get(position).getId(), check == 1 ? 0 : 1);
                }
                return null;
            }
        });
    }


    @Override
    public void onCustomItemClick(String text) {

    }


    private void getIntentData() {
        Bundle data = getIntent().getExtras();
        // Without extras every field keeps its initial value, so query[0] stays null and the word
        // filter is not set to "all".
        if (data != null) {
            id = data.getInt("id", 0);
            catId = data.getInt("cat_id", 0);
            wordCheck = data.getString("word", "all");
            fromActivity = data.getString("fromActivity", "");
            isFromNotification = data.getBoolean("isFromNotification", false);
            isFavCheck = data.getBoolean("favcheck", false);
            showFavMenu = data.getBoolean("showFavMenu", true);
            // E.g. cat_id 12 becomes the query string "12".
            query[0] = "" + catId;
        }
    }

    private void supportActionBar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        // Enables the up arrow that onOptionsItemSelected maps to back.
        ab.setDisplayHomeAsUpEnabled(true);
    }

    private void intView() {
        viewPager = (ViewPager) findViewById(R.id.vp_detail);
        isDayMode = AppPreferences.isDayMode(this);

        //Floating Buttons
        fbMain = findViewById(R.id.fb_main);
        fbShare = findViewById(R.id.fb_share);
        fbFont = findViewById(R.id.fb_font);
        fbMode = findViewById(R.id.fb_mode);

        fbMain.setOnClickListener(this);
        fbShare.setOnClickListener(this);
        fbFont.setOnClickListener(this);
        fbMode.setOnClickListener(this);

        mainView = findViewById(R.id.content_main);
        viewPager.addOnPageChangeListener(this);
    }

    //method make Floating visible or Invisible
    private void setFloatingVisibility(int visibility) {
        // fbMain is left out because it stays visible as the toggle for the other three.
        fbShare.setVisibility(visibility);
        fbFont.setVisibility(visibility);
        fbMode.setVisibility(visibility);
    }

    /**
     * this method is used to set floating visibility based on their previous state
     */
    private void handleFloatingVisibility() {
        int visibility = View.VISIBLE;
        // The share button's visibility stands for the whole group: if visible, all collapse and
        // the plus icon returns; otherwise they expand and the cross icon shows.
        if (fbShare.getVisibility() == View.VISIBLE) {
            fbMain.setImageResource(R.drawable.plus_white);
            visibility = View.GONE;
        } else {
            fbMain.setImageResource(R.drawable.cross);
        }
        setFloatingVisibility(visibility);
    }

    /**
     * this method is used to initilize the data of current activity
     */
    private void initDataSet() {
        isDayMode = AppPreferences.isDayMode(this);
        // The background is set before loading so it already matches the saved mode while data is
        // read.
        mainView.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);
        new DataFromDB().execute();
    }

    //method to initialize setting data of viewpager
    private void setData() {
        // The adapter receives homeBeen itself, along with the font size preference.
        pagerAdapter = new GammerPagerAdapter(this, homeBeen, AppPreferences.getFontSize(this), this);
        pagerAdapter.setDayMode(isDayMode);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the start index the database query produced.
        viewPager.setCurrentItem(position);
    }

    //open the font customization dialog
    private void openFontCustomizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View fontView = getLayoutInflater().inflate(R.layout.dialog_font, null);
        // Both dialog buttons route to this activity's onClick, where they are handled as the
        // dlg_minus_font and dlg_plus_font cases.
        fontView.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        fontView.findViewById(R.id.dlg_plus_font).setOnClickListener(this);
        builder.setView(fontView);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //open the day/night mode dialog
    private void openModeCustomizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View modeView = getLayoutInflater().inflate(R.layout.dlg_select_mode, null);
        final CheckBox cbDay = (CheckBox) modeView.findViewById(R.id.dlg_cb_day);
        final CheckBox cbNight = (CheckBox) modeView.findViewById(R.id.dlg_cb_night);

        (AppPreferences.isDayMode(this) ? cbDay : cbNight).setChecked(true);

        modeView.findViewById(R.id.dlg_rl_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when switching, so tapping the current mode's row changes nothing.
                if (!AppPreferences.isDayMode(GrammerDescripitionActivity.this)) {
                    handleMode(true);
                    cbDay.setChecked(true);
                    cbNight.setChecked(false);
                }

            }
        });

        modeView.findViewById(R.id.dlg_rl_night).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.isDayMode(GrammerDescripitionActivity.this)) {
                    handleMode(false);
                    cbDay.setChecked(false);
                    cbNight.setChecked(true);
                }
            }
        });

        builder.setView(modeView);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //method is used to change font size
    private void handleFontSize(int fontSize) {
        // Saves first, because the rebuilt pages read their zoom from the preference.
        AppPreferences.setWebFontSize(this, fontSize);
        updatePager();
    }

    /**
     * this method is used to set mode like day and night mode; before the data has loaded there is
     * no adapter yet, and setData builds it in the mode chosen.
     */
    private void handleMode(boolean isDayMode) {
        AppPreferences.setDayMode(this, isDayMode);
        this.isDayMode = isDayMode;

        mainView.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);

        if (pagerAdapter != null) {
            pagerAdapter.setDayMode(this.isDayMode);
        }
        // If the data has not loaded yet, pagerAdapter is null, and the resulting exception is
        // caught and printed inside updatePager.
        updatePager();
    }

    private void updatePager() {
        try {
            pagerAdapter.setTextSize(AppPreferences.getFontSize(this));
            // Because the adapter reports POSITION_NONE, this rebuilds every page with the current
            // zoom and colours.
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a drag with the leftmost visible page, so while dragging from
        // page 2 towards 3 this stays 2 until page 3 fully settles.
        currentPos = position;
    }

    @Override
    public void onPageSelected(int position) {
        //update position
        this.position = position;
        if (menuFav != null) {
            // Model id 1 hides the favourite item and calls hide() on every floating button. Other
            // models show the item with their favourite icon and reset the floating menu to its
            // collapsed icon.
            if (homeBeen.get(position).getModelId() != 1) {

                // The icon comes from the model's in-memory flag, which updateFavStatus keeps in
                // step with the database.
                boolean check = homeBeen.get(this.position).isFav();
                menuFav.setIcon(check ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_not_fill);
                menuFav.setVisible(true);
                // The floating menu is reset to its collapsed state on each page change.
                fbMain.show();
                fbMain.setImageResource(R.drawable.plus_white);
                setFloatingVisibility(View.GONE);
            } else {
                menuFav.setVisible(false);
                fbMode.hide();
                fbShare.hide();
                fbFont.hide();
                fbMain.hide();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs the database query off the main thread; onPostExecute then runs on the UI thread to
     * build the pager or give up.
     */
    private class DataFromDB extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
                @Override
                public Void call() {
                    // A "subgrammer" launch (matched case-insensitively) loads grammar data by id;
                    // every other launch uses the category, favourite and word filters. Both calls
                    // return the index of the page to open.
                    if (fromActivity.equalsIgnoreCase("subgrammer")) {
                        position = AppApplication.getInstance().getDBObject().getAllGrammmerData(false, homeBeen, id);
                    } else {
                        position = AppApplication.getInstance().getDBObject().fetchHomeData(false, homeBeen, query, isFavCheck, wordCheck, id, isFromNotification);
                    }
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Any loaded rows are shown right away.
            if (homeBeen.size() > 0) {
                setData();
            } else if (isFromNotification && !isFetchCalled) {
                // For a notification launch with nothing stored locally, the article is fetched by
                // id; success reruns this load, and failure closes the screen.
                SupportUtil.fetchArticleForId(new String[]{id + ""}, new SupportUtil.OnCustomResponse2() {
                    @Override
                    public void onCustomResponse(boolean isSuccess, String data) {
                        // Set before the result is checked, so a second empty load goes to finish
                        // instead of fetching again.
                        isFetchCalled = true;
                        if (isSuccess) {
                            new DataFromDB().execute();
                        } else {
                            finish();
                        }
                    }
                }, 0);
            } else {
                // Nothing to show and no fetch left to try, so the activity closes.
                finish();
            }
        }
    }

}
