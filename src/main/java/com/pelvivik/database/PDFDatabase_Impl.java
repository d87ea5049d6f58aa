/*
 * Backs PDFDatabase with a single table, pdf_viewer. Opening goes through a RoomOpenHelper whose
 * delegate creates the table and a master row holding the schema identity hash. It drops the table
 * on destructive migration and forwards create and open events to registered callbacks. On open it
 * compares the live table layout against the expected column set and fails the open when they
 * differ. clearAllTables empties the table off the main thread, and the DAO is created lazily once
 * and shared.
 */
package com.pelvivik.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PDFDatabase_Impl extends PDFDatabase {
  /**
   * Volatile so the unlocked first read in pdfViewerDAO sees a fully constructed instance
   * published by another thread.
   */
  private volatile PDFViewerDAO pdfViewerDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // 1003 is the schema version. The two hash strings after the delegate are the identity hashes
    // RoomOpenHelper compares with the one stored in room_master_table to decide whether schema
    // validation or migration is needed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1003) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pdf_viewer` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `imageUrl` TEXT, `pdf` TEXT, `bookmark_pages` TEXT, `tags` TEXT, `filePath` TEXT, `openPagePosition` INTEGER NOT NULL, `updated_at` TEXT DEFAULT '2020-04-10 14:58:00', `last_update` TEXT DEFAULT '2020-04-10 14:58:00')");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the first hash passed to RoomOpenHelper below, or later opens
        // treat the schema as changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f43f2dee64303d3418197d817d7172b')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Callbacks hear of the destructive migration only after the table is gone, so they see
        // the emptied schema.
        _db.execSQL("DROP TABLE IF EXISTS `pdf_viewer`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The database handle is stored and the invalidation tracker set up before callbacks run,
        // so callback code can already query and observe pdf_viewer.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The capacity of 12 matches the 12 columns. Each Column takes name, type, not-null flag,
        // primary-key position, default expression and origin. Only autoId has a non-zero key
        // position (1), marking it as the sole primary key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPdfViewer = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsPdfViewer.put("autoId", new androidx.room.util.TableInfo.Column("autoId", "INTEGER", true, 1, null, 1));
        _columnsPdfViewer.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("subTitle", new androidx.room.util.TableInfo.Column("subTitle", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("imageUrl", new androidx.room.util.TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("pdf", new androidx.room.util.TableInfo.Column("pdf", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("bookmark_pages", new androidx.room.util.TableInfo.Column("bookmark_pages", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("tags", new androidx.room.util.TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("filePath", new androidx.room.util.TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("openPagePosition", new androidx.room.util.TableInfo.Column("openPagePosition", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("updated_at", new androidx.room.util.TableInfo.Column("updated_at", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        _columnsPdfViewer.put("last_update", new androidx.room.util.TableInfo.Column("last_update", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPdfViewer = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesPdfViewer = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoPdfViewer = new androidx.room.util.TableInfo("pdf_viewer", _columnsPdfViewer, _foreignKeysPdfViewer, _indicesPdfViewer);
        final androidx.room.util.TableInfo _existingPdfViewer = androidx.room.util.TableInfo.read(_db, "pdf_viewer");
        // Any difference in a column's type, nullability, key position or default makes validation
        // fail. The message lists both layouts so the mismatch can be read directly.
        if (! _infoPdfViewer.equals(_existingPdfViewer)) {
          return new RoomOpenHelper.ValidationResult(false, "pdf_viewer(com.pelvivik.model.PDFModel).\n"
                  + " Expected:\n" + _infoPdfViewer + "\n"
                  + " Found:\n" + _existingPdfViewer);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2f43f2dee64303d3418197d817d7172b", "956b09d1d46143e0d38ee61477d92f27");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and only pdf_viewer changes are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pdf_viewer");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming can block, so calling this from the main thread is rejected.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pdf_viewer`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint writes the deletions into the main database file. VACUUM runs only
      // when no outer transaction is open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PDFViewerDAO pdfViewerDAO() {
    if (pdfViewerDao != null) {
      return pdfViewerDao;
    } else {
      // Double-checked locking: the lock is taken only while the DAO is still null, and the second
      // check stops two threads from each building an instance.
      synchronized(this) {
        if(pdfViewerDao == null) {
          pdfViewerDao = new PDFViewerDAO_Impl(this);
        }
        return pdfViewerDao;
      }
    }
  }
}
