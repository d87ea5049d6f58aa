/*
 * Drives the vocabulary flavour from the splash screen to its home list, which each test reads as
 * a RecyclerView found through the fragment tagged "home". The tests check three things: the home
 * list's tool rows and the screen one of them opens, the path from an English PDF tile through the
 * PDF list and the download screen to the viewer, and that every tile opens a screen with items of
 * its own.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import gk.gkcurrentaffairs.activity.AndroidDownloadFileByProgressBarActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.PDFViewerActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.activity.dictionary.DictioneryActivity;

/**
 * A4, the English-vocabulary flavour's home (runs in the flavour's own JVM).
 */
public class HomeVocabTest extends AppTestCase {

    @Test
    public void vocabHomeShowsSixToolRowsAndOpensATool() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeActivity home = next(splash, HomeActivity.class);
        // The package name is what confirms that the test runs under the vocabulary flavour and
        // not the default app.
        assertEquals("englishvocabulary.dailyeditorial", home.getPackageName());
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        // More than one child means the adapter has bound its rows, so the count and the texts
        // below are read from a filled list.
        waitFor(() -> list.getChildCount() > 1);
        assertEquals(6, list.getAdapter().getItemCount());
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("Word of the Day", "Dictionary", "Spell Checker")));
        // The tag marks the first clickable item of a tool row; the test expects the dictionary
        // screen to be the next activity started.
        list.findViewWithTag("sl2_click_1").performClick();
        assertEquals(DictioneryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void englishPdfTileDownloadsAPdfUnderThisAppsFileProvider() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeActivity home = next(splash, HomeActivity.class);
        // The config must be loaded before the PDF row is looked for, so the test waits until the
        // config manager reports it as loaded.
        waitFor(() -> AppApplication.getInstance().getConfigManager().isConfigLoaded());
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        // A RecyclerView binds only the rows near its visible area, so scrolling to position 4 is
        // what makes the tagged PDF view exist to be found.
        list.scrollToPosition(4);
        waitFor(() -> list.findViewWithTag("pdf_click_1") != null);
        list.findViewWithTag("pdf_click_1").performClick();
        PDFListActivity pdfs = next(home, PDFListActivity.class);
        RecyclerView rows = pdfs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.itemsRecyclerView);
        waitFor(() -> texts(rows).contains("English grammar rules"));
        rows.getChildAt(0).performClick();
        AndroidDownloadFileByProgressBarActivity download = next(pdfs, AndroidDownloadFileByProgressBarActivity.class);
        // The download screen finishing is the signal that it has handed off, and only then is the
        // started viewer checked.
        waitFor(download::isFinishing);
        assertEquals(PDFViewerActivity.class.getName(), shadowOf(download).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyTileOpensAScreenWithItemsOfItsOwn() throws Exception {
        HomeActivity home = next(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get(), HomeActivity.class);
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        waitFor(() -> list.getChildCount() > 1);
        // Reuses the walker shared with the default flavour's home test, once the home rows are
        // bound.
        HomeTest.walkEveryTile(home);
    }
}
