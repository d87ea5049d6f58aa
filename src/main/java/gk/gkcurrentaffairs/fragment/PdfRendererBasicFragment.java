/*
 * Opens a downloaded PDF with PdfRenderer and shows one page at a time as a bitmap sized to the
 * screen density. The fragment owns three resources, opened in this order: the file descriptor,
 * the renderer, and the current page. closeRenderer releases them in reverse order when the view
 * is destroyed. Every page change, whether from the buttons or from a tap in the page strip, goes
 * through showPage. showPage closes the old page, renders the new one and then refreshes the
 * controls through updateUi. The index of the open page is written to the saved-state bundle, so
 * recreation reopens the same page.
 */
package gk.gkcurrentaffairs.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.PDFViewerActivity;
import gk.gkcurrentaffairs.activity.books.DownloadManager;
import gk.gkcurrentaffairs.adapter.PDFViewerAdapter;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Shows the pages of the downloaded PDF "data" one at a time with previous/next buttons and a strip
 * of page numbers. An article record ("type") not yet read ("position") is marked read.
 */
public class PdfRendererBasicFragment extends Fragment implements View.OnClickListener, PDFViewerAdapter.OnCustomClick {

    /**
     * Bundle key for the index of the open page; it is only written when a page is open.
     */
    private static final String STATE_CURRENT_PAGE_INDEX = "current_page_index";

    /**
     * Opened in openRenderer and closed last in closeRenderer, because the renderer reads from it.
     */
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer pdfRenderer;
    /**
     * The single open page; null before the first page is shown, and set back to null by
     * closeRenderer.
     */
    private PdfRenderer.Page currentPage;
    private ImageView ivPage;
    private Button btPrevious, btNext;
    private TextView tvPage;
    private RecyclerView rvPages;
    /**
     * Only the starting page, taken from saved state; it is not updated on page changes, so
     * onSaveInstanceState reads currentPage instead.
     */
    private int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_renderer_basic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivPage = view.findViewById(R.id.iv_pdf_page);
        tvPage = view.findViewById(R.id.tv_pdf_page);
        btPrevious = view.findViewById(R.id.btn_pdf_previous);
        btNext = view.findViewById(R.id.btn_pdf_next);
        rvPages = view.findViewById(R.id.rv_pdf_pages);
        rvPages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        btPrevious.setOnClickListener(this);
        btNext.setOnClickListener(this);
        // Without saved state, or when the key is missing, the viewer starts at the first page.
        pageIndex = savedInstanceState != null ? savedInstanceState.getInt(STATE_CURRENT_PAGE_INDEX, 0) : 0;
        Bundle args = getArguments();
        // Without arguments nothing is opened, and the page area stays blank.
        if (args == null) {
            return;
        }
        try {
            openRenderer(new File(DownloadManager.getDownloadFolder(), args.getString("data")));
            showPage(pageIndex);
        } catch (IOException e) {
            e.printStackTrace();
            SupportUtil.showToastCentre(getActivity(), "Error, file can not be opened.");
        }
        // The read-marking check runs after the try block, so it happens whether or not the file
        // opened.
        if (args.getBoolean("type") && !args.getBoolean("position")) {
            markRead();
        }
    }

    private void markRead() {
        // The article id and category come from the hosting PDFViewerActivity, so under any other
        // host nothing is marked.
        if (getActivity() instanceof PDFViewerActivity) {
            final PDFViewerActivity activity = (PDFViewerActivity) getActivity();
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Sets the read column to 1 for the article in that category, wrapped in
                    // dbHelper.callDBFunction.
                    dbHelper.updateArticle(activity.id, DbHelper.COLUMN_READ, 1, activity.catId);
                    return null;
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the file failed to open, no index is saved and a restore falls back to page 0.
        if (currentPage != null) {
            outState.putInt(STATE_CURRENT_PAGE_INDEX, currentPage.getIndex());
        }
    }

    @Override
    public void onDestroyView() {
        closeRenderer();
        super.onDestroyView();
    }

    /**
     * Either step can throw IOException; onViewCreated catches it and shows a toast, leaving
     * currentPage null.
     */
    private void openRenderer(File file) throws IOException {
        fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        pdfRenderer = new PdfRenderer(fileDescriptor);
    }

    private void closeRenderer() {
        // Pages must be closed before their renderer, so the order here matters; nulling each
        // field makes a second call do nothing.
        try {
            if (currentPage != null) {
                currentPage.close();
                currentPage = null;
            }
            if (pdfRenderer != null) {
                pdfRenderer.close();
                pdfRenderer = null;
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
                fileDescriptor = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showPage(int index) {
        // Only the upper bound is checked; the lower bound is kept by disabling the previous
        // button on the first page. An out-of-range saved index shows nothing.
        if (pdfRenderer == null || pdfRenderer.getPageCount() <= index) {
            return;
        }
        // PdfRenderer allows one open page at a time, so the previous page must be closed before
        // openPage.
        if (currentPage != null) {
            currentPage.close();
        }
        currentPage = pdfRenderer.openPage(index);
        // Page sizes are in points, 72 per inch, so they are scaled to device pixels: a
        // 612-point-wide page at 480 dpi gives 480 * 612 / 72 = 4080 pixels.
        int width = getResources().getDisplayMetrics().densityDpi * currentPage.getWidth() / 72;
        int height = getResources().getDisplayMetrics().densityDpi * currentPage.getHeight() / 72;
        // createBitmap rejects a zero dimension, so each side is kept at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        // The renderer paints only the page content, so the bitmap is filled white first;
        // otherwise unpainted areas would stay transparent.
        bitmap.eraseColor(Color.WHITE);
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        ivPage.setImageBitmap(bitmap);
        updateUi();
    }

    private void updateUi() {
        int index = currentPage.getIndex();
        int pageCount = pdfRenderer.getPageCount();
        // With index 0 of 5 pages, previous is disabled, next is enabled, and the label reads "1 /
        // 5".
        btPrevious.setEnabled(index > 0);
        btNext.setEnabled(index + 1 < pageCount);
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        tvPage.setText(String.format(Locale.ENGLISH, "%d / %d", index + 1, pageCount));
        // A new adapter is built on each page change so that it knows which page is current; the
        // scroll then keeps that page in view.
        rvPages.setAdapter(new PDFViewerAdapter(this, index, pageCount));
        rvPages.scrollToPosition(index);
    }

    @Override
    public void onCustomItemClick(int position) {
        showPage(position);
    }

    @Override
    public void onClick(View view) {
        // currentPage is null when the file could not be opened, so the buttons then do nothing.
        if (currentPage == null) {
            return;
        }
        if (view.getId() == R.id.btn_pdf_previous) {
            showPage(currentPage.getIndex() - 1);
        } else if (view.getId() == R.id.btn_pdf_next) {
            showPage(currentPage.getIndex() + 1);
        }
    }
}
