/*
 * Lists the books of one subject, whose id and name arrive as intent extras, and opens a chosen
 * book's PDF in the download screen. When online, onCreate asks dbHelper for the highest stored
 * book id of the subject. It passes that id and the subject id to SupportUtil.fetchBooksPdfName,
 * with this activity as the callback. Each onResume and each callback start a DataFromDB task that
 * rereads the subject's books from the database for the adapter. isFirstHit keeps the no-data text
 * hidden until the network answer arrives.
 */
package gk.gkcurrentaffairs.ncert.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.AndroidDownloadFileByProgressBarActivity;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.ncert.adapter.SubjectsAdapter;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class BooksActivity extends PageAdsAppCompactActivity implements SubjectsAdapter.OnClick, SupportUtil.OnCustomResponseNet {
    private int subjectId = 0;
    private String subjectName = "";
    private DbHelper dbHelper;
    private ArrayList<SubjectModel> beanArrayList = new ArrayList<>();
    private SubjectsAdapter adapter;
    private View llNoData;
    /**
     * Stays true until onCustomResponse runs. While it is true, an empty database read changes
     * nothing, so the loading views keep their layout state instead of claiming there are no
     * books.
     */
    private Boolean isFirstHit = true;

    private void init() {
        llNoData = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectsAdapter(this, beanArrayList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * When there are no extras the activity finishes, and subjectId keeps its default of 0.
     */
    public void getDataIntent() {
        Bundle mbundle = getIntent().getExtras();
        if (mbundle != null) {
            subjectId = mbundle.getInt("subjectId");
            subjectName = mbundle.getString("subjectName");
        } else
            finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDataIntent();
        dbHelper = AppApplication.getInstance().getDBObject();
        if (!SupportUtil.isNotConnected(this)) {
            // Both the max-id read and the fetch request run inside dbHelper.callDBFunction. The
            // answer comes back through this activity's onCustomResponse.
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    int maxId = dbHelper.fetchMaxBookId(subjectId);
                    SupportUtil.fetchBooksPdfName(subjectId, maxId, BooksActivity.this);
                    return null;
                }
            });
        } else {
            Toast.makeText(this, "Internet is not working Please check your internat", Toast.LENGTH_SHORT).show();
        }


        init();
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.ll_ad);
        SupportUtil.initAds(bannerLayout, this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(gk.gkcurrentaffairs.R.menu.menu_classes, menu);
        return true;
    }

    /**
     * position indexes beanArrayList, which this class changes only in onPostExecute, so it
     * matches what the adapter shows. The extras carry the PDF name, the book id, a false
     * isAdvanced flag, the base URL from AppPreferences.getBaseUrl_3 and a fixed host key.
     */
    @Override
    public void onCustomItemClick(int position, boolean isCustomClick) {

        Intent mIntent = new Intent(this, AndroidDownloadFileByProgressBarActivity.class);
        mIntent.putExtra("imagename", beanArrayList.get(position).getPdf());
        mIntent.putExtra("bookid", beanArrayList.get(position).getId());
        mIntent.putExtra("isAdvanced", false);
        mIntent.putExtra("Category", AppPreferences.getBaseUrl_3(this));
        mIntent.putExtra("host", "translater_host");
        startActivity(mIntent);

    }

    /**
     * isResponse and response are not read. A failed fetch also clears isFirstHit and rereads the
     * database, so when nothing is stored the no-data text replaces the progress bar either way.
     */
    @Override
    public void onCustomResponse(boolean isResponse, String response) {
        isFirstHit = false;
        new DataFromDB().execute();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rereads on every return to the screen. This also covers the first display after onCreate,
     * before any network answer arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new DataFromDB().execute();
    }

    /**
     * Reads the books into a list of its own on a background thread; beanArrayList, which the
     * adapter shows, takes them on the main thread, where the views are updated.
     */
    class DataFromDB extends AsyncTask<Void, Void, Void> {

        private final ArrayList<SubjectModel> list = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {

            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.fetchBooksPdfNames(list, subjectId);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Clearing and then adding keeps the same list object the adapter was given in init,
            // so notifyDataSetChanged sees the new rows.
            beanArrayList.clear();
            beanArrayList.addAll(list);
            // With rows, the no-data layout is hidden. With none after the first network answer,
            // the no-data text shows and the progress bar goes. With none before that answer,
            // nothing changes.
            if (beanArrayList.size() > 0) {


                llNoData.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();

            } else {
                if (!isFirstHit) {
                    findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                    findViewById(R.id.player_progressbar).setVisibility(View.GONE);
                }
            }
        }
    }
}
