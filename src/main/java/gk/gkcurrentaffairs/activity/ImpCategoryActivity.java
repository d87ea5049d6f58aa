package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.ImpCatListAdapter;
import gk.gkcurrentaffairs.bean.ImpCatListBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The important updates of "cat_id", downloaded into the local database and shown from it: a tap
 * opens and marks one read, share and bookmark act on a row. Leaving reports the unread count to
 * the home screen.
 */
public class ImpCategoryActivity extends PageAdsAppCompactActivity implements ImpCatListAdapter.OnCustomClick, ImpCatListAdapter.OnLoadMore {

    private int catId;
    private boolean isTypePdf;
    private String query;
    private DbHelper dbHelper;
    private final ArrayList<ImpCatListBean> list = new ArrayList<>();
    private ImpCatListAdapter adapter;
    private View llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imp_category);
        catId = getIntent().getIntExtra("cat_id", 0);
        isTypePdf = getIntent().getBooleanExtra("type", false);
        query = DbHelper.COLUMN_CAT_ID + "=" + catId;
        String title = getIntent().getStringExtra("Title");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
        dbHelper = AppApplication.getInstance().getDBObject();
        llNoData = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImpCatListAdapter(list, this, this);
        recyclerView.setAdapter(adapter);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
        fetchLatest(999999999);
    }

    /**
     * A page of the category's updates below maxContentId, newest first; the list reloads once
     * they are stored.
     */
    private void fetchLatest(int maxContentId) {
        Map<String, String> params = new HashMap<>(2);
        params.put("id", "" + catId);
        params.put("max_content_id", "" + maxContentId);
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-previous-content-by-cat-id", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String response) {
                if (!success || SupportUtil.isEmptyOrNull(response)) {
                    return;
                }
                try {
                    final List<ServerBean> beans = ConfigManager.getGson().fromJson(response, new TypeToken<List<ServerBean>>() {
                    }.getType());
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            dbHelper.insertArticle(beans, catId, isTypePdf, false);
                            return null;
                        }
                    });
                    new DataFromDB().execute();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The list reached its end: the next page, below the last update listed.
     */
    @Override
    public void onLoadMore() {
        fetchLatest(list.get(list.size() - 1).getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        new DataFromDB().execute();
    }

    @Override
    public void onCustomClick(int position, int type) {
        ImpCatListBean bean = list.get(position);
        if (type == 1) {
            SupportUtil.share(bean.getTitle() + "\n" + SupportUtil.getArticleUri(catId, bean.getId(), false), this);
        } else if (type == 2) {
            bean.setFav(!bean.isFav());
            adapter.notifyDataSetChanged();
            updateArticle(bean.getId(), DbHelper.COLUMN_FAV, bean.isFav() ? 1 : 0);
        } else {
            bean.setRead(true);
            adapter.notifyDataSetChanged();
            updateArticle(bean.getId(), DbHelper.COLUMN_READ, 1);
            Intent intent = new Intent(this, DescActivity.class);
            intent.putExtra("data", bean.getId());
            intent.putExtra("query", query);
            intent.putExtra("cat_id", catId);
            startActivity(intent);
        }
    }

    private void updateArticle(final int id, final String column, final int value) {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.updateArticle(id, column, value, catId);
                return null;
            }
        });
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        if (HomeActivity.getInstance() != null) {
            SupportUtil.getImpCountFromDB();
        }
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class DataFromDB extends AsyncTask<Void, Void, ArrayList<ImpCatListBean>> {

        @Override
        protected ArrayList<ImpCatListBean> doInBackground(Void... voids) {
            final ArrayList<ListBean> listBeans = new ArrayList<>();
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.fetchHomeData(listBeans, query, catId, isTypePdf, true);
                    return null;
                }
            });
            ArrayList<ImpCatListBean> beans = new ArrayList<>(listBeans.size());
            for (ListBean listBean : listBeans) {
                ImpCatListBean bean = new ImpCatListBean();
                bean.setId(listBean.getId());
                bean.setTitle(listBean.getText());
                bean.setDate(listBean.getDate());
                bean.setFav(listBean.isFav());
                bean.setRead(listBean.isTrue());
                beans.add(bean);
            }
            return beans;
        }

        @Override
        protected void onPostExecute(ArrayList<ImpCatListBean> beans) {
            list.clear();
            list.addAll(beans);
            adapter.notifyDataSetChanged();
            llNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            if (list.isEmpty()) {
                ((TextView) findViewById(R.id.tv_no_data)).setText(SupportUtil.isConnected(ImpCategoryActivity.this) ? "No Data" : "No Internet");
                findViewById(R.id.player_progressbar).setVisibility(View.GONE);
            }
        }
    }
}
