/*
 * Shows a fixed-order home list for the SSC exam titles, with a slider filled from a server
 * request. The title order is copied from a constant array into rankList and published to AppData.
 * The first item of the second section then gives the CategoryProperty sent with the home-data
 * request. A successful response stores the server list, the image URL and the categories. Slider
 * clicks use those stored values to open a sub-category, while list clicks open a category
 * directly.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.adapter.HomeSSCListAdapter;
import gk.gkcurrentaffairs.analytics.AppAnalytics;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeListSSCFragment extends BaseFragmentGK implements HomeSSCListAdapter.OnCustomClick,
		HomeSSCListAdapter.OnSliderClick {

	private Activity activity;
	private RecyclerView mRecyclerView;
	private AppAnalytics appAnalytics;
	private List<ServerCatListBean> mList;
	private CategoryProperty categoryProperty;
	private String mImageUrl;
	private HomeSSCListAdapter mAdapter;
	/**
	 * Same list object held by the adapter and by AppData, refilled in place by updateList.
	 */
	private List<String> rankList = new ArrayList<>(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM.length);
	private ArrayList<CategoryBean> categoryBean;
	private NetworkUtil networkUtil;


	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		appAnalytics = AppApplication.getInstance().getAppAnalytics();
		networkUtil = new NetworkUtil(getContext());
		activity = getActivity();
		mRecyclerView = new RecyclerView(activity);
		// The adapter must exist before updateList notifies it. updateList must also run before
		// registerReceiverConfig, because getCategoryProperty reads the rank list it publishes.
		initView();
		updateList();
		registerReceiverConfig();
		return mRecyclerView;
	}

	@Override
	public void onCustomClick(int pos, int subPos, boolean isLong) {
		// Being offline only warns; the category opens anyway, and long presses act like taps.
		if (SupportUtil.isNotConnected(activity)) {
			SupportUtil.showToastInternet(activity);
		}
		SupportUtil.openCategory(pos, subPos, activity);

	}

	@Override
	public void onSliderClick(int pos, int subPos, boolean slider) {
		// subPos indexes the categories from the last successful response. Until then categoryBean
		// is null.
		SupportUtil.openSubCategory(getActivity(), mList, categoryBean.get(subPos), categoryProperty, mImageUrl, subPos);
	}

	private void updateList() {
		rankList.clear();
		rankList.addAll(Arrays.asList(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM));
		AppData.getInstance().setRankList(rankList);
		mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAdapter != null) mAdapter.setActive(false);
		try {
			if (activity != null) activity.unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerReceiverConfig() {

		if (!AppApplication.getInstance().getConfigManager().isConfigLoaded()) {
			// Waits for the "<package>_config_loaded" broadcast when the config has not loaded
			// yet. Otherwise the request is sent at once.
			activity.registerReceiver(broadcastReceiver, new IntentFilter(activity.getPackageName() + "_config_loaded"));
		} else {
			fetchHomePageData();
		}
	}



	private void initView() {
		// Layout exceptions are printed and swallowed rather than crashing the list.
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
		mAdapter = new HomeSSCListAdapter(rankList, HomeListSSCFragment.this
				, HomeListSSCFragment.this, activity);
		mRecyclerView.setAdapter(mAdapter);
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.e("onReceive");
			fetchHomePageData();
		}
	};

	private void fetchHomePageData() {
		if(rankList != null) {
			// Takes item 0 of the second title's section data. That title's map entry must already
			// be non-empty.
			categoryProperty = getCategoryProperty(1, 0);
			// "gk_main_host" is passed through as the host key. On success, the categories become
			// the slider data and are kept for onSliderClick.
			networkUtil.getHomeData(null, categoryProperty, "gk_main_host", new NetworkUtil.HomeDataCallback<CategoryBean>() {
				@Override
				public void onSuccess(ArrayList<CategoryBean> categories, List<ServerCatListBean> serverCatListBeans, String imageUrl) {
					mList = serverCatListBeans;
					mImageUrl = imageUrl;
					categoryBean = categories;
					mAdapter.setSlidersBeanList(categories);
					mAdapter.notifyDataSetChanged();
				}

				@Override
				public void onFailure(Exception e) {
					// On failure the error is only logged, and the slider keeps whatever it showed
					// before.
					Logger.e(e.toString());
				}

				@Override
				public void onDataRefresh(boolean isCachedData) {

				}
			});
		}
	}

	private void handleHomePageData(HomePageExtraData homePageExtraData) {

	}


	public CategoryProperty getCategoryProperty(int pos, int subPos) {
		// Looks up the title at rank position pos, then that title's section list, and returns
		// item subPos. Either missing index throws.
		return AppData.getInstance().getHomePageDataMap().get
				(AppData.getInstance().getRankList().get(pos)).get(subPos);

	}

	@Override
	public void onRefreshFragment() {
		registerReceiverConfig();
	}

}
