/*
 * Removes one page point from the editorial database on a background thread and reports the given
 * id to a callback once done. The store is looked up in onPreExecute, the delete runs inside
 * runInTransaction from runInBackground, and onPostExecute passes through onSuccess to the
 * callback. Calling runInBackground without going through execute leaves service unset.
 */
package com.jalvera.task;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvera.EditorialManager;
import com.jalvera.callback.ReaderCallbacks;
import com.jalvera.model.PageData;
import com.jalvera.util.cache.EditorialDatabase;

import java.util.concurrent.Callable;

public class DeletePointTask extends AsyncTask<Void, Void, Void>
{
    private Context context;
    /**
     * Returned unchanged to the callback and never checked against point.
     * ViewHelper.confirmDelete, for one, passes 0.
     */
    private final int pointId;
    private final PageData point;

    private final ReaderCallbacks.ValueCallback<Integer> callback;
    private EditorialDatabase service;

    public DeletePointTask(Context context, int pointId, PageData point, ReaderCallbacks.ValueCallback<Integer> callback)
    {
        this.context = context;
        this.pointId = pointId;
        this.point = point;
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
                service.deletePoint(point);
                return null;
            }
        });

        return null;
    }

    protected void onSuccess(Void aVoid)
    {
        super.onPostExecute(aVoid);
        callback.onValue(pointId);
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        onSuccess(aVoid);
    }
}
