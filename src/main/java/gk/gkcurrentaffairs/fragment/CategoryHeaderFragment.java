/*
 * Shows a scrollable strip of date tabs, each backed by a CategoryHeaderDetailFragment page in a
 * ViewPager. It also offers a calendar button that jumps to a picked date and a button that starts
 * the quiz for the selected date. Nothing is built when the view is created: the first
 * onRefreshFragment call runs setDataInTabView, which wires the buttons and listeners and then
 * builds the tabs and pages through addTabLayout and setupViewPager. dateRange, the tabs and the
 * adapter's pages share one index, so a position taken from one is used to read the others. Tab
 * and page selection keep each other in step, and each newly selected page is told to refresh.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.ProgressListener;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CategoryHeaderFragment extends BaseFragmentGK {

  /**
   * Pattern for dateRange entries, the picker's output and the parsing here; its month is the
   * three-letter abbreviation, which is why getFormattedCurrentDate converts dates to a numeric
   * month before opening a quiz.
   */
  private static final String DEFAULT_DATE_FORMAT = "yyyy-MMM-dd";
  /**
   * How far back the tab range reaches from the end date, in calendar days.
   */
  private static final int DEFAULT_DAYS_DIFFERENCE = 180;
  ViewPagerAdapter adapter;
  private View view;
  private LayoutInflater layoutInflater;
  private ViewPager viewPager;
  private TabLayout tabLayout;
  private int catId = 0;
  /**
   * Text color for the selected tab; colorText is used for unselected ones, and both are applied
   * in updateSelectedTabView.
   */
  private int colorBlue = Color.parseColor("#1876FA");
  private int colorText = Color.parseColor("#828A95");
  private DbHelper dbHelper;
  private Activity activity;
  /**
   * Makes onRefreshFragment build the tabs and pages only on its first call.
   */
  private boolean isLoaded = false;

  /**
   * Date strings, one per tab and page at the same index; set by addTabLayout and read by
   * getCurrentDate, the calendar button and OnDateChangeTask.
   */
  private List<String> dateRange;

  private void addDateRangeInViewPager(String incomingDate) {
    SimpleDateFormat formattedDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
    Date currentDate;

    try {
      currentDate = formattedDateFormat.parse(incomingDate);
    } catch (ParseException e) {
      e.printStackTrace();
      currentDate = Calendar.getInstance().getTime();
    }

    addTabLayout(currentDate);
  }

  /**
   * Tabs use the custom two-line view from getTabView, which needs layoutInflater to be set first.
   */
  private void addTab(TabLayout tabLayout, CharSequence day, CharSequence month) {
    TabLayout.Tab tab = tabLayout.newTab();
    tab.setCustomView(getTabView(day, month));
    tabLayout.addTab(tab);
  }

  /**
   * The start day is the given date moved back DEFAULT_DAYS_DIFFERENCE days by Calendar.add, which
   * rolls over months and years. Both ends are formatted with the same pattern before
   * SupportUtil.getDates builds the list that then drives the pager.
   */
  private void addTabLayout(Date currentDate) {

    SimpleDateFormat simpleDateFormat =
        new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);

    Calendar c = Calendar.getInstance();
    c.setTime(currentDate);
    c.add(Calendar.DATE, -DEFAULT_DAYS_DIFFERENCE);

    String moreDaysCalendar = simpleDateFormat.format(c.getTime());

    String cDateStr = simpleDateFormat.format(currentDate);
    dateRange = SupportUtil.getDates(moreDaysCalendar, cDateStr);

    setupViewPager(viewPager, dateRange);
  }

  /**
   * The lookup runs in an AsyncTask, and the page changes only if the picked date string is found
   * in dateRange.
   */
  private void getCalenderSelectedDatePosition(String date) {
    new OnDateChangeTask(date).execute();
  }

  /**
   * The selected tab index matches the dateRange index because setupViewPager adds one tab per
   * entry, in list order.
   */
  private String getCurrentDate() {
    return dateRange.get(tabLayout.getSelectedTabPosition());
  }

  /**
   * Splitting a pattern-formatted date on hyphens gives the year, month abbreviation and day at
   * indexes 0, 1 and 2.
   */
  private String[] getDate(String s) {
    return s.split("-");
  }

  /**
   * Re-parses a tab date and reformats it with a numeric month, giving eight digits; a string that
   * fails to parse yields "0".
   */
  private String getFormattedCurrentDate(String currentDate) {

    SimpleDateFormat formatGetDate = new SimpleDateFormat("yyyyMMdd", Locale.US);

    try {
      SimpleDateFormat fromServer1 = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
      return formatGetDate.format(fromServer1.parse(currentDate));
    } catch (ParseException e) {
      e.printStackTrace();
      return "0";
    }
  }

  private int getInitialTabWidth(final int position) {

    View view = tabLayout.getTabAt(position).getCustomView();
    int customTabWidth = view.getMeasuredWidth();
    int scroll = position * customTabWidth;
    tabLayout.scrollTo(scroll + customTabWidth, 0);
    return scroll;

  }

  private void initObjects() {

    dbHelper = AppApplication.getInstance().getDBObject();
  }

  /**
   * Skips building while the fragment is not attached, and logs any exception thrown while
   * building instead of passing it on.
   */
  private void loadData() {

    try {
      if (isAdded()) {
        setDataInTabView();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The numeric date goes to SupportUtil.openQuiz with a listener that shows a Downloading dialog
   * while it works and hides it afterwards.
   */
  private void openQuiz(String currentDate) {
    final String formattedCurrentDate = getFormattedCurrentDate(currentDate);
    SupportUtil.openQuiz(activity, dbHelper, formattedCurrentDate,
        new ProgressListener() {
          @Override
          public void onHideProgress() {
            SupportUtil.hideDialog();
          }

          @Override
          public void onShowProgress() {
            SupportUtil.showDialog("Downloading...", activity);
          }
        });
  }

  private void setDataInTabView() {

    // Returns if onCreateView has not run or the inflated layout has no pager, leaving the tabs
    // unbuilt.
    if (view == null || view.findViewById(R.id.viewpager) == null) {
      return;
    }

    viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    tabLayout = (TabLayout) view.findViewById(R.id.tabs);
    View tvCalender = view.findViewById(R.id.iv_calender);
    tvCalender.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The calendar opens only once dateRange has entries. Its last entry becomes the picker's
        // minimum date and the selected tab's date the starting date, and the picked date is
        // handed to OnDateChangeTask.
        if (dateRange != null && dateRange.size() > 0) {
          final String minDate = dateRange.get(dateRange.size() - 1);
          String currentDate = getCurrentDate();
          DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(activity, minDate,
              new DatePickerDialog.DateSelectListener() {
                @Override
                public void onSelectDateClick(Date selectedDate, String formattedDate) {
                  getCalenderSelectedDatePosition(formattedDate);
                }
              });
          datePickerDialog.show(currentDate);
        }
      }
    });

    // Starts the quiz for the date of the selected tab.
    view.findViewById(R.id.ll_start_quiz).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String currentDate = getCurrentDate();
        openQuiz(currentDate);
      }
    });

    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    // Selecting a tab moves the pager and recolors the tab, and the pager listener in
    // setupViewPager selects the tab back. Selecting a tab that is already selected only reaches
    // onTabReselected, which does nothing, so the two listeners do not loop.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        updateSelectedTabView(tab, true, colorBlue);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

        updateSelectedTabView(tab, false, colorText);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    tabLayout.removeAllTabs();
    // Must be set before addTabLayout, because building the tabs inflates their views through
    // getTabView.
    layoutInflater = LayoutInflater.from(activity);
    addTabLayout(Calendar.getInstance().getTime());
  }

  private void setupViewPager(final ViewPager viewPager, List<String> dayList) {

    // Stops if the fragment is no longer attached, since getChildFragmentManager needs an attached
    // fragment.
    if (!isAdded()) return;

    // A fresh adapter and an emptied tab strip replace any earlier ones, so tabs and pages stay
    // aligned by index.
    adapter = new ViewPagerAdapter(getChildFragmentManager(), activity);
    tabLayout.removeAllTabs();

    Bundle bundle1 = getArguments();
    int i = 0;
    // For each date, the tab shows the day part over the month part, and the page gets a copy of
    // this fragment's arguments plus its own flags.
    for (String dateLabel : dayList) {

      String[] dd = getDate(dateLabel);
      addTab(tabLayout, dd[2], dd[1]);

      CategoryHeaderDetailFragment categoryHeaderDetailFragment = new CategoryHeaderDetailFragment();

      Bundle bundle = new Bundle();
      bundle.putAll(bundle1);

      // Only the first page gets is_load true; other pages are refreshed through onPageSelected
      // when the user reaches them.
      if (i == 0) {
        bundle.putBoolean("is_load", true);
        i++;
      } else {
        bundle.putBoolean("is_load", false);
      }

      // The hyphens are removed, so the page date keeps the month abbreviation but has no
      // separators.
      bundle.putString("date", dateLabel.replace("-", ""));

      categoryHeaderDetailFragment.setArguments(bundle);

      // Every page gets the same title, Latest; the visible tab labels come from the custom views
      // instead.
      adapter.addFragment(categoryHeaderDetailFragment, "Latest");
    }

    viewPager.setAdapter(adapter);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the tab strip in step with swipes and tells the newly shown page to refresh.
        tabLayout.setScrollPosition(position, 0f, true);
        tabLayout.getTabAt(position).select();
        refreshFragment(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Inflates a new tab view without a parent so that TabLayout can attach it; text1 holds the day
   * and text2 the month.
   */
  public View getTabView(CharSequence title, CharSequence subTitle) {

    View v = layoutInflater.inflate(R.layout.tab_category_calender, null, false);
    TextView tab_title = (TextView) v.findViewById(R.id.text1);
    TextView tab_subTitle = (TextView) v.findViewById(R.id.text2);
    tab_title.setText(title);
    tab_subTitle.setText(subTitle);
    return v;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    view = inflater.inflate(R.layout.layout_article_list_header, container, false);
    activity = getActivity();
    initObjects();
    return view;
  }

  @Override
  public void onRefreshFragment() {

    if (!isLoaded) {
      loadData();
      isLoaded = true;
    }
  }

  /**
   * Reads the page from the adapter's list, which instantiateItem keeps pointing at the fragment
   * actually shown, and refreshes it only if it is a BaseFragmentGK.
   */
  public void refreshFragment(int position) {

    Fragment fragment = adapter.getItem(position);
    if (fragment != null && fragment instanceof BaseFragmentGK) {
      ((BaseFragmentGK) fragment).onRefreshFragment();
    }
  }

  /**
   * Colors both labels and shows the indicator only on the selected tab; a tab without a custom
   * view is left as it is, and null is returned.
   */
  public View updateSelectedTabView(TabLayout.Tab tab, boolean selected, int textColor) {

    View v = tab.getCustomView();
    if (v != null) {
      TextView tab_title = (TextView) v.findViewById(R.id.text1);
      TextView tab_subTitle = (TextView) v.findViewById(R.id.text2);
      View ivIndicator = v.findViewById(R.id.iv_indicator);
      tab_title.setTextColor(textColor);
      tab_subTitle.setTextColor(textColor);
      ivIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
    return v;
  }

  /**
   * Holds the pages and their titles in parallel lists that addFragment fills in order.
   */
  static class ViewPagerAdapter extends FragmentPagerAdapter {

    private final LayoutInflater layoutInflater;
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private final List<String> mFragmentSubTitleList = new ArrayList<>();
    private Context context;

    ViewPagerAdapter(FragmentManager manager, Context context) {
      super(manager);
      this.context = context;
      layoutInflater = LayoutInflater.from(context);
    }

    public void addFragment(Fragment fragment, String title) {
      mFragmentList.add(fragment);
      mFragmentTitleList.add(title);
    }

    @Override
    public int getCount() {
      return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
      return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mFragmentTitleList.get(position);
    }

    /**
     * The pager reuses a fragment the fragment manager already holds for a position (after a
     * recreation), so the list keeps the fragment actually shown.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      mFragmentList.set(position, fragment);
      return fragment;
    }

    public View getSelectedTabView(int position) {

      View v = layoutInflater.inflate(R.layout.tab_category_calender, null, false);
      TextView tab_title = (TextView) v.findViewById(R.id.text1);
      TextView tab_subTitle = (TextView) v.findViewById(R.id.text2);
      tab_title.setText(mFragmentTitleList.get(position));
      return v;
    }

    public View getTabView(int position) {

      View v = layoutInflater.inflate(R.layout.tab_category_calender, null, false);
      TextView tab_title = (TextView) v.findViewById(R.id.text1);
      TextView tab_subTitle = (TextView) v.findViewById(R.id.text2);
      tab_title.setText(mFragmentTitleList.get(position));
      tab_subTitle.setText(mFragmentSubTitleList.get(position));
      return v;
    }
  }

  /**
   * Finds the picked date's index in dateRange off the main thread, then moves the pager on the
   * main thread.
   */
  private class OnDateChangeTask extends AsyncTask<Void, Void, Integer> {

    private final String date;

    public OnDateChangeTask(String date) {
      this.date = date;
    }

    @Override
    protected Integer doInBackground(Void... params) {
      return dateRange.indexOf(date);
    }

    @Override
    protected void onPostExecute(Integer position) {
      super.onPostExecute(position);
      // indexOf returns -1 for a date that is not in the range, and the pager is then left where
      // it is.
      if (position >= 0) {
        viewPager.setCurrentItem(position);
      }
    }
  }
}
