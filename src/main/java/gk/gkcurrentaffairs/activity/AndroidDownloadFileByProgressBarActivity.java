/*
 * Resolves a PDF URL from intent extras, then either reuses a copy in the download folder or
 * downloads one while showing progress. DownloadManager reports back through the Progress
 * callbacks, which update the bar, report a failure, or hand the finished file to the caller or to
 * PDFViewerActivity. Each exit path finishes this screen, so it never stays in the back stack.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.books.DownloadManager;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.File;

/**
 * Downloads the PDF "imagename" of book "bookid" from the "Category" base URL with a progress bar.
 * A file already downloaded opens at once in PDFViewerActivity; a new download returns RESULT_OK
 * to a caller waiting for a result, or else opens.
 */
public class AndroidDownloadFileByProgressBarActivity extends PageAdsAppCompactActivity implements DownloadManager.Progress {

    private String fileName, fileUrl;
    private int bookId;
    private ProgressBar progressBar;
    private TextView tvPercentage;

    private String getFileUrl(String baseUrl, int bookId, String fileName) {
        // For bookId 5 and "a.pdf", this gives baseUrl + "download-pdf/5/a.pdf"; a bookId of 0 or
        // less drops the id segment and gives baseUrl + "download-pdf/a.pdf".
        return bookId > 0 ? baseUrl + "download-pdf/" + bookId + "/" + fileName : baseUrl + "download-pdf/" + fileName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_file);
        fileName = getIntent().getStringExtra("imagename");
        bookId = getIntent().getIntExtra("bookid", 0);
        String baseUrl = getIntent().getStringExtra("Category");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Download");
        }
        progressBar = findViewById(R.id.pb_download);
        tvPercentage = findViewById(R.id.tv_download_percentage);
        ((TextView) findViewById(R.id.tv_download_title)).setText(fileName);
        // Missing extras end the screen with a toast before any URL is built or file is checked.
        if (SupportUtil.isEmptyOrNull(fileName) || SupportUtil.isEmptyOrNull(baseUrl)) {
            SupportUtil.showToastCentre(this, "Please try later");
            finish();
            return;
        }
        // fileUrl is set before either branch below, because openPdf sends it on as
        // "_Click_Article".
        fileUrl = getFileUrl(baseUrl, bookId, fileName);
        File file = new File(DownloadManager.getDownloadFolder(), fileName);
        // An existing, non-empty local copy opens even when offline; an empty file counts as
        // missing and is downloaded again.
        if (file.exists() && file.length() > 0) {
            openPdf();
        } else if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
            finish();
        } else {
            // This activity is passed in as the Progress listener, so progress, completion and
            // errors all come back to the methods below.
            new DownloadManager(this).downloadFile(fileUrl);
        }
    }

    private void openPdf() {
        Intent intent = new Intent(this, PDFViewerActivity.class);
        intent.putExtra("data", fileName);
        intent.putExtra("Title", fileName);
        intent.putExtra("_Click_Article", fileUrl);
        // The book id is sent under the "Category" key.
        intent.putExtra("Category", bookId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onProgressManager(boolean showProgress) {
    }

    @Override
    public void onFileDownloaded(File file, Uri uri, String path, String type) {
        // A caller that used startActivityForResult gets RESULT_OK and opens the file itself; any
        // other launch opens the viewer from here.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
            finish();
        } else {
            openPdf();
        }
    }

    @Override
    public void onDownloadingError(Exception exception) {
        SupportUtil.showToastCentre(this, "Download failed, please try later.");
        finish();
    }

    @Override
    public void onProgressUpdate(int status) {
        // The status value is shown on the bar and as text exactly as received, for example 42
        // becomes "42 %".
        progressBar.setProgress(status);
        tvPercentage.setText(status + " %");
    }
}
