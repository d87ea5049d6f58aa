/*
 * Drives this build from the splash screen to its home list and checks the rows built from the
 * content server's data. The booster row hides when its items are emptied and returns when they
 * are put back. A top-exam tile opens the PDF list, an exam-master tile opens the notes/MCQ
 * screen, and the exam-master move-to control starts nothing. The second test waits for the
 * top-exam sub-categories, then hands the screen to HomeTest.walkEveryTile, so this build's tiles
 * get the same checks as the main build's.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.NotesMCQActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppData;

/**
 * A3, the SSC flavour's home list (runs in the flavour's own JVM, application id ssc.cgl.chsl.mts).
 */
public class HomeSscTest extends AppTestCase {

    @Test
    public void sscHomeShowsBoosterTopExamFromServerAndExamMaster() throws Exception {
        // Each test starts at the splash screen with a main-launcher intent, as a user would, and
        // next() is given the splash and HomeActivity's class to reach the home screen it starts.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeActivity home = next(splash, HomeActivity.class);
        // The package name checked here ties the run to this build's own application id rather
        // than the main build's.
        assertEquals("ssc.cgl.chsl.mts", home.getPackageName());
        // The home fragment's root view is used directly as the RecyclerView, so the cast holds
        // only while that fragment's layout is a bare list.
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        // "Top Exam": the sub-categories of its first tile, from get-home-page-extra-data-v2
        waitFor(() -> texts(list).contains("History PDF"));
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("Daily Booster", "Current Affairs", "Top Exam", "Science PDF", "Geography PDF")));
        // Daily Booster shown with no items hides its row; shown again with them, the row is back.
        List<CategoryProperty> booster = AppData.getInstance().getHomePageDataMap().get("Daily Booster");
        // booster is the live list kept in AppData that the adapter reads, so its items are copied
        // before clear() in order to put the same items back afterwards.
        List<CategoryProperty> items = new ArrayList<>(booster);
        booster.clear();
        list.getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged only schedules the rebind; idling the main looper runs it, so the
        // holder at position 0 shows the emptied state before its visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.getVisibility());
        booster.addAll(items);
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.getVisibility());
        // With the booster row visible again, the tile tagged pc_ll_2 in the top-exam row must
        // start PDFListActivity.
        list.findViewWithTag("pc_ll_2").performClick();
        Intent topExam = shadowOf(home).getNextStartedActivity();
        assertEquals(PDFListActivity.class.getName(), topExam.getComponent().getClassName());

        // Position 2 is scrolled into view so the exam-master row gets bound before its texts and
        // tagged views are looked up.
        list.scrollToPosition(2);
        waitFor(() -> texts(list).contains("Exam Master"));
        assertTrue(texts(list).toString(), texts(list).contains("Reasoning"));
        list.findViewWithTag("em_ll_4").performClick();
        assertEquals(NotesMCQActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // "Move to": the SSC order cannot be moved, so the tap opens nothing.
        list.findViewWithTag("em_change").performClick();
        // getNextStartedActivity removes each intent it returns, so null here means the move-to
        // tap started nothing after the notes/MCQ launch already taken above.
        assertTrue(shadowOf(home).getNextStartedActivity() == null);
    }

    @Test
    public void everyTileOpensAScreenWithItemsOfItsOwn() throws Exception {
        HomeActivity home = next(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get(), HomeActivity.class);
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        // Waiting for a top-exam sub-category ensures the extra home data has reached the list
        // before every tile is walked.
        waitFor(() -> texts(list).contains("History PDF"));
        HomeTest.walkEveryTile(home);
    }
}
