package com.belvino.batterysp.modules.mirror;

import com.persistence.InvalidationTracker;
import com.belvino.batterysp.util.ItemDao;
import com.belvino.batterysp.util.ItemQuery;
import com.belvino.batterysp.util.MigrationConfig;
import com.belvino.batterysp.util.SchemaMigration;
import com.belvino.batterysp.util.SqliteDatabase;
import com.belvino.batterysp.util.StringDecoder;
import com.persistence.SupportOpenHelper;
import com.persistence.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class HuangLiDatabase_Impl extends HuangLiDatabase {
  public volatile ItemQuery _huangLiDao;

  @Override
  public SupportOpenHelper createOpenHelper(MigrationConfig migrationConfig) {
    final SchemaMigration _openCallback = new SchemaMigration(migrationConfig,new SchemaMigration.Delegate(1) {
      @Override
      public void dropAllTables(SqliteDatabase _db) {
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
      }

      @Override
      public void onCreate(SqliteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SqliteDatabase _db) {
        _db.execSQL(StringDecoder.decode(""));
      }

      @Override
      public void onOpen(SqliteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onValidateSchema(SqliteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEventEntity = new HashMap<String, TableInfo.Column>(25);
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
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventEntity = new TableInfo(StringDecoder.decode(""), _columnsEventEntity, _foreignKeysEventEntity, _indicesEventEntity);
        final TableInfo _existingEventEntity = TableInfo.read(_db, StringDecoder.decode(""));
        if (!_infoEventEntity.equals(_existingEventEntity)) {
          throw new IllegalStateException(StringDecoder.decode("") + _infoEventEntity + StringDecoder.decode("") + _existingEventEntity);
        }
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""));
    final SupportOpenHelper.Configuration.Builder _builder = SupportOpenHelper.Configuration.builder(migrationConfig.context);
    _builder.name(migrationConfig.name);
    _builder.callback(_openCallback);
    final SupportOpenHelper.Configuration _sqliteConfig = _builder.build();
    final SupportOpenHelper _helper = migrationConfig.factory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, StringDecoder.decode(""));
  }

  @Override
  public ItemQuery huangLiDao() {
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
