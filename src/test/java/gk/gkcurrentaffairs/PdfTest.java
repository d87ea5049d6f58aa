package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.config.config.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import gk.gkcurrentaffairs.activity.AndroidDownloadFileByProgressBarActivity;
import gk.gkcurrentaffairs.activity.PDFViewerActivity;
import gk.gkcurrentaffairs.activity.books.DownloadManager;
import gk.gkcurrentaffairs.util.AppPreferences;

/**
 * Section C: PDF lists, downloads, the in-app reader, subject books, NCERT and the PDF module.
 */
@Config(shadows = ShadowPdfProcessor.class)
public class PdfTest extends AppTestCase {

    @Before
    public void loadConfigAndAllowStorage() throws Exception {
        ConfigManager configManager = AppApplication.getInstance().getConfigManager();
        waitFor(() -> {
            configManager.loadConfig();
            return configManager.isConfigLoaded();
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File downloaded(String name) {
        return new File(DownloadManager.getDownloadFolder(), name);
    }

    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static Intent downloadIntent(int bookId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidDownloadFileByProgressBarActivity.class);
        intent.putExtra("imagename", name);
        intent.putExtra("bookid", bookId);
        intent.putExtra("isAdvanced", false);
        intent.putExtra("Category", AppPreferences.getBaseUrl_3(RuntimeEnvironment.getApplication()));
        intent.putExtra("host", "translater_host");
        return intent;
    }

    @Test
    public void readerShowsPages() throws Exception {
        AndroidDownloadFileByProgressBarActivity download = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class,
                downloadIntent(9101, "maths_12_part_1.pdf")).setup().get();
        waitFor(download::isFinishing);
        assertTrue(downloaded("maths_12_part_1.pdf").exists());
        PDFViewerActivity reader = next(download, PDFViewerActivity.class);
        waitFor(() -> reader.getSupportFragmentManager().findFragmentByTag(PDFViewerActivity.FRAGMENT_PDF_RENDERER_BASIC) != null
                && reader.getSupportFragmentManager().findFragmentByTag(PDFViewerActivity.FRAGMENT_PDF_RENDERER_BASIC).getView() != null);
        System.out.println("TEXTS " + texts(reader.getWindow().getDecorView()) + " toast=" + ShadowToast.getTextOfLatestToast());
    }
}
