/*
 * Fetches a PDF over HTTP on a background thread and hands the saved file to the hosting activity
 * as a content Uri. downloadFile calls onProgressManager(true) and onProgressUpdate(0) first. It
 * then runs download on a new thread, and every callback from that thread goes through the
 * main-looper handler. On success the handler hides the progress and calls onDownloaded; on an
 * IOException it hides the progress and calls onDownloadingError. loadFileIfExists takes the same
 * onDownloaded path for a file already on disk, with no network use.
 */
package gk.gkcurrentaffairs.activity.books;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads a PDF into the app's download folder on a worker thread and reports progress and the
 * result to its Progress on the main thread.
 */
public class DownloadManager {

    public static final String PDF_TYPE = "application/pdf";

    private final Activity activity;
    private final Progress progress;
    /**
     * Bound to the main looper, so Runnables posted from the download thread reach Progress on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Progress {
        void onProgressManager(boolean showProgress);

        void onFileDownloaded(File file, Uri uri, String path, String type);

        void onDownloadingError(Exception exception);

        void onProgressUpdate(int status);
    }

    /**
     * The one object must be both the Activity and the Progress; it is kept in both fields.
     */
    public <T extends Activity & Progress> DownloadManager(T activity) {
        this.activity = activity;
        this.progress = activity;
    }

    public static File getDownloadFolder() {
        // A fixed-name folder at the root of external storage, shared by the download and the
        // existence check.
        return new File(Environment.getExternalStorageDirectory(), "GK Current Affairs");
    }

    public static void grantAllUriPermissions(Context context, Intent intent, Uri uri) {
        // Grants read access on uri to each package whose activity matches the intent by default,
        // so the viewer it starts can open the file.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public void loadFileIfExists(String fileName) {
        File file = new File(getDownloadFolder(), fileName);
        // A zero-length file counts as absent; if no file is found, no callback is made at all.
        if (file.exists() && file.length() > 0) {
            onDownloaded(file);
        }
    }

    public void downloadFile(final String fileUrl) {
        progress.onProgressManager(true);
        progress.onProgressUpdate(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = download(fileUrl);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onProgressManager(false);
                            onDownloaded(file);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onProgressManager(false);
                            progress.onDownloadingError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File download(String fileUrl) throws IOException {
        File folder = getDownloadFolder();
        // If the folder is missing and cannot be created, the IOException reaches
        // onDownloadingError.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Download folder is not available");
        }
        // The saved name is the URL's last path segment, e.g. ".../pdf/notes.pdf?v=2" gives
        // "notes.pdf".
        File file = new File(folder, Uri.parse(fileUrl).getLastPathSegment());
        // Bytes go to a ".part" file first, so loadFileIfExists never finds a half-written PDF
        // under the final name.
        File part = new File(folder, file.getName() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Download failed: " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length; then no percent updates are posted.
            long total = connection.getContentLength();
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    done += count;
                    if (total > 0) {
                        // Computed in long before dividing: 4096 bytes of 8192 gives 4096*100/8192
                        // = 50.
                        final int percent = (int) (done * 100 / total);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.onProgressUpdate(percent);
                            }
                        });
                    }
                }
            }
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            connection.disconnect();
        }
        // The rename comes only after try-with-resources has closed the output stream, so the file
        // is complete.
        if (!part.renameTo(file)) {
            throw new IOException("File is not saved");
        }
        return file;
    }

    private void onDownloaded(File file) {
        // The authority is the package name plus ".fileprovider"; on success this runs on the main
        // thread through the handler.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        progress.onFileDownloaded(file, uri, file.getPath(), PDF_TYPE);
    }
}
