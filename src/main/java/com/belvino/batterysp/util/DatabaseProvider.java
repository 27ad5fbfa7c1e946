/*
 * Looks up calendar entries in a Room database kept in the app's cache directory. getDatabaseFile
 * copies a bundled asset into the cache when the file is not there yet, buildDatabase opens that
 * file with Room, and query builds one shared instance on first use and then searches it by day.
 */
package com.belvino.batterysp.util;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.belvino.batterysp.modules.mirror.HuangLiDatabase;

import java.io.File;
import java.io.IOException;

public class DatabaseProvider {

    /**
     * Created by query on first use and reused for every later lookup.
     */
    public static HuangLiDatabase database;

    public static CalendarEventEntity query(Context context, String day) {
        // The file is resolved, and copied if absent, on each call, even after the database has
        // been built.
        File databaseFile = getDatabaseFile(context);
        if (database == null) {
            // 构造全局单例数据库
            database = buildDatabase(context, databaseFile);
        }
        return database.huangLiDao().findByKey(day);
    }

    public static File getDatabaseFile(Context context) {
        File dbFile = new File(context.getCacheDir(), StringResolver.decode(""));
        // An existing cache file is reused as is; the asset is copied only when the file is
        // absent.
        if (dbFile.exists()) {
            Log.d(StringResolver.decode(""), StringResolver.decode(""));
            return dbFile;
        }
        try {
            // 把assets数据复制到cache目录
            FileCopier.copy(context.getAssets().open(StringResolver.decode("")), dbFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even if the copy failed.
        return dbFile;
    }

    public static HuangLiDatabase buildDatabase(Context context, File databaseFile) {
        RoomDatabase.Builder builder = Room.databaseBuilder(context, HuangLiDatabase.class, databaseFile.getAbsolutePath());
        // Missing migration paths drop and recreate the tables; the registered 1→2 migration gives
        // that step a path, so data survives it.
        builder.fallbackToDestructiveMigration();
        // 数据库更新策略
        Migration migration = new Migration(1, 2) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                // 空迁移，不做任何修改
            }
        };
        builder.addMigrations(migration);
        return (HuangLiDatabase) builder.build();
    }

}
