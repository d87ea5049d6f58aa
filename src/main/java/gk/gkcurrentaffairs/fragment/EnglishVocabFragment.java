/*
 * Shows a vertical list of English vocabulary sections, whose titles come from
 * AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB, and opens the section that is tapped. onCreateView sets
 * up the RecyclerView and its adapter before calling updateList, because updateList notifies that
 * adapter. The title list is also handed to the AppData singleton, and the adapter gets AppData's
 * home page data map.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.EnglishVocubListAdapter;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnglishVocabFragment extends AbstractThemeWithBaseFragment implements EnglishVocubListAdapter.OnCustomClick {

  private Activity activity;
  private RecyclerView mRecyclerView;

  /**
   * Sized to the title array and refilled by updateList; the same list instance is given to the
   * adapter and to AppData.
   */
  private List<String> rankList = new ArrayList<>(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB.length);
  private EnglishVocubListAdapter mAdapter;

  private void initView() {

	mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
	mAdapter = new EnglishVocubListAdapter(rankList, this, activity);
	mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  protected void handleTheme(boolean isDayMode) {
	// Rebinds every row so the adapter can apply the new theme.
	mAdapter.notifyDataSetChanged();
  }

  private void updateList() {

	// Cleared first so that repeated calls do not duplicate the titles.
	rankList.clear();

	rankList.addAll(Arrays.asList(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB));

	AppData.getInstance().setRankList(rankList);
	mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());

	mAdapter.notifyDataSetChanged();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	View v = inflater.inflate(R.layout.fragment_english_vocub, container, false);
	activity = getActivity();
	mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_list1);

	initView();
	updateList();
	return v;
  }

  @Override
  public void onCustomClick(int position, int viewId, boolean onTabSelection) {

	// Without a connection the user gets a toast, but the category is still opened.
	if (SupportUtil.isNotConnected(activity)) {
	  SupportUtil.showToastInternet(activity);
	}

	SupportUtil.openCategory(position, viewId, activity);
  }

  @Override
  public void onRefreshFragment() {

  }

  @Override
  public void onDestroy() {
	super.onDestroy();
	// Marks the adapter inactive when the fragment is destroyed; the check covers the case where
	// onCreateView never ran.
	if (mAdapter != null) mAdapter.setActive(false);
  }
}
