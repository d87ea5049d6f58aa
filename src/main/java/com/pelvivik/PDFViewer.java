package com.pelvivik;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.helper.task.TaskRunner;
import com.pelvivik.database.PDFDatabase;
import com.pelvivik.util.PDFFileUtil;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Entry points of the PDF module: download-and-open, and delete of a downloaded PDF with its
 * record.
 */
public class PDFViewer {

    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static void openPdfDownloadActivity(Activity activity, int pdfId, String pdfName, String imageUrl, String url,
                                               String displayName, boolean isContentArticle, boolean isFreeUser) {
        throw new UnsupportedOperationException("issue 5");
    }

    /**
     * Deletes the file and its record off the main thread; the callback hears on the main thread
     * whether the file is gone.
     */
    public static void deletePdfByFileName(Context context, final int id, final String fileName, final TaskRunner.Callback<Boolean> callback) {
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = PDFFileUtil.getPdfFile(appContext, fileName);
                final boolean deleted = !file.exists() || file.delete();
                PDFDatabase.getInstance(appContext).pdfViewerDAO().deletePdf(id, fileName);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onComplete(deleted);
                    }
                });
            }
        });
    }
}
