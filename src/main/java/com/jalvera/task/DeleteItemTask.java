/*
 * Deletes one note in a database transaction off the main thread, then hands the caller's id back
 * through a callback on the main thread. onPreExecute fetches the data store, doInBackground
 * delegates to runInBackground, which wraps deleteWord in runInTransaction, and onPostExecute
 * forwards to onSuccess. The task has to be started with execute so that the store is set before
 * runInBackground reads it.
 */
package com.jalvera.task;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvera.EditorialManager;
import com.jalvera.callback.ReaderCallbacks;
import com.jalvera.model.Note;
import com.jalvera.util.cache.EditorialDatabase;

import java.util.concurrent.Callable;

public class DeleteItemTask extends AsyncTask<Void, Void, Void>
{
    private Context context;
    /**
     * This id is only echoed back to the callback. The row that gets removed is chosen by item,
     * not by this id.
     */
    private final int itemId;
    private final Note item;

    private final ReaderCallbacks.ValueCallback<Integer> callback;
    private EditorialDatabase service;

    public DeleteItemTask(Context context, int itemId, Note item, ReaderCallbacks.ValueCallback<Integer> callback)
    {
        this.context = context;
        this.itemId = itemId;
        this.item = item;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        service = EditorialManager.getInstance().getDataStore(context);
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        return runInBackground(voids);
    }

    protected Void runInBackground(Void... voids)
    {
        service.runInTransaction(new Callable<Void>()
        {
            @Override
            public Void call() throws Exception
            {
                service.deleteWord(item);
                return null;
            }
        });

        return null;
    }

    protected void onSuccess(Void aVoid)
    {
        super.onPostExecute(aVoid);
        callback.onValue(itemId);
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        onSuccess(aVoid);
    }
}
