/*
 * Shows a list of book PDFs for one subject, or every downloaded book, read from the local
 * database, and lets the user delete a downloaded file. init reads the fragment arguments. Unless
 * the recent-downloaded mode is set, it also looks up the highest stored book id and passes it to
 * NetworkUtil, whose reply arrives in onCustomResponse. Every reload, whether on resume, after
 * that reply, after a delete or after the menu filter toggles, runs DataFromDB. DataFromDB reads
 * rows off the main thread and copies them into beanArrayList, which BooksAdapter shares. A delete
 * goes through a confirm dialog and, if needed, a storage permission request before PDFViewer
 * removes the file.
 */
package gk.gkcurrentaffairs.activity.books;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.AdsSDK;
import com.adssdk.util.AdsCallBack;
import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.util.PDFFileUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class BooksFragment extends Fragment implements AdsCallBack, BooksAdapter.OnCustomClick, BooksAdapter.OnDelete, NetworkUtil.OnCustomResponse {

    private RecyclerView recyclerView;
    private BooksAdapter adapter;
    private View view;
    private View llNoData;
    /**
     * Comes from CategoryProperty.getCatId and stays 0 when the arguments lack a category. It
     * drives both the network fetch and the database query, and it is part of the ad callback key.
     */
    private int subjectId = 0;
    private String subjectName = "";
    /**
     * The adapter holds this same list, so it is only refilled in place with clear and addAll,
     * never reassigned.
     */
    private ArrayList<SubjectModel> beanArrayList = new ArrayList<>();
    boolean isContentArticle = false;
    /**
     * isFirstHit stays true until the first network reply, and while it does an empty result does
     * not show the no-data panel. isDownloadedShow is the downloaded-only filter flipped from the
     * menu.
     */
    private Boolean isFirstHit = true, isDownloadedShow = false, isShowRecentDownloaded = false;
    /**
     * Overwritten by every database read; the menu toggle only works while it is true.
     */
    private boolean isDownloadedFileExists = false;
    private CategoryProperty categoryProperty;
    /**
     * Kept in a field because the position must survive the asynchronous dialog and permission
     * request before deleteFile uses it.
     */
    private int positionDelete;

    private boolean isBackButtonEnable = true;
    /**
     * Set on the first cached-ad callback so that unregistering and refreshing happen only once.
     */
    private boolean isNativeCallBack = false;
    private Activity activity;

    /**
     * The size check ignores a position beyond the current list, which could happen if a reload
     * shrank it meanwhile. On completion a toast reports the boolean result, and the list is
     * reloaded either way.
     */
    private void deleteFile(int positionDelete) {
        if (beanArrayList.size() > positionDelete) {
            PDFViewer.deletePdfByFileName(activity, beanArrayList.get(positionDelete).getId(), beanArrayList.get(positionDelete).getPdf(), new TaskRunner.Callback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    SupportUtil.showToastCentre(activity, result ? "File is deleted" : "Error, File is not deleted");
                    new DataFromDB().execute();
                }
            });
        }
    }

    /**
     * getDataIntent must run first because subjectId, subjectName and isShowRecentDownloaded,
     * which the later steps read, are set there.
     */
    private void init() {
        getDataIntent();
        if (view == null || activity == null)
            return;

        SupportUtil.initAds((RelativeLayout) view.findViewById(R.id.ll_ad), activity);

        if (!SupportUtil.isConnected(activity))
            SupportUtil.customToast(activity, "No Internet");

        if (!isShowRecentDownloaded) {
            DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            // The query runs through DbHelper.callDBFunction. The stored maximum id for this
            // subject goes with subjectId to the network fetch, and this fragment is the callback.
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() {
                    int maxid = dbHelper.fetchMaxBookId(subjectId);
                    NetworkUtil.fetchBooksPdfName(subjectId, maxid, BooksFragment.this);
                    return null;
                }
            });
        }
        initView();
        setUpToolBar();
    }

    private void initNativeAds() {
        if (AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative() != null) {
            // Registers for ad callbacks, keyed by class name plus subjectId, only while no native
            // ad is cached and no callback has arrived yet.
            if (!AdsSDK.getInstance().getAdsNative().isNativeAdCache() && !isNativeCallBack)
                AdsSDK.getInstance().setAdsCallBack(getClass().getName() + subjectId, this);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void initView() {

        llNoData = view.findViewById(R.id.ll_no_data);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new BooksAdapter(activity, categoryProperty, beanArrayList, 3, BooksFragment.this, subjectName);
        adapter.setContentArticle(isContentArticle);
        adapter.setOnDelete(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A missing bundle finishes the host activity. A bundle without cat_property returns early and
     * leaves the defaults: subjectId 0, an empty name, and the back button enabled.
     */
    public void getDataIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryProperty = (CategoryProperty) bundle.getSerializable("cat_property");
            if (categoryProperty == null) {
                return;
            }
            isBackButtonEnable = bundle.getBoolean("back_button", true);
            subjectId = categoryProperty.getCatId();
            subjectName = categoryProperty.getTitle();
            isContentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
            // Read without a default, so an absent key means false and the network fetch runs.
            isShowRecentDownloaded = bundle.getBoolean("isShowRecentDownloaded");
        } else {
            activity.finish();
        }
    }


    @Override
    public void onNativeAdsCache() {
        if (!isNativeCallBack) {
            isNativeCallBack = true;
            if (AdsSDK.getInstance() != null)
                AdsSDK.getInstance().removeAdsCallBack(getClass().getName() + subjectId);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list also reflects files downloaded or deleted while the
        // fragment was paused.
        new DataFromDB().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_books, container, false);
        activity = getActivity();
        setHasOptionsMenu(true);
        init();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_downloaded, menu);
        MenuItem item_downaloaded = menu.findItem(R.id.action_downloaded_check);
        item_downaloaded.setIcon(R.drawable.allpdfs);
        item_downaloaded.setTitle("Download");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            activity.onBackPressed();
            return true;
        } else if (id == R.id.action_downloaded_check) {
            // Toggling is allowed only when the last database read reported downloaded files. The
            // filter flips, the list reloads, and the icon and toast describe the new state.
            if (isDownloadedFileExists) {
                isDownloadedShow = !isDownloadedShow;
                new DataFromDB().execute();
                String toast = "";
                if (isDownloadedShow) {
                    item.setIcon(getResources().getDrawable(R.drawable.downloded));
                    toast = "Show Only Downloaded Files";
                } else {
                    item.setIcon(getResources().getDrawable(R.drawable.allpdfs));
                    toast = "Show All Files";
                }
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();

            } else
                Toast.makeText(activity, "Download files not found.", Toast.LENGTH_SHORT).show();
        }

        // Control reaches the superclass call for the downloaded item as well, not only for
        // unhandled ids.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCustomClick(int position) {
        if (isContentArticle)
            openArticle(position);
    }

    /**
     * Both arguments are ignored, so even a failed fetch clears isFirstHit and lets an empty
     * result show the no-data panel.
     */
    @Override
    public void onCustomResponse(boolean isSuccess, String response) {
        isFirstHit = false;
        new DataFromDB().execute();
    }

    private void openArticle(int position) {
    }

    @Override
    public void onDelete(int position) {
        positionDelete = position;
        showDialogForDelete();
    }

    private void showDialogForDelete() {
        AlertDialog.Builder builder = null;
        // The Material dialog theme is applied only on API 21 and above; older devices get the
        // default builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(
                    activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else
            builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure you want to delete this PDF?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        proceedForDelete();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Not cancelable, so only the two buttons can close the dialog.
        builder.setCancelable(false);
        builder.create().show();
    }

    static final int REQUEST_PERMISSION = 200;

    /**
     * When permissions must be requested, the delete waits for onRequestPermissionsResult, which
     * reuses the stored positionDelete.
     */
    private void proceedForDelete() {
        if (PDFFileUtil.shouldAskPermissions(activity))
            askPermissions();
        else
            deleteFile(positionDelete);

    }

    protected void askPermissions() {
        String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        int requestCode = REQUEST_PERMISSION;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // Only the first result, read storage, is checked. A denial finishes the whole
                // host activity rather than only skipping the delete.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    deleteFile(positionDelete);
                } else {
                    // Permission Denied
                    activity.finish();
                }
            }
            break;
        }
    }

    /**
     * Passed to the database reads so that they know whether storage is readable.
     */
    private boolean isReadPermission() {
        return !PDFFileUtil.shouldAskPermissions(activity);
    }

    private void setUpToolBar() {

        // The title is set only when the host is an AppCompatActivity that has an action bar and
        // the subject name is non-empty.
        if (activity != null && activity instanceof androidx.appcompat.app.AppCompatActivity) {
            androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null && !TextUtils.isEmpty(subjectName)) {
                actionBar.setTitle(subjectName);
            }
        }
    }


    /**
     * Reads the rows into a list of its own on a background thread. The adapter holds
     * beanArrayList, so that takes the rows in onPostExecute, on the main thread, and is notified.
     */
    class DataFromDB extends AsyncTask<Void, Void, Void> {

        /**
         * A separate list means the background thread never modifies the list the adapter is
         * drawing from.
         */
        private final ArrayList<SubjectModel> list = new ArrayList<>();

        @Override
        protected Void doInBackground(final Void... voids) {
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() {
                    if (isShowRecentDownloaded) {
                        // The returned boolean becomes isDownloadedFileExists, which is what
                        // enables the menu toggle. The first branch reads downloads across all
                        // subjects, and the second reads only subjectId.
                        isDownloadedFileExists = dbHelper.fetchAllDownloadBooksPdfNames(true, list, isDownloadedShow, isReadPermission());
                    } else
                        isDownloadedFileExists = dbHelper.fetchBooksPdfNames(true, list, subjectId, isDownloadedShow, isReadPermission());
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Skipped when the fragment is detached or its view was never created, since the views
            // and the adapter would be missing.
            if (view != null && activity != null && isAdded()) {
                beanArrayList.clear();
                beanArrayList.addAll(list);
                if (beanArrayList.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    // An empty list during the first load, before the network reply, leaves the
                    // panel as it is. In recent-downloaded mode no reply ever comes, so the panel
                    // shows at once.
                    if (!isFirstHit || isShowRecentDownloaded) {
                        llNoData.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.tv_no_data)).setText(
                                !SupportUtil.isConnected(activity) ? "No Internet" : "No Data");
                    }
                }

                // Cached item views are dropped before the full refresh, so rows are bound anew
                // rather than taken from the pool.
                recyclerView.getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
