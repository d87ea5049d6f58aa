/*
 * Shows the home screen as a vertical list of sections and lets the user reorder the sections by
 * long-pressing one. Section order is kept in preferences as one rank per title: when the screen
 * is built, a first-run default order is written, or the titles at indices 3 and 4 are inserted
 * once into an existing order. On each start the order is read back into rankList, which is shared
 * with AppData and the adapter. Home-page extra data is fetched as soon as the app config is
 * loaded, either at once or after a broadcast. That data replaces the contents of sections 2 and
 * 3.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.adapter.HomeListAdapter;
import gk.gkcurrentaffairs.analytics.AppAnalytics;
import gk.gkcurrentaffairs.bean.CatRankBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListFragment extends BaseFragmentGK implements HomeListAdapter.OnCustomClick {

    private Activity activity;
    private RecyclerView mRecyclerView;
    private AppAnalytics appAnalytics;
    HomeListAdapter mAdapter;
    /**
     * Holds the titles in display order. The same list object is handed to the adapter and to
     * AppData, so it is cleared and refilled in place rather than replaced.
     */
    private List<String> rankList = new ArrayList<>(AppConstant.HOME_TITLE_ARRAY.length);

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        appAnalytics = AppApplication.getInstance().getAppAnalytics();
        activity = getActivity();
        mRecyclerView = new RecyclerView(activity);

        // Only preferences are touched here. initView must run before registerReceiverConfig,
        // because when the config is already loaded, fetchHomePageData's callback updates
        // mAdapter.
        handleRankUpdate();
        initView();
        registerReceiverConfig();
        return mRecyclerView;
    }

    @Override
    public void onCustomClick(int pos, int subPos, boolean isLong) {
        // A long press only opens the reorder dialog and never navigates.
        if (isLong) {
            openChangePositionDialog(pos);
            return;
        }
        // Being offline only raises a toast; the category is still opened.
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }
        SupportUtil.openCategory(pos, subPos, activity);
    }

    private void updateList() {
        rankList.clear();
        // A stored rank of 0 for the second title is read as "no saved order", so the default
        // title order is shown.
        if (AppPreferences.getHomeRank(activity, AppConstant.HOME_TITLE_ARRAY[1]) == 0) {
            rankList.addAll(Arrays.asList(AppConstant.HOME_TITLE_ARRAY));
        } else {
            // Maps each stored rank to its title, then reads ranks 0..n-1 in order. Titles sharing
            // a rank leave only the last one in the map, and a rank no title holds adds a null
            // entry.
            Map<Integer, String> listMap = new HashMap<>(AppConstant.HOME_TITLE_ARRAY.length);
            for (String name : AppConstant.HOME_TITLE_ARRAY) {
                listMap.put(AppPreferences.getHomeRank(activity, name), name);
            }

            for (int i = 0; i < AppConstant.HOME_TITLE_ARRAY.length; i++) {
                rankList.add(listMap.get(i));
            }
        }
        AppData.getInstance().setRankList(rankList);
        // The adapter re-reads the shared section-data map each time the order changes.
        mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) mAdapter.setActive(false);
        // The receiver is registered only when the config had not loaded yet. Unregistering one
        // that was never registered throws, and that throw is caught here.
        try {
            if (activity != null) activity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRankUpdate() {
        // First run writes the default order and sets every title's update flag. Otherwise, titles
        // 3 and 4 are each inserted at their own index, once per install.
        if (isRankNotUpdated()) {
            submitPreRank();
        } else {
            computeRankUpdate(3);
            computeRankUpdate(4);
        }
    }

    private void registerReceiverConfig() {
        // The broadcast action is the package name plus "_config_loaded". Its receiver calls
        // fetchHomePageData, just as the loaded branch does.
        if (!AppApplication.getInstance().getConfigManager().isConfigLoaded()) {
            activity.registerReceiver(broadcastReceiver, new IntentFilter(activity.getPackageName() + "_config_loaded"));
        } else {
            fetchHomePageData();
        }
    }

    private void initView() {
        // Exceptions thrown while laying out children are printed and swallowed, so a layout pass
        // cannot crash the screen.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler,
                                         RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mAdapter = new HomeListAdapter(rankList, this, activity);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The order is re-read from preferences on every start, so a change saved elsewhere shows
        // once the fragment returns.
        updateList();
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            fetchHomePageData();
        }
    };

    private void fetchHomePageData() {
        SupportUtil.getHomeData(activity, new SupportUtil.OnHomePageExtraData() {
            @Override
            public void onHomePageExtraData(HomePageExtraData homePageExtraData) {
                // A null result leaves the list as it was.
                if (homePageExtraData != null) handleHomePageData(homePageExtraData);
            }
        });
    }


    private void handleHomePageData(HomePageExtraData homePageExtraData) {
        if (AppData.getInstance() != null && AppData.getInstance().getHomePageDataMap() != null) {
            // The new list is computed before put runs, so it still reads index 3 of the old
            // entry. That fourth item is carried over each time the entry is rebuilt.
            AppData.getInstance().getHomePageDataMap().put(AppConstant.HOME_TITLE_ARRAY[2], getExamTargetList(homePageExtraData));
            AppData.getInstance().getHomePageDataMap().put(AppConstant.HOME_TITLE_ARRAY[3], getPDFCourseList(homePageExtraData));
        }
        if (mAdapter != null) {
            mAdapter.setImagePath(homePageExtraData.getImagePath());
            mAdapter.setSlidersBeanList(homePageExtraData.getSlidersBeanList());
            mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());
            mAdapter.notifyDataSetChanged();
        }
    }


    private List<CategoryProperty> getExamTargetList(HomePageExtraData data) {
        List<CategoryProperty> list = new ArrayList<>(4);
        for (int i = 0; i < 3; i++) {
            // Requires at least three exam-target rank beans; fewer throws
            // IndexOutOfBoundsException. The image URL is the category image path joined directly
            // to the bean's image name.
            CatRankBean catRankBean = data.getCatRankBeans().get(i);
            list.add(SupportUtil.getExamTargetCatProperty(catRankBean.getTitle(), catRankBean.getId(), data.getCategoryImagePath() + catRankBean.getImage(), i));
        }
        // The current entry for this title must already hold at least four items.
        list.add(AppData.getInstance().getHomePageDataMap().get(AppConstant.HOME_TITLE_ARRAY[2]).get(3));
        return list;
    }

    private List<CategoryProperty> getPDFCourseList(HomePageExtraData data) {
        List<CategoryProperty> list = new ArrayList<>(4);
        for (int i = 0; i < 3; i++) {
            // Same shape as the exam-target list, but each item also carries the bean's category
            // type.
            CatRankBean catRankBean = data.getPdfCourseRankBeans().get(i);
            list.add(SupportUtil.getCatProperty(catRankBean.getTitle(), catRankBean.getId(), data.getCategoryImagePath() + catRankBean.getImage(), i, catRankBean.getCategoryType()));
        }
        list.add(AppData.getInstance().getHomePageDataMap().get(AppConstant.HOME_TITLE_ARRAY[3]).get(3));
        return list;
    }

    private void computeRankUpdate(int rank) {
        // The per-title flag makes this insertion run only once.
        if (AppPreferences.getBoolean(activity, "home_rank_update_" + AppConstant.HOME_TITLE_ARRAY[rank])) return;

        // Example with six titles A..F and rank 3: the other five, ranked 0..4 as A,B,C,E,F, fill
        // arrayList. The loop below then adds D just before index 3, giving A,B,C,D,E,F, and ranks
        // 0..5 are saved. If a stored rank is missing, a null lands in that slot.
        int size = AppConstant.HOME_TITLE_ARRAY.length - 1;
        ArrayList<String> arrayList = new ArrayList<>(size);
        Map<Integer, String> listMap = new HashMap<>(size);
        for (String name : AppConstant.HOME_TITLE_ARRAY) {
            if (name.equalsIgnoreCase(AppConstant.HOME_TITLE_ARRAY[rank])) continue;
            listMap.put(AppPreferences.getHomeRank(activity, name), name);
        }

        for (int i = 0; i < size; i++) {
            arrayList.add(listMap.get(i));
        }

        ArrayList<String> listRank = new ArrayList<>(AppConstant.HOME_TITLE_ARRAY.length);
        for (int i = 0; i < size; i++) {
            if (i == rank) listRank.add(AppConstant.HOME_TITLE_ARRAY[rank]);
            listRank.add(arrayList.get(i));
        }
        Logger.e("AppPreferences.setHomeRank");
        for (int i = 0; i < AppConstant.HOME_TITLE_ARRAY.length; i++) {
            AppPreferences.setHomeRank(activity, i, listRank.get(i));
        }
        arrayList.clear();
        listRank.clear();
        listMap.clear();
        AppPreferences.setBoolean(activity, "home_rank_update_" + AppConstant.HOME_TITLE_ARRAY[rank], true);
    }

    private void submitPreRank() {
        for (int i = 0; i < AppConstant.HOME_TITLE_ARRAY.length; i++) {
            // Saves title i at rank i. Setting every flag means computeRankUpdate never inserts
            // later on this install.
            AppPreferences.setHomeRank(activity, i, AppConstant.HOME_TITLE_ARRAY[i]);
            AppPreferences.setBoolean(activity, "home_rank_update_" + AppConstant.HOME_TITLE_ARRAY[i], true);
        }
    }

    private boolean isRankNotUpdated() {
        // The same rank-0 test that updateList uses for falling back to the default order.
        return AppPreferences.getHomeRank(activity, AppConstant.HOME_TITLE_ARRAY[1]) == 0;
    }

    @Override
    public void onRefreshFragment() {
        registerReceiverConfig();
    }

    private void openChangePositionDialog(final int position) {
        AlertDialog.Builder builder;
        // The Material light alert theme is used on API 21 and up; older versions get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle(rankList.get(position) + " Current Position : " + position);
        builder.setItems(getListSwap(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SupportUtil.showToastCentre(activity, rankList.get(position) + " position is updated.");
                // Menu row "which" stands for position which+1, so position 0 is never offered as
                // a target. With six titles the dialog lists five choices, and picking the first
                // swaps with position 1.
                updatePositionPrefs(position, which + 1);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so only a choice or Cancel closes the dialog.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void updatePositionPrefs(int from, int to) {
        for (int i = 0; i < AppConstant.HOME_TITLE_ARRAY.length; i++) {
            // The displayed order is saved first, so the stored ranks match the screen even when
            // the default order was in use. Then the two titles swap. Example: A,B,C,D moving from
            // 3 to 1 saves A,D,C,B.
            AppPreferences.setHomeRank(activity, i, rankList.get(i));
        }
        AppPreferences.setHomeRank(activity, from, rankList.get(to));
        AppPreferences.setHomeRank(activity, to, rankList.get(from));
        // Re-reads preferences so the list and adapter show the swap.
        updateList();
    }

    private String[] getListSwap() {
        // -1 because item size is reduced by one
        String[] items = new String[rankList.size() - 1];
        // Labels run from 1 to size-1, in step with the which+1 mapping in the dialog.
        for (int i = 1; i < rankList.size(); i++) {
            items[i - 1] = "Move to " + i + " Position";
        }
        return items;
    }
}
