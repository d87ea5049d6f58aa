/*
 * Room database whose only table is pdf_viewer, opened once per process from the file
 * pdf_viewer.db.
 */
package com.pelvivik.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pelvivik.model.PDFModel;

@Database(entities = {PDFModel.class}, version = 1003, exportSchema = false)
public abstract class PDFDatabase extends RoomDatabase {

    // Being volatile, together with the second null check inside the lock, keeps two threads from
    // building two instances; the application context avoids holding an activity.
    private static volatile PDFDatabase instance;

    public abstract PDFViewerDAO pdfViewerDAO();

    public static PDFDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (PDFDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), PDFDatabase.class, "pdf_viewer.db").build();
                }
            }
        }
        return instance;
    }
}
