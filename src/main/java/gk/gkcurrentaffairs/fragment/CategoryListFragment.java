/*
 * Lists the subcategories of one category, given by cat_id in the arguments, and opens
 * SubCatActivity for the one tapped. onCreateView only finds views and reads the arguments. The
 * first onRefreshFragment call fetches the list through NetworkUtil, and every later onResume
 * fetches it again. A successful fetch replaces categoryBeen and builds a new adapter, and a
 * failed one shows a no-data message. The click handler reads categoryBeen at the clicked
 * position, so it relies on the list the current adapter was built from.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.network.NetworkListListener;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class CategoryListFragment extends BaseFragmentGK implements CategoryListAdapter.OnCustomClick {

  private int catId = 0;
  private View view;
  private Activity activity;
  private RecyclerView mRecyclerView;
  private SwipeRefreshLayout swipeRefreshLayout;
  private RecyclerView.Adapter mAdapter;
  private RecyclerView.LayoutManager mLayoutManager;
  private ArrayList<CategoryBean> categoryBeen;
  private DbHelper dbHelper;
  private boolean isTypePdf;
  private boolean isWebView;
  private int image;
  private View llNoData;
  private TextView tvNoData;
  private View pbLoader;
  private CategoryProperty categoryProperty = null;
  private NetworkUtil networkUtil;
  /**
   * Set by the first onRefreshFragment; before that onResume does not fetch, and after it every
   * resume fetches again.
   */
  private boolean isLoaded = false;

  private void initArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      catId = arguments.getInt("cat_id");
      image = arguments.getInt("image");
      isTypePdf = arguments.getBoolean("_Click_Article", false);
      isWebView = arguments.getBoolean("web_view", false);
      // cat_property is kept only when its class is exactly CategoryProperty; a subclass or any
      // other value leaves it null, and null is then passed on when an item is clicked.
      if (arguments.getSerializable("cat_property") != null &&
          arguments.getSerializable("cat_property").getClass() == CategoryProperty.class)
        categoryProperty = (CategoryProperty) arguments.getSerializable("cat_property");
    }
  }

  /**
   * Creates the helpers lazily so repeated loads reuse them; this needs activity, which
   * onCreateView sets.
   */
  private void initObjects() {

    if (dbHelper == null)
      dbHelper = AppApplication.getInstance().getDBObject();

    if (networkUtil == null)
      networkUtil = new NetworkUtil(activity);
  }

  private void initViews() {

    mRecyclerView = (RecyclerView) view.findViewById(R.id.itemsRecyclerView);
    // A span count of 1 gives a single column.
    mLayoutManager = new GridLayoutManager(activity, 1);
    mRecyclerView.setLayoutManager(mLayoutManager);

    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
    // Pull-to-refresh is off; the list is reloaded through onResume instead.
    swipeRefreshLayout.setEnabled(false);

    llNoData = view.findViewById(R.id.ll_no_data);
    tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
    pbLoader = view.findViewById(R.id.player_progressbar);
  }

  private void loadData() {

    // A missing or zero cat_id means nothing is fetched and no empty-state view is shown.
    if (catId == 0) return;

    initObjects();

    networkUtil.fetchCategoryListFragment(catId, image, new NetworkListListener<CategoryBean>() {
      @Override
      public void onDataRefresh(boolean isDataUpdated) {
        Logger.e("onDataRefresh");
      }

      @Override
      public void onFailure(Exception e) {
        Logger.e(e.toString());
        showNoDataViews();
      }

      @Override
      public void onSuccess(ArrayList<CategoryBean> list) {
        categoryBeen = list;
        setUpList();
      }
    });
  }

  /**
   * Hides the empty-state view and builds a new adapter over the fetched list each time, with this
   * fragment as the click handler.
   */
  private void setUpList() {

    llNoData.setVisibility(View.GONE);
    mAdapter = new CategoryListAdapter(activity, categoryBeen, this, R.layout.item_list_image_text);
    mRecyclerView.setAdapter(mAdapter);
  }

  private void showNoDataViews() {
    SupportUtil.showView(llNoData);
    SupportUtil.showView(tvNoData);
    if (tvNoData != null) {
      // The message separates a failure that happens while connected from one that happens while
      // offline.
      tvNoData.setText(SupportUtil.isConnected(activity) ? "No Data" : "No Internet");
    }
    SupportUtil.hideView(pbLoader);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    view = inflater.inflate(R.layout.layout_category, container, false);
    activity = getActivity();
    initViews();
    initArguments();
    return view;
  }

  @Override
  public void onCustomItemClick(int position) {

    // Passes on the parent category id, the tapped item's id, image, image URL and name, and this
    // fragment's PDF, web view and property settings.
    Intent intent = new Intent(activity, SubCatActivity.class);
    intent.putExtra("cat_id", catId);
    intent.putExtra("data", categoryBeen.get(position).getCategoryId());
    intent.putExtra("image", categoryBeen.get(position).getCategoryImage());
    intent.putExtra("image_url", categoryBeen.get(position).getImageUrl());
    intent.putExtra("Title", categoryBeen.get(position).getCategoryName());
    intent.putExtra("_Click_Article", isTypePdf);
    intent.putExtra("web_view", isWebView);
    intent.putExtra("cat_property", categoryProperty);
    activity.startActivity(intent);
    // Logs an analytics event that pairs the action bar title with the tapped category name; this
    // needs the host to be an AppCompatActivity that has an action bar.
    SupportUtil.generateGASub(((AppCompatActivity) activity).getSupportActionBar().getTitle().toString(), categoryBeen.get(position).getCategoryName());
  }

  @Override
  public void onRefreshFragment() {

    if (!isLoaded) {
      loadData();
      isLoaded = true;
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (isLoaded) loadData();

  }
}
