/*
 * Robolectric tests that drive the app's PDF screens end to end. Each test either stores articles
 * and books through the app's own calls or writes server files into the download folder. It then
 * opens an activity with the intent extras the app uses, polls with the inherited waitFor until
 * lists fill, clicks rows, buttons and menu items, and checks started intents, toasts, files and
 * database rows. The helpers build those intents and fetch the server's bytes so that saved files
 * can be compared byte for byte. Setup loads the config and grants storage permissions; teardown
 * closes and clears the PDF database singleton between tests.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.config.config.ConfigManager;
import com.google.android.material.tabs.TabLayout;
import com.pelvivik.database.PDFDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import gk.gkcurrentaffairs.activity.AndroidDownloadFileByProgressBarActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.PDFViewerActivity;
import gk.gkcurrentaffairs.activity.PdfBooksActivity;
import gk.gkcurrentaffairs.activity.books.BooksActivity;
import gk.gkcurrentaffairs.activity.books.DownloadManager;
import gk.gkcurrentaffairs.activity.books.DownloadPdfActivity;
import gk.gkcurrentaffairs.activity.books.SubjectsAdapter;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.ncert.activity.ClassesActivity;
import gk.gkcurrentaffairs.ncert.activity.SubjectsActivity;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * Section C: PDF lists, downloads, the in-app reader, subject books, NCERT and the PDF module.
 * PdfRenderer's PDF library is native, so ShadowPdfProcessor reads the pages in its place.
 */
@Config(shadows = ShadowPdfProcessor.class)
public class PdfTest extends AppTestCase {

