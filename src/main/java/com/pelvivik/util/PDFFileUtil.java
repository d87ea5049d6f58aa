package com.pelvivik.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * Where downloaded PDFs are kept: a folder named after the app on external storage.
 */
public class PDFFileUtil {

    /**
     * True when reading or writing external storage still needs the user's permission.
     */
    public static boolean shouldAskPermissions(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
    }

    public static File getPdfFile(Context context, String fileName) {
        String folder = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return new File(new File(Environment.getExternalStorageDirectory(), folder), fileName);
    }
}
