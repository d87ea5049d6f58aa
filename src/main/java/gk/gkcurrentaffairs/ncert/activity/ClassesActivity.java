/*
 * Shows book categories as language tabs, each holding a grid of classes. onCreate reads the
 * "booktype" extra, sets up the toolbar, then builds a SectionsPagerAdapter of PlaceholderFragment
 * tabs, each carrying a "langids" id, and links it to the TabLayout. Each PlaceholderFragment
 * turns its langids into an array of category ids from resources and shows the class names in a
 * grid. A tap opens the next screen with the id at the tapped position. SupportUtil.initAds is
 * then handed the ll_ad layout.
 */
package gk.gkcurrentaffairs.ncert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.android.material.tabs.TabLayout;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.DataAdapter;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassesActivity extends PageAdsAppCompactActivity {
    private ViewPager mViewPager;
    private SectionsPagerAdapter adapter;
    /**
     * Filled from the "booktype" extra. setupViewPager compares it without regard to case, so it
     * must be set before that method runs.
     */
    private String BookType = "";

    private void initFullAds() {
        AppApplication.isShowNCERTAd();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViewPager() {
        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        setupViewPager(mViewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Builds the tabs in a fixed order. "NCERT Books" gives ENGLISH, HINDI and URDU. "NCERT
     * Solution English" gives ENGLISH and HINDI with the solution ids. Any other booktype gives a
     * single ENGLISH tab whose bundle has no langids. Each tab gets a new Bundle, because a
     * fragment keeps the bundle passed to setArguments, and a shared one would carry only the last
     * langids.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        PlaceholderFragment fragment;
        Bundle bundle = new Bundle();
        fragment = new PlaceholderFragment();
        int classid = 0;
        if (BookType.equalsIgnoreCase("NCERT Books")) {
            classid = AppConstant.NCERTEnglishId;
            bundle.putInt("langids", classid);
        } else if (BookType.equalsIgnoreCase("NCERT Solution English")) {
            classid = AppConstant.NCERTSOLUCTIONENGLISHId;
            bundle.putInt("langids", classid);
        }

        fragment.setArguments(bundle);
        adapter.addFrag(fragment, "ENGLISH");

        if (BookType.equalsIgnoreCase("NCERT Solution English")) {
            fragment = new PlaceholderFragment();
            bundle = new Bundle();
            bundle.putInt("langids", AppConstant.NCERT_Solution_Hindi);
            fragment.setArguments(bundle);
            adapter.addFrag(fragment, "HINDI");
        }

        if (BookType.equalsIgnoreCase("NCERT Books")) {
            fragment = new PlaceholderFragment();
            bundle = new Bundle();
            classid = AppConstant.NCERTHindiId;
            bundle.putInt("langids", classid);
            fragment.setArguments(bundle);
            adapter.addFrag(fragment, "HINDI");
        }

        if (BookType.equalsIgnoreCase("NCERT Books")) {
            fragment = new PlaceholderFragment();
            bundle = new Bundle();
            classid = AppConstant.NCERTUrduId;
            bundle.putInt("langids", classid);
            fragment.setArguments(bundle);
            adapter.addFrag(fragment, "URDU");
        }
        // The adapter is attached only after every tab has been added, so getCount already reports
        // the final number when the TabLayout reads the titles.
        viewPager.setAdapter(adapter);


    }

    public void getDataIntent() {
        Bundle mbundle = getIntent().getExtras();
        if (mbundle != null) {
            BookType = mbundle.getString("booktype");
        } else
            finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes);

        // Order matters here: BookType must be read before setupViewPager uses it to choose the
        // tabs.
        getDataIntent();
        setupToolbar();
        setupViewPager();
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.ll_ad);
        SupportUtil.initAds(bannerLayout, this, 0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(gk.gkcurrentaffairs.R.menu.menu_classes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home-up button acts like the back key and returns to the screen that started
            // this one.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFrag appends to both, so index i of
     * each list belongs to the same tab, and getItem returns the prebuilt fragment instead of
     * creating one.
     */
    static class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFrag(Fragment fragment, String title) {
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
    }

    /**
     * One language tab: a three-column grid of the class names from XII down to VI. A tap maps the
     * cell position into an id array that onCreateView chooses from the "langids" argument.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        private String classes[];
        /**
         * Must hold at least seven ids, in the same order as classes, because a tapped position
         * indexes both arrays directly.
         */
        int classesIdsArray[];
        int[] hindiclassesIdsArray;
        int[] urduclassesIdsArray;

        private void initViews(View view) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.card_recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

            DataAdapter mAdapter = new DataAdapter(getActivity(), classes);
            recyclerView.setAdapter(mAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                // Because onSingleTapUp returns true, the detector reports true only when a tap is
                // released, so drags and flings over the grid never open a screen.
                GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                    // Finds the cell under the touch. A touch that lands between cells gives null
                    // and is ignored.
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && gestureDetector.onTouchEvent(e)) {
                        int position = rv.getChildAdapterPosition(child);
                        Intent mIntent;
                        // A two-entry list opens BooksActivity directly with the subject id and
                        // name. Any other length, including the seven classes set in onCreateView,
                        // opens SubjectsActivity with the class id.
                        if (classes.length != 2) {
                            mIntent = new Intent(getActivity(), SubjectsActivity.class);
                            mIntent.putExtra("classid", classesIdsArray[position]);
                        } else {
                            mIntent = new Intent(getActivity(), BooksActivity.class);
                            mIntent.putExtra("subjectId", classesIdsArray[position]);
                            mIntent.putExtra("subjectName", classes[position]);
                        }
                        startActivity(mIntent);
                    }
                    // Returning false leaves the touch with the RecyclerView, so scrolling still
                    // works after a tap is handled here.
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            });
        }

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_classes, container, false);
            classes = new String[]{"Class XII", "Class XI", "Class X", "Class IX", "Class VIII", "Class VII",
                    "Class VI"};

            // getArguments must not be null, and every tab built by setupViewPager gets a bundle.
            // Its langids value is compared with each of the five language constants in turn, and
            // the matching one loads its resource id array.
            if (getArguments().getInt("langids") == AppConstant.NCERTEnglishId) {
                classesIdsArray = getActivity().getResources().getIntArray(R.array.english_ncert_cat_id);
            }

            if (getArguments().getInt("langids") == AppConstant.NCERTHindiId) {
                classesIdsArray = getActivity().getResources().getIntArray(R.array.hindi_ncert_cat_id);
            }

            if (getArguments().getInt("langids") == AppConstant.NCERTUrduId) {
                classesIdsArray = getActivity().getResources().getIntArray(R.array.urdu_ncert_cat_id);
            }

            if (getArguments().getInt("langids") == AppConstant.NCERTSOLUCTIONENGLISHId) {
                classesIdsArray = getActivity().getResources().getIntArray(R.array.sol_ncert_cat_id);
            }

            if (getArguments().getInt("langids") == AppConstant.NCERT_Solution_Hindi) {
                classesIdsArray = getActivity().getResources().getIntArray(R.array.sol_ncert_cat_id_hindi);
            }

            initViews(rootView);
            return rootView;
        }
    }
}
