/*
 * Stores a word and its note in the editorial database within a transaction on a background
 * thread, then calls back with "Success" on the main thread. onPreExecute obtains the store,
 * doInBackground hands off to runInBackground, and onPostExecute goes through onSuccess. Bypassing
 * execute skips the store lookup and leaves service null.
 */
package com.jalvera.task;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvera.EditorialManager;
import com.jalvera.callback.ReaderCallbacks;
import com.jalvera.util.cache.EditorialDatabase;

import java.util.concurrent.Callable;

public class SaveWordTask extends AsyncTask<Void, Void, Void>{

    /**
     * Both are kept as CharSequence and passed to saveWord without converting them to String.
     */
    private CharSequence text,note;
    private Context context;
    private final ReaderCallbacks.ValueCallback<String> callback;

    private EditorialDatabase service;

    public SaveWordTask(Context context, CharSequence text, CharSequence note, ReaderCallbacks.ValueCallback<String> callback) {
        this.context = context;
        this.text = text;
        this.note = note;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        service = EditorialManager.getInstance().getDataStore(context);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    protected Void runInBackground(Void... params){

        service.runInTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                service.saveWord(text, note);

                return null;
            }
        });

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onSuccess(aVoid);
    }

    protected void onSuccess(Void aVoid){
        super.onPostExecute(aVoid);
        callback.onValue("Success");
    }
}
