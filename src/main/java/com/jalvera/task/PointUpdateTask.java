/*
 * Writes the value 1 into EditorialDatabase.isReadColumn for one editorial and category inside a
 * database transaction, off the main thread. The store comes from onPreExecute, so the task must
 * be run through execute. It has no callback, and nothing is reported when it finishes.
 */
package com.jalvera.task;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvera.EditorialManager;
import com.jalvera.util.cache.EditorialDatabase;

import java.util.concurrent.Callable;

public class PointUpdateTask extends AsyncTask<Void, Void, Void>
{
  private final int categoryId;
  private Context context;
  private final int editorialId;
  private EditorialDatabase service;

  public PointUpdateTask(Context context,int editorialId,int categoryId)
  {
    this.context=context;
    this.editorialId=editorialId;
    this.categoryId=categoryId;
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

  protected Void runInBackground(final Void... voids)
  {
    service.runInTransaction(new Callable<Void>()
    {
      @Override
      public Void call() throws Exception
      {
        // editorialId and categoryId go to updateIntColumn exactly as they were passed to the
        // constructor, with no checks here.
        service.updateIntColumn(editorialId,EditorialDatabase.isReadColumn,1,categoryId);
        return null;
      }
    });

    return null;
  }

}
