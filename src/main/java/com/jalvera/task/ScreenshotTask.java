/*
 * Renders a view into a PNG inside an "Editorial" folder on external storage, then shares it
 * together with the article link. If no file is written, it shares the article as plain text
 * instead. A progress dialog is shown in onPreExecute and the capture and file write run in the
 * background. onSaved, on the main thread, closes the dialog and picks the sharing path by whether
 * a file came back. Any failure while writing is caught and becomes a null file rather than an
 * exception.
 */
package com.jalvera.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.jalvera.util.AppUtils;
import com.jalvera.util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotTask extends AsyncTask<Void, Void, File> {

    private final WindowManager windowManager;
    private final String html, fileName;
    private final Context context;
    private final View view;
    private  final int catId, articleId;
    private ProgressDialog progressDialog;

    public ScreenshotTask(View view, int catId, int articleId, String html, WindowManager windowManager) {
        this.view = view;
        this.catId = catId;
        this.articleId = articleId;
        this.html = html;
        // The view must be non-null here because its context is read at construction. That context
        // later builds the dialog and the FileProvider URI and is passed to the sharing helpers.
        this.context = view.getContext();
        this.windowManager = windowManager;
        // Fixed once per task, so the name reflects construction time, in the form
        // Editorial-yyyyMMdd-HHmmss.
        this.fileName = "Editorial-" + TimeUtil.nowFileStamp();
    }

    /**
     * Draws the view at its current width and height. A view that has not been laid out has size
     * 0, and createBitmap then throws; saveScreenshot catches this.
     */
    private static Bitmap captureView(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    private String htmlToText() {
        // API 24 and up use the overload that takes flags; older releases use the single-argument
        // form.
        Spanned spanned = Build.VERSION.SDK_INT > 23 ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
        return spanned.toString();
    }

    private File saveScreenshot() {
        File imageFile = null;

        try {
            if (view != null) {
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int height = size.y;

                Bitmap b = captureView(view);
                String mPath = fileName + ".png";
                // mkdir creates only this one folder level. If the folder still does not exist,
                // FileOutputStream throws and the method returns null.
                String mpath2 = Environment.getExternalStorageDirectory()
                        .toString() + "/" + "Editorial";
                File imageFile1 = new File(mpath2);
                if(!imageFile1.exists())
                    imageFile1.mkdir();
                File outputFile = new File(mpath2,mPath);
                try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                    int quality = 100;
                    // PNG is lossless, so the quality value has no effect on the output.
                    b.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                    outputStream.flush();
                }
                imageFile = outputFile;
            }
        } catch (IOException io) {
            io.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageFile;
    }

    private void shareFile(File imageFile) {
        String url = AppUtils.getArticleUrl(catId, articleId);
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".fileprovider", and the file must lie in one of its configured paths, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
        AppUtils.shareImage(context, uri, url);
    }

    private void showProgress() throws Exception {
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Creating file");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            showProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected File doInBackground(Void... voids) {
        return runInBackground(voids);
    }

    protected File runInBackground(Void... voids) {
        File imageFile = null;
        // Below API 19 no capture is tried, so the null result makes onSaved share text instead.
        if (Build.VERSION.SDK_INT > 18) {
            imageFile = saveScreenshot();
        }
        return imageFile;
    }

    @Override
    protected void onPostExecute(File imageFile) {
        onSaved(imageFile);
    }

    protected void onSaved(File imageFile) {
        super.onPostExecute(imageFile);
        try {
            if(progressDialog!=null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fall back to sharing the plain text when no screenshot could be written
        if(imageFile!=null) shareFile(imageFile);
        else AppUtils.shareArticle(context, htmlToText(), catId, articleId);
    }
}