    @Before
    public void loadConfigAndAllowStorage() throws Exception {
        // Each poll of waitFor calls loadConfig again and then asks whether the config is loaded,
        // so no test starts before a load has succeeded.
        ConfigManager configManager = AppApplication.getInstance().getConfigManager();
        waitFor(() -> {
            configManager.loadConfig();
            return configManager.isConfigLoaded();
        });
        // Both permissions are granted on the shadow application, so permission checks in the
        // screens that read or write the download folder pass without a prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The PDF module's store is a static of the JVM, while each test has its own folders: each
     * test gets its own.
     */
    @After
    public void forgetStaticsOfThisTest() {
        // The instance is closed before the static is cleared. Clearing it first would leave the
        // old database open with nothing referring to it. The next getInstance, in a later test,
        // then builds a new instance against that test's folders.
        PDFDatabase.getInstance(app()).close();
        ReflectionHelpers.setStaticField(PDFDatabase.class, "instance", null);
    }

    /**
     * Shorthand for the Robolectric application used by every helper and test here.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Only builds the path inside the app's download folder; the file may not exist, and tests
     * check its existence or bytes themselves.
     */
    private static File downloaded(String name) {
        return new File(DownloadManager.getDownloadFolder(), name);
    }

    /** The file the content server serves for download-pdf/path. */
    private static byte[] served(String path) throws Exception {
        // For example, path "9101/maths_12_part_1.pdf" reads base PDF URL +
        // "download-pdf/9101/maths_12_part_1.pdf". The whole stream is read into memory and closed
        // by try-with-resources; these bytes are the expected content of any downloaded copy.
        try (InputStream in = new URL(AppPreferences.getBaseUrlPdf(app()) + "download-pdf/" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A PDF downloaded earlier. */
    private static File saveAsDownloaded(int id, String name) throws Exception {
        // For id 9102 and name "maths_12_part_2.pdf", the bytes of "9102/maths_12_part_2.pdf" are
        // written to the download folder under the bare name, which is where the screens look for
        // finished downloads.
        File file = downloaded(name);
        // The folder may not exist yet in a fresh test, and Files.write does not create parent
        // directories.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), served(id + "/" + name));
        return file;
    }

    /** The list row showing that text, or null. */
    private static View row(ViewGroup list, String text) {
        // Only the direct children are scanned, which in a RecyclerView are the rows currently
        // attached. A row not yet bound returns null, which is why callers poll with waitFor
        // before clicking. The first row whose texts contain the string wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The article as the app stores a downloaded one. */
    private static void storeArticle(int id, int catId) throws Exception {
        // A one-element array lets the lambda write a result that the enclosing method can read.
        // The callback stores ok, so a failed download leaves it false and waitFor keeps polling.
        boolean[] done = {false};
        SupportUtil.downloadArticle("" + id, (ok, bean) -> done[0] = ok, catId, true);
        waitFor(() -> done[0]);
    }

    /** A type 10 category row opens PDFListActivity with its property. */
    private static PDFListActivity openPdfList(int catId, String title) {
        // The property travels as the serializable "cat_property" extra; setup runs create, start
        // and resume, so the list fragments exist when the activity is returned.
        CategoryProperty property = new CategoryProperty();
        property.setId(catId);
        property.setTitle(title);
        property.setType(10);
        return Robolectric.buildActivity(PDFListActivity.class, new Intent(app(), PDFListActivity.class)
                .putExtra("cat_property", property)).setup().get();
    }

    /** Books of a subject, as SupportUtil.openPDFBooksHindiAndEng opens them. */
    private static ActivityController<BooksActivity> books(int subjectId, String title) {
        // The subject goes in catId rather than id. The controller is returned so that a test can
        // recreate the activity, as the recreate test does.
        CategoryProperty property = new CategoryProperty();
        property.setCatId(subjectId);
        property.setTitle(title);
        return Robolectric.buildActivity(BooksActivity.class, new Intent(app(), BooksActivity.class)
                .putExtra("cat_property", property).putExtra("IS_CONTENT_ARTICLE", false)
                .putExtra("isShowRecentDownloaded", false)).setup();
    }

    private static BooksActivity openBooks(int subjectId, String title) {
        return books(subjectId, title).get();
    }

    /** Runs the action with background tasks run at once by the caller; their results wait for the main looper. */
    private static void withTasksAtOnce(Runnable action) {
        // Runnable::run makes each background task execute on the calling thread inside action.
        // The finally block restores the default executor even if action throws, so later code is
        // not left running tasks inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            action.run();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    /** The download screen as CategoryFragment opens an article's PDF. */
    private static Intent articleDownload(int id, String name) {
        // A "Category" of the plain base URL and "host" "download_pdf" mark an article download.
        // The NCERT book path instead carries getBaseUrl_3 as Category, as the class-to-books test
        // asserts.
        return new Intent(app(), AndroidDownloadFileByProgressBarActivity.class).putExtra("imagename", name)
                .putExtra("bookid", id).putExtra("isAdvanced", false).putExtra("host", "download_pdf")
                .putExtra("Category", AppPreferences.getBaseUrl(app()));
    }

    private static int pdfRecords(int id, String pdf) {
        // The count of pdf_viewer rows for this id and file name is read straight through the
        // database's open helper. It reads 1 once a downloaded book has been opened and 0 after it
        // is deleted. The cursor is closed by try-with-resources.
        try (Cursor cursor = PDFDatabase.getInstance(app()).getOpenHelper().getReadableDatabase()
                .query("SELECT filePath FROM pdf_viewer WHERE id = ? AND pdf = ?", new Object[]{id, pdf})) {
            return cursor.getCount();
        }
    }

    @Test
    public void pdfListArticleDownloadsForResultThenOpensInReader() throws Exception {
        // The article must be stored in category 261 first, or the list for that category would
        // have no row to click.
        storeArticle(7102, 261);
        PDFListActivity list = openPdfList(261, "History PDF");
        // Fragment 0 is the first tab of the list's pager; its itemsRecyclerView holds the article
        // rows.
        RecyclerView rows = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.itemsRecyclerView);
        waitFor(() -> row(rows, "Medieval India: dynasties and rulers") != null);
        row(rows, "Medieval India: dynasties and rulers").performClick();

        // The click must start the download screen for a result, and the recorded request supplies
        // both the intent and the later result.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AndroidDownloadFileByProgressBarActivity.class.getName(), request.intent.getComponent().getClassName());
        // The controller is built without setup so the calling activity can be set before the
        // screen starts, as it would be when started for a result.
        ActivityController<AndroidDownloadFileByProgressBarActivity> controller = Robolectric.buildActivity(
                AndroidDownloadFileByProgressBarActivity.class, request.intent);
        shadowOf(controller.get()).setCallingActivity(list.getComponentName());
        AndroidDownloadFileByProgressBarActivity download = controller.setup().get();
        // The screen finishes itself once the download ends; only then are its result code and the
        // saved bytes checked.
        waitFor(download::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());
        assertArrayEquals(served("7102/medieval_india_rulers.pdf"), Files.readAllBytes(downloaded("medieval_india_rulers.pdf").toPath()));

        // Delivering RESULT_OK makes the list start the download screen again. The file now
        // exists, so that second screen goes straight to the reader, carrying the file name as
        // "data" and the article id.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, null);
        Intent reopen = shadowOf(list).getNextStartedActivityForResult().intent;
        AndroidDownloadFileByProgressBarActivity again = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class,
                reopen).setup().get();
        PDFViewerActivity reader = next(again, PDFViewerActivity.class);
        assertEquals("medieval_india_rulers.pdf", reader.getIntent().getStringExtra("data"));
        assertEquals(7102, reader.id);
    }

    // A PDF list opened with category id 0: its Fav tab lists only the bookmarked PDFs.
    @Test
    public void pdfListFavTabWithCategoryIdZeroListsOnlyBookmarks() throws Exception {
        DbHelper db = AppApplication.getInstance().getDBObject();
        // The lenient JSON creates two PDF articles in category 0, and only id 1 is then marked as
        // a favourite.
        db.insertArticle(Arrays.asList(ConfigManager.getGson().fromJson("[{id:1,title:'Kept notes',pdf:'kept.pdf'},"
                + "{id:2,title:'Other notes',pdf:'other.pdf'}]", ServerBean[].class)), 0, true, false);
        db.updateArticle(1, DbHelper.COLUMN_FAV, 1, 0);
        PDFListActivity list = openPdfList(0, "PDF");
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView fav = list.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.itemsRecyclerView);
        // Requiring exactly one item shows that the unmarked article, also in category 0, is left
        // out.
        waitFor(() -> fav.getAdapter().getItemCount() == 1 && row(fav, "Kept notes") != null);
    }

    @Test
    public void pdfBooksTabsEachListTheirBooks() throws Exception {
        // Only the English book is saved beforehand, which the downloaded-only toggle later
        // depends on.
        saveAsDownloaded(9451, "gk_digest.pdf");
        CategoryProperty property = new CategoryProperty();
        property.setId(143);
        property.setTitle("PDF Books");
        property.setType(38);
        PdfBooksActivity books = Robolectric.buildActivity(PdfBooksActivity.class, new Intent(app(), PdfBooksActivity.class)
                .putExtra("cat_property", property)).setup().get();
        TabLayout tabs = books.findViewById(R.id.tabs);
        assertEquals("Hindi Books", tabs.getTabAt(0).getText().toString());
        assertEquals("English Books", tabs.getTabAt(1).getText().toString());
        ViewPager pager = books.findViewById(R.id.viewpager);
        waitFor(() -> texts(pager).containsAll(Arrays.asList("Samanya Gyan Sangrah", "Bharat ka Samvidhan")));
        // The Hindi tab must not show English titles, so each tab lists its own books.
        assertFalse(texts(pager).contains("General Knowledge Digest"));

        pager.setCurrentItem(1);
        waitFor(() -> texts(pager).containsAll(Arrays.asList("General Knowledge Digest", "Indian Polity Handbook")));

        // Counting before and after proves the menu click shows exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(books).clickMenuItem(R.id.action_downloaded_check);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Show Only Downloaded Files", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadScreenShowsProgressSavesTheFileAndOpensReader() throws Exception {
        // The NCERT BooksActivity is written out in full because the other BooksActivity is
        // imported.
        gk.gkcurrentaffairs.ncert.activity.BooksActivity books = mathsBooks();
        RecyclerView list = books.findViewById(R.id.recycler_view);
        waitFor(() -> row(list, "Mathematics Part I") != null);
        row(list, "Mathematics Part I").performClick();

        AndroidDownloadFileByProgressBarActivity download = next(books, AndroidDownloadFileByProgressBarActivity.class);
        // The file name is on screen right away, before the download has finished.
        assertTrue(texts(download.getWindow().getDecorView()).contains("maths_12_part_1.pdf"));
        waitFor(download::isFinishing);
        // At the end of the download, both the bar and the label read 100.
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.pb_download)).getProgress());
        assertTrue(texts(download.getWindow().getDecorView()).contains("100 %"));
        assertArrayEquals(served("9101/maths_12_part_1.pdf"), Files.readAllBytes(downloaded("maths_12_part_1.pdf").toPath()));
        PDFViewerActivity reader = next(download, PDFViewerActivity.class);
        assertEquals("maths_12_part_1.pdf", reader.getSupportActionBar().getTitle().toString());
        // "1 / 3" is the reader's page counter over the three pages that ShadowPdfProcessor reads
        // from the served file.
        waitFor(() -> texts(reader.getWindow().getDecorView()).contains("1 / 3"));
    }

