/*
 * Lays out a print adapter's document with the given attributes, then writes every page into a
 * file descriptor for path/fileName and reports the outcome once through CallbackPrint. The write
 * starts only inside onLayoutFinished. On both write outcomes the descriptor is closed before the
 * callback runs. A layout failure, an output file that can't be opened and a write failure each
 * report false.
 */
package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;

/**
 * Writes a PrintDocumentAdapter's output (e.g. a WebView's) to a PDF file. It lives in
 * android.print to reach the package-private layout and write callbacks.
 */
public class PdfPrint {

    private final PrintAttributes printAttributes;

    public PdfPrint(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    public interface CallbackPrint {
        void onSaveFinished(boolean isSaved);
    }

    public void print(final PrintDocumentAdapter printAdapter, final File path, final String fileName, final CallbackPrint callback) {
        // Null old attributes mark this as a first layout, and no cancellation signal or extras
        // bundle is passed.
        printAdapter.onLayout(null, printAttributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor descriptor = getOutputFile(path, fileName);
                if (descriptor == null) {
                    callback.onSaveFinished(false);
                    return;
                }
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        close(descriptor);
                        // Success means the adapter reported writing at least one page range.
                        callback.onSaveFinished(pages.length > 0);
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        close(descriptor);
                        callback.onSaveFinished(false);
                    }
                });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                callback.onSaveFinished(false);
            }
        }, null);
    }

    private ParcelFileDescriptor getOutputFile(File path, String fileName) {
        // A missing directory is created together with its parents. If that fails, nothing is
        // written and the caller gets false.
        if (!path.exists() && !path.mkdirs()) {
            return null;
        }
        File file = new File(path, fileName);
        try {
            // An existing file is kept, since createNewFile's result is ignored, and is opened for
            // reading and writing. Any error here returns null.
            file.createNewFile();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
