/*
 * Groups small listener interfaces through which asynchronous work hands its results back to a
 * caller. ContentLoader reports sub-item loads through LoadCallback and single fetches through
 * ResultCallback.
 */
package com.jalvera.callback;

import android.util.SparseArray;

import com.jalvera.model.ContentItem;
import com.jalvera.model.Question;

import java.util.ArrayList;

public interface ReaderCallbacks {
    interface LoadCallback {
        /**
         * titles and summaries are keyed by each item's count value; summaries has no entry for
         * items whose summary is empty.
         */
        void onSuccess(ArrayList<ContentItem> items, SparseArray<String> titles, SparseArray<String> summaries);

        void onError(Exception e);

    }

    interface ResultCallback {
        /**
         * success is false and question is null when the request, the parsing or the response
         * fails.
         */
        void onLoaded(boolean success, Question question);
    }

    interface ActionListener {
        void onFontMinus();

        void onFontPlus();
    }

    interface BoolCallback {
        void onResult(boolean result);
    }

    interface MessageListener {
        void onMessage(String message);

        void onErrorCode(int errorCode);

        void onError(Exception e);

        void onResponse(String tag, String response);
    }

    interface TextListener {
        void showText(CharSequence text);

        void complete();
    }

    interface ValueCallback<T> {
        void onValue(T value);
    }
}