    private static gk.gkcurrentaffairs.ncert.activity.BooksActivity mathsBooks() {
        // Subject 4101 is Mathematics, whose store has "Mathematics Part I" (9101) and
        // "Mathematics Part II" (9102) in the tests below.
        return Robolectric.buildActivity(gk.gkcurrentaffairs.ncert.activity.BooksActivity.class,
                new Intent(app(), gk.gkcurrentaffairs.ncert.activity.BooksActivity.class).putExtra("subjectId", 4101)
                        .putExtra("subjectName", "Mathematics")).setup().get();
    }

    @Test
    public void ncertBooksListTakesReloadedBooksOnTheMainThread() throws Exception {
        gk.gkcurrentaffairs.ncert.activity.BooksActivity books = mathsBooks();
        RecyclerView list = books.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).equals(Arrays.asList("Mathematics Part I", "Mathematics Part II")));
        // A book stored since, then a reload as the server's answer starts one.
        SubjectModel book = new SubjectModel();
        book.setId(9103);
        book.setTitle("Mathematics Exemplar");
        book.setPdf("maths_12_exemplar.pdf");
        // The new book is stored under subject 4101, so a reload of that subject should pick it
        // up.
        AppApplication.getInstance().getDBObject().insertpdfBooks(Arrays.asList(book), 4101);
        // The reload task runs inline here, yet the adapter still holds 2 items right after. The
        // new list reaches the adapter only when the main looper runs, which waitFor then allows.
        withTasksAtOnce(() -> books.onCustomResponse(true, null));
        assertEquals(2, list.getAdapter().getItemCount());
        waitFor(() -> texts(list).contains("Mathematics Exemplar"));
    }

    @Test
    public void readerTurnsPagesMarksFavSharesAndOpensOutside() throws Exception {
        // The article is stored and its file saved, so the download screen finds the file,
        // finishes during setup without waiting, and opens the reader.
        storeArticle(7101, 261);
        File file = saveAsDownloaded(7101, "ancient_india_notes.pdf");
        AndroidDownloadFileByProgressBarActivity download = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class,
                articleDownload(7101, "ancient_india_notes.pdf")).setup().get();
        assertTrue(download.isFinishing());
        PDFViewerActivity reader = next(download, PDFViewerActivity.class);
        View screen = reader.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("1 / 2"));
        View previous = reader.findViewById(R.id.btn_pdf_previous);
        View nextPage = reader.findViewById(R.id.btn_pdf_next);
        // On page 1 of 2, previous is disabled; after next, the counter reads 2 / 2 and next is
        // disabled, since there is no page 3.
        assertFalse(previous.isEnabled());
        nextPage.performClick();
        assertTrue(texts(screen).contains("2 / 2"));
        assertFalse(nextPage.isEnabled());
        RecyclerView pages = reader.findViewById(R.id.rv_pdf_pages);
        // Tapping the thumbnail row labelled "1" jumps back to the first page.
        waitFor(() -> row(pages, "1") != null);
        row(pages, "1").performClick();
        assertTrue(texts(screen).contains("1 / 2"));
        // Opening the article in the reader has marked it read in the store.
        assertTrue(AppApplication.getInstance().getDBObject().fetchArticle(7101).isRead());

        shadowOf(reader).clickMenuItem(R.id.action_fav);
        assertTrue(AppApplication.getInstance().getDBObject().fetchArticle(7101).isFav());

        shadowOf(reader).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(reader).clickMenuItem(R.id.action_pdf_open);
        Intent outside = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("application/pdf", outside.getType());
        assertEquals(Uri.fromFile(file), outside.getData());

        // A fresh reader from the same intent is recreated. After pending requests settle, it must
        // hold a single fragment, not one from before and one from after the recreation.
        PDFViewerActivity turned = Robolectric.buildActivity(PDFViewerActivity.class, reader.getIntent()).setup().recreate().get();
        settleRequests();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void subjectBooksMarkDownloadedOnesAndFilterToThem() throws Exception {
        // Only Part II is saved, so only its row shows the delete control.
        saveAsDownloaded(9102, "maths_12_part_2.pdf");
        BooksActivity books = openBooks(4101, "Mathematics");
        RecyclerView list = books.findViewById(R.id.recycler_view);
        waitFor(() -> row(list, "Mathematics Part I") != null && row(list, "Mathematics Part II") != null);
        assertEquals(View.GONE, row(list, "Mathematics Part I").findViewById(R.id.ll_pdf_delete).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Mathematics Part II").findViewById(R.id.ll_pdf_delete).getVisibility());

        // The list on screen changes on the main thread, where the adapter hears of it.
        withTasksAtOnce(() -> shadowOf(books).clickMenuItem(R.id.action_downloaded_check));
        // The filter ran inline, but the adapter still has both books until the main looper
        // delivers the filtered list.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Show Only Downloaded Files", ShadowToast.getTextOfLatestToast());
        waitFor(() -> row(list, "Mathematics Part I") == null);
        assertNotNull(row(list, "Mathematics Part II"));

        // A second click of the same item turns the filter off and brings back the books that were
        // not downloaded.
        shadowOf(books).clickMenuItem(R.id.action_downloaded_check);
        assertEquals("Show All Files", ShadowToast.getTextOfLatestToast());
        waitFor(() -> row(list, "Mathematics Part I") != null);
    }

    @Test
    public void subjectBooksKeepOneListWhenRecreatedAndOneBackLeaves() throws Exception {
        ActivityController<BooksActivity> controller = books(4101, "Mathematics");
        // Recreating before reading the activity checks that the new instance does not add a
        // second list fragment.
        controller.recreate();
        BooksActivity books = controller.get();
        assertEquals(1, books.getSupportFragmentManager().getFragments().size());
        RecyclerView list = books.findViewById(R.id.recycler_view);
        waitFor(() -> row(list, "Mathematics Part I") != null);
        // A single click on the back icon is enough to finish the screen.
        books.findViewById(R.id.iv_back).performClick();
        assertTrue(books.isFinishing());
    }

    @Test
    public void subjectRowBoundAgainForAClassShowsTheClass() {
        SubjectModel noClass = new SubjectModel();
        noClass.setTitle("General Science");
        noClass.setClassName("");
        SubjectModel classXii = new SubjectModel();
        classXii.setTitle("Mathematics Part I");
        classXii.setClassName("Class XII");
        classXii.setSubjectName("Mathematics");
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // One view holder is bound first to a book without a class, then to one with a class. The
        // second bind must show "class . subject" and must not keep the first row's state.
        SubjectsAdapter adapter = new SubjectsAdapter(activity, new ArrayList<>(Arrays.asList(noClass, classXii)), 1, null);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // For example, class "Class XII" and subject "Mathematics" give "Class XII . Mathematics".
        assertTrue(texts(row.itemView).contains("Class XII . Mathematics"));
    }

    @Test
    public void bookOpensDownloadScreenWhichDownloadsAndOpensOutside() throws Exception {
        BooksActivity books = openBooks(4103, "History");
        RecyclerView list = books.findViewById(R.id.recycler_view);
        waitFor(() -> row(list, "Themes in Indian History") != null);
        row(list, "Themes in Indian History").performClick();

        // In this screen, a book row opens DownloadPdfActivity, which waits for its download
        // button.
        DownloadPdfActivity download = next(books, DownloadPdfActivity.class);
        download.findViewById(R.id.btn_download).performClick();
        waitFor(download::isFinishing);
        File file = downloaded("history_12_themes.pdf");
        assertArrayEquals(served("9121/history_12_themes.pdf"), Files.readAllBytes(file.toPath()));
        // The percentage label ends with a trailing space after "%".
        assertEquals("100 % ", ((TextView) download.findViewById(R.id.tv_download_percentage)).getText().toString());
        Intent outside = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("application/pdf", outside.getType());
        // The Uri comes from FileProvider with the authority package name + ".fileprovider" and
        // points to the saved file.
        assertEquals(FileProvider.getUriForFile(app(), app().getPackageName() + ".fileprovider", file), outside.getData());
    }

    @Test
    public void ncertClassOpensItsSubjectsAndSubjectItsBooks() throws Exception {
        ClassesActivity classes = Robolectric.buildActivity(ClassesActivity.class, new Intent(app(), ClassesActivity.class)
                .putExtra("booktype", "NCERT Books")).setup().get();
        TabLayout tabs = classes.findViewById(R.id.tabs);
        // The classes screen has three tabs, and the first is ENGLISH.
        assertEquals(3, tabs.getTabCount());
        assertEquals("ENGLISH", tabs.getTabAt(0).getText().toString());
        RecyclerView grid = classes.findViewById(R.id.card_recycler_view);
        waitFor(() -> row(grid, "Class XII") != null);
        View cell = row(grid, "Class XII");
        // The tap goes through the grid's dispatchTouchEvent as a down and then an up at the
        // cell's centre, 50 ms apart, so the grid's touch handling sees a real tap.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));

        SubjectsActivity subjects = next(classes, SubjectsActivity.class);
        RecyclerView subjectList = subjects.findViewById(R.id.recycler_view);
        // The subject list must hold exactly these three titles, in this order.
        waitFor(() -> texts(subjectList).equals(Arrays.asList("Mathematics", "Physics", "History")));
        row(subjectList, "Physics").performClick();

        gk.gkcurrentaffairs.ncert.activity.BooksActivity books = next(subjects, gk.gkcurrentaffairs.ncert.activity.BooksActivity.class);
        RecyclerView bookList = books.findViewById(R.id.recycler_view);
        waitFor(() -> texts(bookList).equals(Arrays.asList("Physics Part I")));
        row(bookList, "Physics Part I").performClick();
        Intent download = shadowOf(books).getNextStartedActivity();
        assertEquals(AndroidDownloadFileByProgressBarActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("physics_12_part_1.pdf", download.getStringExtra("imagename"));
        // The NCERT book opens the progress download screen with the book id and file name, and
        // uses getBaseUrl_3 as its Category.
        assertEquals(9111, download.getIntExtra("bookid", 0));
        assertEquals(AppPreferences.getBaseUrl_3(app()), download.getStringExtra("Category"));
    }

    @Test
    public void pdfModuleKeepsOpenedBookAndDeletesItsFileAndRecord() throws Exception {
        File file = saveAsDownloaded(9111, "physics_12_part_1.pdf");
        BooksActivity books = openBooks(4102, "Physics");
        RecyclerView list = books.findViewById(R.id.recycler_view);
        // The wait also needs the delete control to be visible, showing that the list has seen the
        // saved file as downloaded.
        waitFor(() -> row(list, "Physics Part I") != null
                && row(list, "Physics Part I").findViewById(R.id.ll_pdf_delete).getVisibility() == View.VISIBLE);
        row(list, "Physics Part I").performClick();
        Intent opened = shadowOf(books).getNextStartedActivity();
        SubjectModel book = ((CategoryProperty) opened.getSerializableExtra("cat_property")).getSubjectModel();
        assertEquals(9111, book.getId());
        assertEquals("physics_12_part_1.pdf", book.getPdf());
        // Opening the book records its id and file name in the PDF module's pdf_viewer table.
        waitFor(() -> pdfRecords(9111, "physics_12_part_1.pdf") == 1);

        row(list, "Physics Part I").findViewById(R.id.ll_pdf_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog deletes the file and its pdf_viewer record, then shows the toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "File is deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(file.exists());
        assertEquals(0, pdfRecords(9111, "physics_12_part_1.pdf"));
        // After deletion, the row drops its delete control.
        waitFor(() -> row(list, "Physics Part I").findViewById(R.id.ll_pdf_delete).getVisibility() == View.GONE);
    }

    @Test
    public void booksStoreKeepsEachBookOnceAndMarksOnlyReadableDownloads() throws Exception {
        DbHelper db = AppApplication.getInstance().getDBObject();
        Boolean[] answer = {null};
        NetworkUtil.OnCustomResponse response = (ok, msg) -> answer[0] = ok;
        // Fetched with 0, subject 4101 stores both books, so the highest book id becomes 9102; an
        // unknown subject gives 0.
        NetworkUtil.fetchBooksPdfName(4101, 0, response);
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0]);
        assertEquals(9102, db.fetchMaxBookId(4101));
        assertEquals(0, db.fetchMaxBookId(4999));
        answer[0] = null;
        // Asked after 9101, the fetch still answers true; asked after 9102, the highest stored id,
        // it answers false.
        NetworkUtil.fetchBooksPdfName(4101, 9101, response);
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0]);
        answer[0] = null;
        NetworkUtil.fetchBooksPdfName(4101, 9102, response);
        waitFor(() -> answer[0] != null);
        assertFalse(answer[0]);
        ArrayList<SubjectModel> list = new ArrayList<>();
        db.fetchBooksPdfNames(list, 4101);
        // After three fetches the subject still holds two books, so no book is stored twice.
        assertEquals(2, list.size());

        saveAsDownloaded(9102, "maths_12_part_2.pdf");
        // With the last two flags false, the call returns false and the second book is not flagged
        // as downloaded. With both true, it returns true and leaves only the saved book, 9102.
        assertFalse(db.fetchBooksPdfNames(true, list, 4101, false, false));
        assertFalse(list.get(1).getisDownloaded());
        assertTrue(db.fetchBooksPdfNames(true, list, 4101, true, true));
        assertEquals(1, list.size());
        assertEquals(9102, list.get(0).getId());
        // Across all subjects, only the one saved file is listed.
        assertTrue(db.fetchAllDownloadBooksPdfNames(true, list, false, true));
        assertEquals(1, list.size());

        storeArticle(7101, 261);
        storeArticle(7105, 263);
        // An article with a PDF yields "id/pdf", the path the download helper appends to
        // "download-pdf/". Article 7105, listed elsewhere as not ready, yields null.
        assertEquals("7101/ancient_india_notes.pdf", db.getUrlForPDF(7101));
        assertNull(db.getUrlForPDF(7105));
    }

    @Test
    public void downloadOfUnknownBookOrWithoutNameFailsAndLeavesNoFile() throws Exception {
        // Book id 9999 has no file on the server, so the download fails with a toast, leaves no
        // partial file, and starts no reader.
        Intent unknown = articleDownload(9999, "maths_12_part_1.pdf");
        AndroidDownloadFileByProgressBarActivity download = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class,
                unknown).setup().get();
        waitFor(download::isFinishing);
        assertEquals("Download failed, please try later.", ShadowToast.getTextOfLatestToast());
        assertFalse(downloaded("maths_12_part_1.pdf").exists());
        assertNull(shadowOf(download).getNextStartedActivity());

        // Without a file name, the screen finishes during setup itself.
        AndroidDownloadFileByProgressBarActivity noName = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class,
                articleDownload(9101, null)).setup().get();
        assertTrue(noName.isFinishing());
        assertEquals("Please try later", ShadowToast.getTextOfLatestToast());

        // An empty CategoryProperty has no book, so DownloadPdfActivity finishes at once.
        DownloadPdfActivity noBook = Robolectric.buildActivity(DownloadPdfActivity.class, new Intent(app(), DownloadPdfActivity.class)
                .putExtra("cat_property", new CategoryProperty())).setup().get();
        assertTrue(noBook.isFinishing());
    }

    @Test
    public void pdfArticleWithoutFileShowsErrorAndOpensNothing() throws Exception {
        // Article 7105 in category 263 has no PDF file, so clicking its row shows an error and
        // starts no download.
        storeArticle(7105, 263);
        PDFListActivity list = openPdfList(263, "Geography PDF");
        RecyclerView rows = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.itemsRecyclerView);
        waitFor(() -> row(rows, "Map work: the file is not ready yet") != null);
        row(rows, "Map work: the file is not ready yet").performClick();
        assertEquals("Error, Please click on other PDF.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivityForResult());
    }

    @Test
    public void brokenFileAndEmptyDownloadsShowTheirMessages() throws Exception {
        File broken = downloaded("gk_digest.pdf");
        broken.getParentFile().mkdirs();
        // A file of that name but with non-PDF content already exists, so the download screen
        // skips the download and opens the reader on it.
        Files.write(broken.toPath(), "not a pdf".getBytes());
        AndroidDownloadFileByProgressBarActivity download = Robolectric.buildActivity(AndroidDownloadFileByProgressBarActivity.class,
                articleDownload(9451, "gk_digest.pdf")).setup().get();
        PDFViewerActivity reader = next(download, PDFViewerActivity.class);
        waitFor(() -> "Error, file can not be opened.".equals(ShadowToast.getTextOfLatestToast()));
        // The page counter must not appear; the text dump is the failure message.
        assertFalse(texts(reader.getWindow().getDecorView()).toString(), texts(reader.getWindow().getDecorView()).contains("1 / 2"));

        BooksActivity books = openBooks(4201, "Chemistry");
        RecyclerView list = books.findViewById(R.id.recycler_view);
        waitFor(() -> row(list, "Chemistry Part I") != null);
        // No Chemistry book is saved, so the filter shows a toast and the list stays as it was.
        shadowOf(books).clickMenuItem(R.id.action_downloaded_check);
        assertEquals("Download files not found.", ShadowToast.getTextOfLatestToast());
        assertNotNull(row(list, "Chemistry Part I"));
    }
}
