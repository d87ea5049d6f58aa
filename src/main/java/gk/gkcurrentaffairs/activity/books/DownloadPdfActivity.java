/*
 * Shows a download screen for the PDF of one subject, taken from the "cat_property" intent extra,
 * and opens the file in an external viewer once it is on the device. onCreate builds the
 * DownloadManager helper, the ads and the views before reading the intent, then passes the
 * subject's pdf name to loadFileIfExists. The download button builds a URL from the stored PDF
 * base URL and hands it to the helper. The helper reports back through the Progress callbacks
 * below: a progress flag that swaps the button for the progress row, percentages, errors shown as
 * toasts, and a finished file that is opened with ACTION_VIEW. isActive, set in onStart and
 * cleared in onStop, keeps the fallback dialog from being shown while the screen is not started.
 */
package gk.gkcurrentaffairs.activity.books;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.adssdk.PageAdsAppCompactActivity;
import com.mcq.util.Logger;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.File;

public class DownloadPdfActivity extends PageAdsAppCompactActivity implements DownloadManager.Progress {


    private SubjectModel mSubjectModel;
    /**
     * Stays true; nothing in this class reads it.
     */
    private Boolean isAdvanced = true;
    private TextView tvDownloadPercentage;
    private View llProgress;
    private Button btnDownload;
    /**
     * Holds the most recently built download URL and is rebuilt on every tap of the download
     * button.
     */
    private String file_url = "";
    /**
     * Is true only between onStart and onStop, and showLocationDialog checks it before building
     * the dialog.
     */
    private boolean isActive;
    private DownloadManager downloadManager;

    /**
     * An empty stored base URL stops here with a toast, so no request is made. Otherwise the URL
     * is built as base + "download-pdf/" + id + "/" + pdf when the id is positive (id 12 with pdf
     * "a.pdf" gives base + "download-pdf/12/a.pdf"), and as base + "download-pdf/" + pdf when the
     * id is 0 or negative. It relies on mSubjectModel having been set by getDataIntent.
     */
    private void downloadPdfFile() {
        String baseUrl = AppPreferences.getBaseUrlPdf(this);
        if (TextUtils.isEmpty(baseUrl)) {
            SupportUtil.showToastCentre(this, ("Please try later"));
            return;
        }

        if (mSubjectModel.getId() > 0) {
            file_url = baseUrl + "download-pdf/" + mSubjectModel.getId() + "/" + mSubjectModel.getPdf();
        } else {
            file_url = baseUrl + "download-pdf/" + mSubjectModel.getPdf();
        }
        downloadManager.downloadFile(file_url);

    }


    /**
     * Offers to fetch a PDF reader through SupportUtil.downloadPdfReader, and is used when no
     * installed app accepts the view intent. Cancel only closes the dialog.
     */
    private void showLocationDialog() {
        if (isActive) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle(getString(R.string.pdf_dialog_title));
            builder.setMessage(getString(R.string.pdf_dialog_message));
            builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SupportUtil.downloadPdfReader(DownloadPdfActivity.this);
                }
            });
            builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /**
     * Missing extras, or extras without a subject in "cat_property", finish the activity: there is
     * nothing to download.
     */
    public void getDataIntent() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            CategoryProperty categoryProperty = (CategoryProperty) b.getSerializable("cat_property");
            if (categoryProperty != null) {
                mSubjectModel = categoryProperty.getSubjectModel();

            }
        }
        if (mSubjectModel == null) {
            finish();
        }
    }


    @Override
    public void onUpdatesAdsInUi() {

        SupportUtil.loadNativeAds((RelativeLayout) findViewById(R.id.full_ad), R.layout.native_pager_ad_app_install, false);
    }


    /**
     * Sets the action bar title and up arrow, then looks up the views. The click handler downloads
     * only when SupportUtil reports a connection and otherwise shows the internet toast.
     */
    void init() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(("PDF"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        btnDownload = (Button) findViewById(R.id.btn_download);
        llProgress = findViewById(R.id.ll_download);
        tvDownloadPercentage = (TextView) findViewById(R.id.tv_download_percentage);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SupportUtil.isNotConnected(DownloadPdfActivity.this)) {
                    downloadPdfFile();
                } else {
                    SupportUtil.showToastInternet(DownloadPdfActivity.this);
                }
            }
        });

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_pdf_downlaod);

        downloadManager = new DownloadManager(this);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), DownloadPdfActivity.this);
        // init runs before getDataIntent, so the views and the click listener exist even when the
        // activity is about to finish.
        init();
        getDataIntent();
        // finish() in getDataIntent does not stop onCreate, so this null check is what keeps a
        // missing subject from reaching the helper.
        if (mSubjectModel != null) {
            downloadManager.loadFileIfExists(mSubjectModel.getPdf());
        }
    }


    @Override
    public void onProgressManager(boolean showProgress) {
        if (showProgress) {
            btnDownload.setVisibility(View.GONE);
            llProgress.setVisibility(View.VISIBLE);
        } else {
            btnDownload.setVisibility(View.VISIBLE);
            llProgress.setVisibility(View.GONE);


        }
    }

    @Override
    public void onFileDownloaded(File file, Uri uri, String path, String type) {
        openPdfFile(file, uri, type);
    }

    @Override
    public void onDownloadingError(Exception exception) {
        Logger.e(exception.getMessage());
        SupportUtil.showToastCentre(this, exception.getMessage());
    }

    @Override
    public void onProgressUpdate(int status) {
        // Shows the value as it arrives, for example 45 becomes "45 % ".
        tvDownloadPercentage.setText(status + " % ");
    }


    @Override
    protected void onStart() {
        super.onStart();
        this.isActive = true;


    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isActive = false;


    }

    void openPdfFile(File file, Uri path, String type) {
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("file_path", file.getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(path, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DownloadManager.grantAllUriPermissions(this, intent, path);
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e) {
                showLocationDialog();
                Toast.makeText(DownloadPdfActivity.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the action-bar up arrow behave like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
