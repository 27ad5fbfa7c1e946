/*
 * Supplies the concrete Room database behind HuangLiDatabase: it builds the SQLite open helper,
 * checks the live entity table against the expected shape, clears it on request and hands out the
 * DAO. createOpenHelper wraps a delegate of table hooks in a SchemaMigration callback and passes
 * it to the helper factory from the configuration. The hooks share the base class fields mDatabase
 * and mCallbacks, and the DAO is built once and cached.
 */
package com.belvino.batterysp.modules.mirror;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.util.TableInfo;
import com.belvino.batterysp.util.ItemDao;
import com.belvino.batterysp.util.ItemQuery;
import com.belvino.batterysp.util.SchemaMigration;
import com.belvino.batterysp.util.StringDecoder;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class HuangLiDatabase_Impl extends HuangLiDatabase {
  // Written only by huangLiDao; volatile so a reference set inside the lock is seen by threads
  // that read it without locking.
  public volatile ItemQuery _huangLiDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration migrationConfig) {
    // The delegate takes 1, matching the version in the @Database annotation, and goes to
    // SchemaMigration with the configuration and two further strings.
    final SchemaMigration _openCallback = new SchemaMigration(migrationConfig,new SchemaMigration.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Three statements run in this order; their SQL text comes from StringDecoder when the
        // hook runs.
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no RoomDatabase.Callback was added, so the loop is skipped;
        // otherwise each callback gets onCreate in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode(""));
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker and callbacks run, so they work on the same handle the base
        // class uses.
        mDatabase = _db;
        // Without this, the tracker from createInvalidationTracker is not set up and table-change
        // observers get no notice.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onValidateSchema(SupportSQLiteDatabase _db) {
        // 25 put calls fill a map sized for 25; each Column takes a name, a type, a not-null flag
        // and a primary-key position.
        final HashMap<String, TableInfo.Column> _columnsEventEntity = new HashMap<String, TableInfo.Column>(25);
        // Only this entry is not null and at key position 1; the other 24 pass false and 0, so
        // they are nullable and outside the primary key.
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        _columnsEventEntity.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0));
        // Both sets are empty, so a live table carrying any foreign key or index will not match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventEntity = new TableInfo(StringDecoder.decode(""), _columnsEventEntity, _foreignKeysEventEntity, _indicesEventEntity);
        final TableInfo _existingEventEntity = TableInfo.read(_db, StringDecoder.decode(""));
        // A column missing, renamed, or with another type or nullability fails the comparison, and
        // the exception message joins the expected and the found TableInfo.
        if (!_infoEventEntity.equals(_existingEventEntity)) {
          throw new IllegalStateException(StringDecoder.decode("") + _infoEventEntity + StringDecoder.decode("") + _existingEventEntity);
        }
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""));
    // The helper gets the context and file name from the configuration plus the callback above;
    // the configured factory picks the concrete helper.
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(migrationConfig.context);
    _builder.name(migrationConfig.name);
    _builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    final SupportSQLiteOpenHelper _helper = migrationConfig.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // RoomDatabase asks for it; the app never clears the almanac
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // setTransactionSuccessful is reached only if the delete does not throw; endTransaction in
      // finally then commits, or rolls back after an exception.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CalendarEventEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, StringDecoder.decode(""));
  }

  @Override
  public ItemQuery huangLiDao() {
    // Double-checked locking: once the DAO exists no lock is taken; the second null check stops
    // two threads that both saw null from each creating an ItemDao.
    if (_huangLiDao != null) {
      return _huangLiDao;
    } else {
      synchronized(this) {
        if(_huangLiDao == null) {
          _huangLiDao = new ItemDao(this);
        }
        return _huangLiDao;
      }
    }
  }
}
