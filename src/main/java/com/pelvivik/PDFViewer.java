package com.pelvivik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.helper.task.TaskRunner;
import com.pelvivik.database.PDFDatabase;
import com.pelvivik.database.PDFViewerDAO;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFFileUtil;

import gk.gkcurrentaffairs.activity.books.DownloadPdfActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.SubjectModel;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Entry points of the PDF module: download-and-open, and delete of a downloaded PDF with its
 * record.
 */
public class PDFViewer {

    private static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Keeps the PDF's record (file name imageUrl, stored in the PDF folder) and opens the download
     * screen (DownloadPdfActivity), which downloads it unless it is already there and opens it. That
     * screen builds url itself from the PDF base URL, pdfId and the file name.
     */
    public static void openPdfDownloadActivity(Activity activity, int pdfId, String pdfName, String imageUrl, String url,
                                               String displayName, boolean isContentArticle, boolean isFreeUser) {
        final PDFModel pdfModel = new PDFModel();
        pdfModel.setId(pdfId);
        pdfModel.setTitle(pdfName);
        pdfModel.setSubTitle(displayName);
        pdfModel.setImageUrl(imageUrl);
        pdfModel.setPdf(imageUrl);
        pdfModel.setFilePath(PDFFileUtil.getPdfFile(activity, imageUrl).getPath());
        final Context appContext = activity.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PDFViewerDAO dao = PDFDatabase.getInstance(appContext).pdfViewerDAO();
                dao.deletePdf(pdfModel.getId(), pdfModel.getPdf());
                dao.insertPdf(pdfModel);
            }
        });
        SubjectModel subjectModel = new SubjectModel();
        subjectModel.setId(pdfId);
        subjectModel.setTitle(pdfName);
        subjectModel.setPdf(imageUrl);
        subjectModel.setAdvance(!isFreeUser);
        CategoryProperty property = new CategoryProperty();
        property.setTitle(displayName);
        property.setSubjectModel(subjectModel);
        Intent intent = new Intent(activity, DownloadPdfActivity.class);
        intent.putExtra("cat_property", property);
        activity.startActivity(intent);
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
