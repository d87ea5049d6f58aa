package com.pelvivik.database;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface PDFViewerDAO {

    @Query("DELETE FROM pdf_viewer WHERE id = :id AND pdf = :pdf")
    int deletePdf(int id, String pdf);
}
