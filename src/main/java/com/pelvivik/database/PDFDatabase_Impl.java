package com.pelvivik.database;

import androidx.room.f;
import androidx.room.k;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PDFDatabase_Impl extends PDFDatabase {
  private volatile PDFViewerDAO pdfViewerDao;

  @Override
  protected androidx.k.a.c_2 createOpenHelper(androidx.room.a_2 configuration) {
    final k _openCallback = new k(configuration, new k.a_2(1003) {
      @Override
      public void createAllTables(androidx.k.a.b_2 _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `pdf_viewer` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `imageUrl` TEXT, `pdf` TEXT, `bookmark_pages` TEXT, `tags` TEXT, `filePath` TEXT, `openPagePosition` INTEGER NOT NULL, `updated_at` TEXT DEFAULT '2020-04-10 14:58:00', `last_update` TEXT DEFAULT '2020-04-10 14:58:00')");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal must match the one passed beside the callback below, or the stored and
        // expected identities differ.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f43f2dee64303d3418197d817d7172b')");
      }

      @Override
      public void dropAllTables(androidx.k.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `pdf_viewer`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.k.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.k.a.b_2 _db) {
        // The database is stored before the invalidation tracker and the callbacks run, so they
        // see the opened instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.k.a.b_2 _db) {
        androidx.room.b.c_2.a(_db);
      }

      @Override
      public void onPostMigrate(androidx.k.a.b_2 _db) {
      }

      @Override
      protected k.b_2 onValidateSchema(androidx.k.a.b_2 _db) {
        // Each entry must mirror its column in the CREATE TABLE statement above in type,
        // nullability, primary key and default. A mismatch fails validation with the Expected and
        // Found text below.
        final HashMap<String, androidx.room.b.f.a_2> _columnsPdfViewer = new HashMap<String, androidx.room.b.f.a_2>(12);
        _columnsPdfViewer.put("autoId", new androidx.room.b.f.a_2("autoId", "INTEGER", true, 1, null, 1));
        _columnsPdfViewer.put("id", new androidx.room.b.f.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("title", new androidx.room.b.f.a_2("title", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("subTitle", new androidx.room.b.f.a_2("subTitle", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("imageUrl", new androidx.room.b.f.a_2("imageUrl", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("pdf", new androidx.room.b.f.a_2("pdf", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("bookmark_pages", new androidx.room.b.f.a_2("bookmark_pages", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("tags", new androidx.room.b.f.a_2("tags", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("filePath", new androidx.room.b.f.a_2("filePath", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("openPagePosition", new androidx.room.b.f.a_2("openPagePosition", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("updated_at", new androidx.room.b.f.a_2("updated_at", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        _columnsPdfViewer.put("last_update", new androidx.room.b.f.a_2("last_update", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        final HashSet<androidx.room.b.f.b_2> _foreignKeysPdfViewer = new HashSet<androidx.room.b.f.b_2>(0);
        final HashSet<androidx.room.b.f.d_2> _indicesPdfViewer = new HashSet<androidx.room.b.f.d_2>(0);
        final androidx.room.b.f _infoPdfViewer = new androidx.room.b.f("pdf_viewer", _columnsPdfViewer, _foreignKeysPdfViewer, _indicesPdfViewer);
        final androidx.room.b.f _existingPdfViewer = androidx.room.b.f.a(_db, "pdf_viewer");
        // Comparing against the live table's info means any hand-made change to pdf_viewer is
        // reported here rather than failing later in a query.
        if (! _infoPdfViewer.equals(_existingPdfViewer)) {
          return new k.b_2(false, "pdf_viewer(com.pelvivik.model.PDFModel).\n"
                  + " Expected:\n" + _infoPdfViewer + "\n"
                  + " Found:\n" + _existingPdfViewer);
        }
        return new k.b_2(true, null);
      }
    }, "2f43f2dee64303d3418197d817d7172b", "956b09d1d46143e0d38ee61477d92f27");
    final androidx.k.a.c_2.b_2 _sqliteConfig = androidx.k.a.c_2.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final androidx.k.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected f createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, pdf_viewer is the only table whose changes are tracked.
    return new f(this, _shadowTablesMap, _viewTables, "pdf_viewer");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row and vacuuming is slow, so this is refused on the main thread.
    super.assertNotMainThread();
    final androidx.k.a.b_2 _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      _db.c("DELETE FROM `pdf_viewer`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup sits in finally, so the checkpoint and VACUUM run even when the delete throws.
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main database file before VACUUM
      // rebuilds it.
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.d()) {
        // SQLite rejects VACUUM inside a transaction, so it only runs after endTransaction.
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public PDFViewerDAO pdfViewerDAO() {
    // Double-checked locking on a volatile field creates at most one DAO, and every thread sees
    // the finished instance.
    if (pdfViewerDao != null) {
      return pdfViewerDao;
    } else {
      synchronized(this) {
        if(pdfViewerDao == null) {
          pdfViewerDao = new PDFViewerDAO_Impl(this);
        }
        return pdfViewerDao;
      }
    }
  }
}
