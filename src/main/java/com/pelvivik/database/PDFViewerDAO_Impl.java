package com.pelvivik.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Collections;
import java.util.List;

public final class PDFViewerDAO_Impl implements PDFViewerDAO {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeletePdf;

  public PDFViewerDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeletePdf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pdf_viewer WHERE id = ? AND pdf = ?";
        return _query;
      }
    };
  }

  @Override
  public int deletePdf(final int id, final String pdf) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePdf.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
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
      __preparedStmtOfDeletePdf.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
