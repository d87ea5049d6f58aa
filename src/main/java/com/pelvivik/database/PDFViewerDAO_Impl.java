/*
 * Room's implementation of PDFViewerDAO. It prepares an insert adapter and a reusable delete
 * statement once per database, then runs each call in its own transaction, so a failure rolls the
 * change back. insertPdf binds all twelve PDFModel columns; deletePdf binds the id and the file
 * name and returns how many rows it removed.
 */
package com.pelvivik.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvivik.model.PDFModel;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Collections;
import java.util.List;

public final class PDFViewerDAO_Impl implements PDFViewerDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PDFModel> __insertionAdapterOfPDFModel;

  private final SharedSQLiteStatement __preparedStmtOfDeletePdf;

  public PDFViewerDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPDFModel = new EntityInsertionAdapter<PDFModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an autoId of 0 into NULL, so SQLite assigns a fresh key; INSERT OR
        // ABORT fails the call on a constraint clash instead of replacing the row.
        return "INSERT OR ABORT INTO `pdf_viewer` (`autoId`,`id`,`title`,`subTitle`,`imageUrl`,`pdf`,`bookmark_pages`,`tags`,`filePath`,`openPagePosition`,`updated_at`,`last_update`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PDFModel value) {
        // Bind indexes follow the column list above, starting at 1; reordering either side writes
        // values into the wrong columns.
        stmt.bindLong(1, value.getAutoId());
        stmt.bindLong(2, value.getId());
        bindString(stmt, 3, value.getTitle());
        bindString(stmt, 4, value.getSubTitle());
        bindString(stmt, 5, value.getImageUrl());
        bindString(stmt, 6, value.getPdf());
        bindString(stmt, 7, value.getBookmarkPages());
        bindString(stmt, 8, value.getTags());
        bindString(stmt, 9, value.getFilePath());
        stmt.bindLong(10, value.getOpenPagePosition());
        bindString(stmt, 11, value.getUpdatedAt());
        bindString(stmt, 12, value.getLastUpdate());
      }
    };
    this.__preparedStmtOfDeletePdf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pdf_viewer WHERE id = ? AND pdf = ?";
        return _query;
      }
    };
  }

  /**
   * Null strings are bound as SQL NULL.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insertPdf(final PDFModel pdfModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; the insert is committed only because setTransactionSuccessful runs
      // before endTransaction.
      final long _result = __insertionAdapterOfPDFModel.insertAndReturnId(pdfModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deletePdf(final int id, final String pdf) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePdf.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    // With a null pdf the query reads pdf = NULL, which matches no row in SQL, so nothing is
    // deleted and 0 is returned.
    if (pdf == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pdf);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The shared statement is released in the outer finally, so it is freed for reuse even when
      // the delete throws.
      __preparedStmtOfDeletePdf.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
