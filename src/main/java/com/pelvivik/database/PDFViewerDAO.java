/*
 * Room access to pdf_viewer: it inserts one record, and deletes rows that match both the book id
 * and the file name.
 */
package com.pelvivik.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pelvivik.model.PDFModel;

@Dao
public interface PDFViewerDAO {

    @Insert
    long insertPdf(PDFModel pdfModel);

    @Query("DELETE FROM pdf_viewer WHERE id = :id AND pdf = :pdf")
    int deletePdf(int id, String pdf);
}
