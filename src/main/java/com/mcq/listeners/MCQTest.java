package com.mcq.listeners;

/**
 * Callbacks of the MCQ engine's question downloads.
 */
public interface MCQTest {

    interface Download {
        void openMCQ(boolean isSuccess);
    }

    /**
     * query selects the downloaded questions; it becomes the test's query.
     */
    interface DownloadWithQuery {
        void openMCQ(boolean isSuccess, String query);
    }
}
