/*
 * Writes the given entries into the database under one category in doInBackground. It then
 * notifies the optional callback on the main thread in onPostExecute, so a listener reloading from
 * the database sees the new rows. The callback always receives true and an empty string, since
 * this task reports no failure of its own.
 */
package gk.gkcurrentaffairs.network.tasks;

import android.os.AsyncTask;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.activity.wordofday.CommonModel;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores downloaded entries of category catId off the main thread, then reports success.
 */
public class FetchTopLatestDataAsyncTask extends AsyncTask<Void, Void, Void> {

    private final List<CommonModel> commonModels;
    private final int catId;
    /**
     * May be null, in which case the task only stores the entries.
     */
    private final SupportUtil.OnCustomResponse2 onCustomResponse;

    public FetchTopLatestDataAsyncTask(List<CommonModel> commonModels, int catId, SupportUtil.OnCustomResponse2 onCustomResponse) {
        this.commonModels = commonModels;
        this.catId = catId;
        this.onCustomResponse = onCustomResponse;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The entries are stored under the catId given to the constructor, whatever the
                // entries themselves hold.
                dbHelper.insertCommonModels(commonModels, catId);
                return null;
            }
        });
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (onCustomResponse != null) {
            // Runs on the main thread after the insert returns, so UI can be updated here
            // directly.
            onCustomResponse.onCustomResponse(true, "");
        }
    }
}
