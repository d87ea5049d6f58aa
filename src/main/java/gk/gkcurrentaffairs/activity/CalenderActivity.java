/*
 * Lets the user pick a day on a month calendar and then take, re-take or rank that day's quiz for
 * one category. onCreate resolves the category id and title from the launching intent, wires the
 * buttons and selects today. Each onResume asks the MCQ handler for the days that have tests and
 * for the attempted date keys. That callback feeds updateCalendar, which redraws the gray day
 * markers and, through handleUIRank, the button labels. The selected day is held both as a
 * CalendarDay and as a yyyyMMdd string, and the string is what the quiz, the rank lookup and the
 * attempted-key check use.
 */
package gk.gkcurrentaffairs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.adssdk.PageAdsAppCompactActivity;
import com.mcq.activity.MCQSubCategoryActivity;
import com.mcq.util.database.MCQDbUtil;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.EventDecorator;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.MockTestRankUtil;
import gk.gkcurrentaffairs.util.ProgressListener;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class CalenderActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    String selectedDate;
    MaterialCalendarView calendarView;
    private Activity activity;
    /**
     * Days that get a gray marker, as delivered by loadData. It is null until the first callback,
     * which is why the date listener checks it before calling updateCalendar. The currently
     * selected day is kept out of this set while it is selected.
     */
    private HashSet<CalendarDay> calendarDayList;
    /**
     * preCalendarDay is the selected day. addCalendarDay is a marked day pulled out of the set
     * because it is selected, held so it can be put back once the selection moves.
     */
    private CalendarDay preCalendarDay, addCalendarDay;
    private EventDecorator eventDecorator;
    private DbHelper dbData;
    /**
     * Default category used when the intent carries no cat_property; initObjects replaces it
     * otherwise.
     */
    private int catId = SettingPreference.getId("CAQ_ID");
    private CategoryProperty categoryProperty;
    private String title;
    private View vProgress;
    private Button btRank, btTest;
    /**
     * Date keys from the same callback as calendarDayList; a match with selectedDate is what makes
     * the Rank button show.
     */
    private List<String> stringList;

    private void handleUIRank() {
        // Resets to the defaults first, so a date without an attempt never keeps the previous
        // date's Rank button or "Re-Attempt" label.
        btRank.setVisibility(View.GONE);
        btTest.setText("Take Test");
        if (stringList != null && stringList.size() > 0 && stringList.contains(selectedDate)) {
            btRank.setVisibility(View.VISIBLE);
            btTest.setText("Re-Attempt");
        }
    }

    private void hideProgress() {
        if (vProgress != null)
            vProgress.setVisibility(View.GONE);
    }

    private void initCalendar() {
        calendarView = findViewById(R.id.materialCalendarView);
        // Today is both highlighted in the widget and turned into the date key, so Take Test works
        // before any tap.
        preCalendarDay = CalendarDay.today();
        calendarView.setDateSelected(preCalendarDay, true);
        setSelectedDate(CalendarDay.today());
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                setSelectedDate(date);
                preCalendarDay = date;
                // Before the first loadData callback there is nothing to redraw, but the key is
                // still updated so Take Test uses the tapped date.
                if (calendarDayList != null)
                    updateCalendar();
            }
        });
    }

    private void initDataForUnStructure() {
        // Without a cat_property extra only the title changes, taken from main_cat_name at
        // "position" (6 if absent); catId keeps its preference default.
        int position = getIntent().getIntExtra("position", 6);
        title = getResources().getStringArray(R.array.main_cat_name)[position];
    }


    private void initDataFromArg() {

        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        } else {
            initDataForUnStructure();
        }
    }

    private void initObjects() {
        catId = categoryProperty.getId();
        title = categoryProperty.getTitle();
    }

    private void initViews() {
        dbData = AppApplication.getInstance().getDBObject();
        vProgress = findViewById(R.id.rl_download);

        btTest = findViewById(R.id.btn_test);
        btRank = findViewById(R.id.btn_rank);

        findViewById(R.id.btn_mock_test).setOnClickListener(this);
        btRank.setOnClickListener(this);
        btTest.setOnClickListener(this);

        getSupportActionBar().setTitle(title);
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initCalendar();
    }

    private void loadData() {
        // Runs on every resume, so returning from a quiz refreshes the attempted keys and the Rank
        // button.
        AppApplication.getInstance().getMcqTestHandler().getCalenderTestList(catId, new MCQDbUtil.CalenderTestCallback() {
            @Override
            public void onUpdateCalendar(HashSet<CalendarDay> calendarDays, List<String> stringList) {
                calendarDayList = calendarDays;
                CalenderActivity.this.stringList = stringList;
                updateCalendar();
            }
        });
    }

    private void openCAMockTest(){
        try {

            // Works on getClone's result rather than on the home-page entry itself, then overrides
            // id, title, image and sub-category settings from preferences. A missing map entry or
            // an empty list throws inside the try, the exception is printed, and the tap does
            // nothing.
            CategoryProperty maincategoryProperty = AppData.getInstance().getHomePageDataMap().get(AppConstant.HOME_TITLE_ARRAY[1]).get(0);
            CategoryProperty mainCategoryProperty = maincategoryProperty.getClone();
            mainCategoryProperty.setId(SettingPreference.getId("MOCK_ID"));
            mainCategoryProperty.setTitle("CA Mock Test");
            mainCategoryProperty.setImageResId(R.drawable.ca_mock_test_);
            mainCategoryProperty.setSubCat(false);
            mainCategoryProperty.setSubCatId(SettingPreference.getId("CA_MOCK_ID"));

            Intent intent = new Intent(activity, MCQSubCategoryActivity.class);
            intent.putExtra("cat_property", mainCategoryProperty);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSelectedDate(CalendarDay date) {
        // Three fields are padded to 4, 2 and 2 digits and joined; getMonth is 0-based, so 7 March
        // 2024 gives "20240307". Locale.ENGLISH keeps the digits ASCII on any device locale, which
        // the parseInt in showRank depends on.
        selectedDate = String.format(Locale.ENGLISH, "%04d%02d%02d", date.getYear(), date.getMonth() + 1, date.getDay());
    }

    private void showProgress() {
        if (vProgress != null)
            vProgress.setVisibility(View.VISIBLE);
    }

    private void showRank() {
        // parseInt turns the key into a number such as 20240307, well within int range; the same
        // key is also passed as text.
        new MockTestRankUtil(this, catId, Integer.parseInt(selectedDate), selectedDate);
    }

    private void updateCalendar() {
        // Restore the previously selected day's mark and hide the mark on the current selection
        if (addCalendarDay != null && !addCalendarDay.equals(preCalendarDay)) {
            // Example: markers {3, 7} and the user selects 7, so 7 is removed and held. Then the
            // user selects 10: 7 goes back into the set, and 10 is not in it so nothing is held,
            // leaving markers {3, 7} with 10 unmarked.
            calendarDayList.add(addCalendarDay);
            addCalendarDay = null;
        }

        if (calendarDayList.contains(preCalendarDay)) {
            calendarDayList.remove(preCalendarDay);
            addCalendarDay = preCalendarDay;
        }

        // A fresh decorator built on the updated set replaces every old one; without
        // removeDecorators the earlier markers would still be drawn.
        eventDecorator = new EventDecorator(SupportUtil.getDrawable(this, R.drawable.circle_gray_only), calendarDayList);
        calendarView.removeDecorators();
        calendarView.addDecorators(new DayViewDecorator[]{eventDecorator});
        handleUIRank();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_test:
                // openQuiz drives the progress overlay through this listener while it opens the
                // quiz for the current date key.
                SupportUtil.openQuiz(activity, dbData, selectedDate, new ProgressListener() {
                    @Override
                    public void onHideProgress() {
                        hideProgress();
                    }

                    @Override
                    public void onShowProgress() {
                        showProgress();
                    }
                });
                break;

            case R.id.btn_rank:
                showRank();
                break;

            case R.id.btn_mock_test:
                openCAMockTest();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        // Kept as the Context for the click handlers and openCAMockTest.
        activity = this;

        initDataFromArg();
        initViews();
        // Set after initViews, so the toolbar reads "Select Date" while the intent's title is
        // still used for the analytics content event.
        getSupportActionBar().setTitle("Select Date");
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

}
