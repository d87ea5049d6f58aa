/*
 * Displays one downloaded PDF in PdfRendererBasicFragment and offers share, favourite and
 * open-in-external-viewer actions. onCreate reads the intent extras and then loads the article
 * record on an AsyncTask. Only once that finishes are the favourite icon set and the reader
 * fragment added, because the fragment's arguments depend on whether a record was found. The file
 * is located by the name in the "data" extra under a "GK Current Affairs" folder on external
 * storage.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.fragment.PdfRendererBasicFragment;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.File;
import java.util.concurrent.Callable;

public class PDFViewerActivity extends PageAdsAppCompactActivity {
    public static final String FRAGMENT_PDF_RENDERER_BASIC = "pdf_renderer_basic";
    private String title, fileName, fileUrl;
    /**
     * Null until onCreateOptionsMenu runs. The menu may appear before or after the database load,
     * so both paths call updateFavButton, which waits for both values.
     */
    private MenuItem menuFav;

    private DbHelper dbHelper;
    /**
     * Null when no record exists for id; the favourite action then opens the store listing instead
     * of toggling.
     */
    public HomeBean homeBean;
    public int id;
    public int catId;

    private void fetchDataFromDB() {
        dbHelper = AppApplication.getInstance().getDBObject();
        new DataFromDB().execute();
    }

    /**
     * For example, a fileName of "x.pdf" resolves to "<external storage>/GK Current
     * Affairs/x.pdf". Share and external open both use this URI.
     */
    private Uri getUri() {
        String path = Environment.getExternalStorageDirectory() + "/GK Current Affairs/" + fileName;
        return Uri.fromFile(new File(path));
    }

    /**
     * id is read from the int extra "Category" with a default of 0, and that id keys both the
     * record fetch and the favourite update.
     */
    private void initArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            catId = intent.getIntExtra("cat_id", 0);
            id = intent.getIntExtra("Category", 0);
            title = intent.getStringExtra("Title");
            fileName = intent.getStringExtra("data");
            fileUrl = intent.getStringExtra("_Click_Article");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    /**
     * "position" carries the record's read flag, or false when there is no record, and "type" says
     * whether a record exists at all.
     */
    private void initFrag() {
        PdfRendererBasicFragment fragment = new PdfRendererBasicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", fileName);
        bundle.putString("_Click_Article", fileUrl);
        bundle.putBoolean("position", homeBean != null ? homeBean.isRead() : false);
        bundle.putBoolean("type", homeBean != null);
        fragment.setArguments(bundle);
        // On recreation the fragment manager has restored the reader already.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_PDF_RENDERER_BASIC) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, FRAGMENT_PDF_RENDERER_BASIC).commit();
        }
    }

    private void openPDF() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    private void updateFavButton() {
        if (homeBean == null || menuFav == null) {
            return;
        }
        menuFav.setIcon(homeBean.isFav() ? R.drawable.like_fill : R.drawable.like_non_fill);
    }

    /**
     * The icon is set from the old state before the flip, so it shows the new state. The flipped
     * value is then written back as 1 or 0 for this id and category.
     */
    private void updateFavStatus() {
        if (homeBean != null) {
            menuFav.setIcon(homeBean.isFav() ? R.drawable.like_non_fill : R.drawable.like_fill);
            homeBean.setFav(!homeBean.isFav());
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.updateArticle(id, DbHelper.COLUMN_FAV, homeBean.isFav() ? 1 : 0, catId);
                    return null;
                }
            });
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        initArgs();
        fetchDataFromDB();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pdf_viewer, menu);
        menuFav = menu.findItem(R.id.action_fav);
        updateFavButton();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                SupportUtil.share(this, getUri());
                break;
            case R.id.action_fav:
                updateFavStatus();
                break;
            case R.id.action_pdf_open:
                openPDF();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * doInBackground runs off the UI thread, and onPostExecute returns to the UI thread to touch
     * the menu and add the fragment.
     */
    class DataFromDB extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    homeBean = dbHelper.fetchArticle(id);
                    if (homeBean != null) {
                        homeBean.isRead();
                    }
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            updateFavButton();
            initFrag();
        }
    }
}
