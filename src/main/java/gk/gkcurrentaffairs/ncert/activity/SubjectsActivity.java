/*
 * Shows the NCERT subjects of one class from the local database and refreshes them from the server
 * when the device is online. onCreate starts the server fetch, and its callback only reloads from
 * the database; the fetched rows are assumed to be stored by SupportUtil.fetchSubjectTitle. Each
 * onResume and each server answer runs DataFromDB, which reads rows in the background and swaps
 * them into the list the adapter shares. isFirstHit keeps the progress view up while the first
 * server answer is pending, so an empty database is not reported as "no data" too early.
 */
package gk.gkcurrentaffairs.ncert.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.ncert.adapter.SubjectsAdapter;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Lists the subjects of NCERT class "classid" from the local database, refreshed from the server
 * when online. A subject opens its books.
 */
public class SubjectsActivity extends PageAdsAppCompactActivity implements SubjectsAdapter.OnClick, SupportUtil.OnCustomResponseNet {

    /**
     * Taken from the "classid" extra; it is 0 when the extra is missing.
     */
    private int classId;
    private DbHelper dbHelper;
    /**
     * The same list object the adapter holds; onPostExecute refills it in place, so it must never
     * be reassigned.
     */
    private final ArrayList<SubjectModel> beanArrayList = new ArrayList<>();
    private SubjectsAdapter adapter;
    /**
     * True only while the first server request is pending; once it is false, an empty list shows
     * the no-data message.
     */
    private boolean isFirstHit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Subjects");
        }
        classId = getIntent().getIntExtra("classid", 0);
        dbHelper = AppApplication.getInstance().getDBObject();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectsAdapter(this, beanArrayList, this);
        recyclerView.setAdapter(adapter);
        // Offline, no request is made, so isFirstHit is cleared at once and an empty database
        // shows the no-data view.
        if (SupportUtil.isNotConnected(this)) {
            isFirstHit = false;
            SupportUtil.showToastInternet(this);
        } else {
            SupportUtil.fetchSubjectTitle(classId, this, this);
        }
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, so cached subjects appear before the server answers, and they
        // are reloaded whenever the screen returns.
        new DataFromDB().execute();
    }

    @Override
    public void onCustomResponse(boolean isResponse, String response) {
        // isResponse is not checked: success and failure alike end the wait and reload whatever
        // the database holds.
        isFirstHit = false;
        new DataFromDB().execute();
    }

    @Override
    public void onCustomItemClick(int position, boolean isCustomClick) {
        Intent intent = new Intent(this, BooksActivity.class);
        // The position indexes beanArrayList, which is the list the adapter draws, so the row and
        // the subject match.
        intent.putExtra("subjectId", beanArrayList.get(position).getId());
        intent.putExtra("subjectName", beanArrayList.get(position).getTitle());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class DataFromDB extends AsyncTask<Void, Void, ArrayList<SubjectModel>> {

        @Override
        protected ArrayList<SubjectModel> doInBackground(Void... voids) {
            // A fresh list is filled on the worker thread, and the shared list is only touched in
            // onPostExecute on the main thread.
            final ArrayList<SubjectModel> list = new ArrayList<>();
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.fetchBooksPdfNames(list, classId);
                    return null;
                }
            });
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<SubjectModel> list) {
            beanArrayList.clear();
            beanArrayList.addAll(list);
            adapter.notifyDataSetChanged();
            // Rows found hide the whole empty-state block. With no rows and no request pending,
            // the message is shown and the progress bar hidden. With no rows while the first fetch
            // is pending, the progress stays.
            if (beanArrayList.size() > 0) {
                findViewById(R.id.ll_no_data).setVisibility(View.GONE);
            } else if (!isFirstHit) {
                findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                findViewById(R.id.player_progressbar).setVisibility(View.GONE);
            }
        }
    }
}
