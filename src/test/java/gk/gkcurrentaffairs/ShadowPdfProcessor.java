/*
 * Stands in for the native PDF engine in Robolectric tests by scanning the file as text. create
 * reads the whole descriptor once, counts the page objects and takes one page size. The getters
 * then answer from those three fields, which stay zero until create has run. Retaining, rendering
 * and teardown do nothing, so a bitmap passed to renderPage keeps whatever it already held.
 */
package gk.gkcurrentaffairs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in, in tests, for the PDF library behind PdfRenderer (native code that Robolectric does
 * not have): it reads the file's pages and their sizes, and renders nothing.
 */
@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class ShadowPdfProcessor {

    private int pageCount;
    private int width;
    private int height;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        // ISO-8859-1 maps each byte to exactly one char, so binary stream data decodes without
        // error and the regexes see every byte.
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        // [^s] rejects the /Pages tree nodes, so only leaf page objects count: three page objects
        // under one /Pages root give a count of 3.
        Matcher page = Pattern.compile("/Type\\s*/Page[^s]").matcher(text);
        while (page.find()) pageCount++;
        Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*0 0 (\\d+) (\\d+)").matcher(text);
        // Only the first MediaBox with a 0 0 origin and whole-number sizes is read, so every page
        // reports that one size, and both stay 0 when none matches.
        if (box.find()) {
            width = Integer.parseInt(box.group(1));
            height = Integer.parseInt(box.group(2));
        }
    }

    @Implementation
    protected int getNumPages() {
        return pageCount;
    }

    @Implementation
    protected int getPageWidth(int pageNum) {
        return width;
    }

    @Implementation
    protected int getPageHeight(int pageNum) {
        return height;
    }

    @Implementation
    protected void retainPage(int pageNum) {
    }

    @Implementation
    protected void releasePage(int pageNum) {
    }

    @Implementation
    protected void renderPage(int pageNum, Bitmap bitmap, Rect destClip, Matrix transform, RenderParams params, boolean renderFormFields) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
    }
}
