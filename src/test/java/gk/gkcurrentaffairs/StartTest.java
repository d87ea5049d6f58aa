/*
 * Starts the app through SplashActivity with real intents and checks where each one lands. launch
 * is the shared path: it builds Splash through its whole setup, requires Splash to finish, and
 * returns the HomeActivity reached from it. A shared article link, resolved by the package
 * manager, must reach Splash and end with Home starting DescActivity with the ids from the link. A
 * plain launch must show the home list, whose tile opens CategoryHeaderActivity.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.util.AppConstant;

/**
 * A1 launch and A2 home list, started as the user starts them.
 */
public class StartTest extends AppTestCase {

    private HomeActivity launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Splash is expected to finish after handing on its intent, whatever that intent carries.
        assertTrue(splash.isFinishing());
        return next(splash, HomeActivity.class);
    }

    @Test
    public void linkOpensItsArticleThroughHome() {
        // The link as shared, resolved as Android resolves a tapped link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.edu-portal.example/gkcurrentaffairs?article=12,345,true"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY keeps only filters with CATEGORY_DEFAULT, as for a tapped link, so
        // this proves the manifest routes the link to Splash.
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(SplashActivity.class.getName(), target.name);
        // setClassName makes the intent explicit, so Robolectric builds exactly the activity that
        // the package manager resolved.
        HomeActivity home = launch(link.setClassName(target.packageName, target.name));
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), article.getComponent().getClassName());
        // The query value 12,345,true comes out as category 12, article 345 and the web view flag
        // true.
        assertEquals(345, article.getIntExtra(AppConstant.DATA, 0));
        assertEquals(12, article.getIntExtra(AppConstant.CAT_ID, 0));
        assertTrue(article.getBooleanExtra(AppConstant.WEB_VIEW, false));

        // A link without the three parts opens home alone.
        HomeActivity plain = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.edu-portal.example/gkcurrentaffairs?article=12")));
        // A single number fails the three-part form, so Home starts no activity and
        // getNextStartedActivity returns null.
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void homeListShowsSectionsAndTileOpensItsScreen() throws Exception {
        HomeActivity home = launch(new Intent(Intent.ACTION_MAIN));
        // The home fragment's root view is itself the RecyclerView, which the cast depends on.
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("home").getView();
        // Rows arrive after the activity starts, so the test polls until more than one row is
        // attached.
        waitFor(() -> list.getChildCount() > 1);
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("Daily Booster"));
        assertTrue(texts.toString(), texts.contains("Current Affairs"));
        // findViewWithTag searches only the rows that are laid out, so the tile must fit on screen
        // at the default size.
        View tile = list.findViewWithTag("db_ll_1");
        tile.performClick();
        assertEquals(CategoryHeaderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
