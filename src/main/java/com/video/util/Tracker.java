package com.video.util;

/**
 * Set by the app on VideoManager: opens the PDF of a video, a file name under pdfPath.
 */
public interface Tracker {
    void onPdfOpen(String pdf, String pdfPath);
}
