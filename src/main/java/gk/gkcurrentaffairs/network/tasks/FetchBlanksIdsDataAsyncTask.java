/*
 * Hands a list of entries to dbHelper.insertCommonModelIds inside callDBFunction in
 * doInBackground, then finishes without a callback. Callers construct the task and execute it, and
 * nothing tells them when the write is done.
 */
package gk.gkcurrentaffairs.network.tasks;

import android.os.AsyncTask;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.activity.wordofday.CommonModel;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores the ids of entries not downloaded yet (rows without content) off the main thread.
 */
public class FetchBlanksIdsDataAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Held by reference and read on the worker thread, so the caller must not change the list
     * while the task runs.
     */
    private final List<CommonModel> commonModels;

    public FetchBlanksIdsDataAsyncTask(List<CommonModel> commonModels) {
        this.commonModels = commonModels;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.insertCommonModelIds(commonModels);
                return null;
            }
        });
        return null;
    }
}
