package gk.gkcurrentaffairs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import com.config.config.ConfigPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import server.ContentServer;

/**
 * Base of the app's tests: the content server runs, and the app finds it through its setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static ContentServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ContentServer.start(0);
        }
        ConfigPreferences.setConfigServerUrl(RuntimeEnvironment.getApplication(), server.getUrl());
        // FileProvider keeps its storage roots in a static: they would be an earlier test's folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Lets the requests and background tasks still under way end within this test (for up to five
     * seconds): their answers would otherwise land in the next test's app and database. Then lets
     * go of this test's activities, which AppCompatDelegate keeps in a static set: the next test's
     * night mode would recreate them there.
     */
    @After
    public void settleRequests() throws Exception {
        ThreadPoolExecutor requests = ReflectionHelpers.getField(server, "executor");
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long seen = -1;
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            long count = requests.getTaskCount() + tasks.getTaskCount();
            quiet = count == seen && requests.getActiveCount() + tasks.getActiveCount() == 0 ? quiet + 1 : 0;
            seen = count;
        }
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
    }

    /** Runs the main looper until the condition holds, for up to thirty seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the activity the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the visible TextViews under the view. */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    private static void collect(View view, List<String> list) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), list);
            }
        }
    }
}
