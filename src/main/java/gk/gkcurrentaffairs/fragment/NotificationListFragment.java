/*
 * Lists saved notifications from the local database and lets the user open or delete each one. On
 * every resume, an AsyncTask reads all rows on a background thread and copies them into the list
 * the adapter shows. If the list is empty, a "No Data" placeholder is shown. Deleting removes the
 * row from the database and from the list. Opening needs a connection: the stored JSON payload
 * becomes intent extras for HomeActivity, and the first open marks the item read in both the
 * database and memory.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.adapter.NotificationListAdapter;
import gk.gkcurrentaffairs.bean.NotificationListBean;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class NotificationListFragment extends Fragment implements NotificationListAdapter.OnCustomClick {

    private Activity activity;
    private View view;
    private RecyclerView mRecyclerView;
    NotificationListAdapter mAdapter;
    private View llNoData;
    /**
     * The adapter's backing list; it is changed only in place, so the adapter keeps the same
     * reference.
     */
    private ArrayList<NotificationListBean> notificationListBeans = new ArrayList<>();
    private DbHelper dbHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_article_list,
                container, false);
        activity = getActivity();
        initView(view);
        // The database helper is assigned after the views. It is first used in onResume, which
        // runs after onCreateView.
        initData();
        return view;
    }

    private void initData() {
        dbHelper = AppApplication.getInstance().getDBObject();
    }

    private void initView(View view) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.itemsRecyclerView);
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
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off; reloads happen only on resume.
        swipeRefreshLayout.setEnabled(false);
        llNoData = view.findViewById(R.id.ll_no_data);
        mAdapter = new NotificationListAdapter(notificationListBeans, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh task reloads the whole list each time the fragment resumes, so changes made
        // elsewhere show up.
        new DataFromDB().execute();
    }


    class DataFromDB extends AsyncTask<Void, Void, Void> {
        private ArrayList<NotificationListBean> list;

        @Override
        protected Void doInBackground(Void... params) {
            // The rows are read into the task's own list on the background thread; once read, they
            // replace the adapter's list in onPostExecute, on the main thread, where the adapter is
            // notified.
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    ArrayList<NotificationListBean> rows = new ArrayList<>();
                    dbHelper.fetchNotificationList(rows);
                    list = rows;
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the database call never set list, the items already shown stay. The empty state
            // is still re-evaluated.
            if (list != null) {
                notificationListBeans.clear();
                notificationListBeans.addAll(list);
            }
            handleList();
        }
    }

    private void handleList() {
        // The non-empty branch does not touch tv_no_data or the progress bar; it only hides their
        // container.
        if (notificationListBeans.size() > 0) {
            llNoData.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else {
            llNoData.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_no_data)).setText("No Data");
            view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            view.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCustomClick(int pos, boolean isDelete) {
        if (isDelete) {
            // The id is read before the item is removed from the list; the order matters.
            deleteNotification(notificationListBeans.get(pos).getId());
            notificationListBeans.remove(pos);
            mAdapter.notifyDataSetChanged();
            // Re-evaluated so that deleting the last item shows the placeholder.
            handleList();
        } else if (SupportUtil.isConnected(activity)) {
            Intent intent = new Intent();
            try {
                NotificationListBean bean = notificationListBeans.get(pos);
                // The notification id is dropped from the app's pending-id list before the intent
                // is built.
                AppApplication.getInstance().removeItemNotificationIdList(bean.getNotificationId());
                // Parses the stored data string as JSON. A parse failure drops into the catch, so
                // the item is not marked read.
                SupportUtil.updateNotificationIntent(new JSONObject(bean.getData()), intent, bean.getNotificationId());
                // The intent is built only to carry extras, which are handed to the current
                // HomeActivity instance.
                HomeActivity.getInstance().initBundle(intent.getExtras());
                // Only the first open writes to the database; later opens just navigate.
                if (!bean.isClicked()) {
                    markReadNotification(bean.getTitle(), bean.getNotificationId());
                    notificationListBeans.get(pos).setClicked(true);
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SupportUtil.showToastInternet(activity);
        }
    }

    private void markReadNotification(String title, int notificationId) {
        // Runs directly on the calling thread, without callDBFunction.
        dbHelper.updateNotificationRead(title, notificationId);

    }

    private void deleteNotification(final int id) {
        // The delete runs through callDBFunction, like the read in DataFromDB.
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.deleteNotification(id);
                return null;
            }
        });
    }
}
