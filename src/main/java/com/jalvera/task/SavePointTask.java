/*
 * Runs the save on AsyncTask's worker thread after onPreExecute has fetched the data store on the
 * calling thread. The task must therefore be started with execute rather than by calling
 * runInBackground directly. The two pages, the text and the category id all go unchanged to
 * savePointEditorial. The callback only receives the fixed "Success" string, never an id or a row
 * count.
 */
package com.jalvera.task;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvera.EditorialManager;
import com.jalvera.callback.ReaderCallbacks;
import com.jalvera.model.PageData;
import com.jalvera.util.cache.EditorialDatabase;

import java.util.concurrent.Callable;

/**
 * Saves a point pair with its text and category id in one database transaction, then reports
 * "Success" on the main thread.
 */
public class SavePointTask extends AsyncTask<Void, Void, Void>
{
    private Context context;
    /**
     * Passed to savePointEditorial in this order: the opened page first, the shown page second.
     */
    private PageData openedPage,shownPage;
    private CharSequence text;
    private int categoryId;

    private final ReaderCallbacks.ValueCallback<String> callback;

    private EditorialDatabase service;

    public SavePointTask(Context context, PageData openedPage, PageData shownPage, CharSequence text, int categoryId, ReaderCallbacks.ValueCallback<String> callback)
    {
        this.context = context;
        this.openedPage = openedPage;
        this.shownPage = shownPage;
        this.text = text;
        this.categoryId = categoryId;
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
                service.savePointEditorial(openedPage, shownPage, text, categoryId);
                return null;
            }
        });

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        onSuccess(aVoid);
    }

    /**
     * Reached from onPostExecute, so it runs on the main thread and the callback may update views.
     */
    protected void onSuccess(Void aVoid)
    {
        super.onPostExecute(aVoid);
        callback.onValue("Success");
    }
}
