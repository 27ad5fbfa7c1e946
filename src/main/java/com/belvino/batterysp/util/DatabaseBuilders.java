package com.belvino.batterysp.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.persistence.SupportOpenHelper;

/**
 * Makes database builders, finds the generated {@code _Impl} class of a schema class, and opens database
 * files on Android's SQLite through the callbacks of their schema.
 */
public class DatabaseBuilders {

    public static <T extends Database2> Database2.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name.");
        }
        return new Database2.Builder<>(context, klass, name);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getGeneratedImplementation(Class<T> klass) {
        String implName = klass.getName() + "_Impl";
        try {
            return (T) Class.forName(implName, true, klass.getClassLoader()).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + klass.getName() + ". " + implName
                    + " does not exist");
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + implName, e);
        }
    }

    /** Opens databases on Android's SQLiteOpenHelper. */
    public static class FrameworkFactory implements SupportOpenHelper.Factory {
        @Override
        public SupportOpenHelper create(SupportOpenHelper.Configuration configuration) {
            return new FrameworkOpenHelper(configuration);
        }
    }

    public static class FrameworkOpenHelper implements SupportOpenHelper {
        public final OpenHelper.Callback callback;
        public final SQLiteOpenHelper delegate;
        public SqliteDatabase wrapped;

        public FrameworkOpenHelper(SupportOpenHelper.Configuration configuration) {
            this.callback = configuration.callback;
            this.delegate = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    callback.dropAllTables(wrap(db));
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    callback.onCreate(wrap(db));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    callback.onUpgrade(wrap(db), oldVersion, newVersion);
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    callback.onDowngrade(wrap(db), oldVersion, newVersion);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    callback.onOpen(wrap(db));
                }
            };
        }

        public synchronized SqliteDatabase wrap(SQLiteDatabase database) {
            if (wrapped == null || wrapped.database != database) {
                wrapped = new SqliteDatabase(database);
            }
            return wrapped;
        }

        @Override
        public SqliteDatabase getWritableDatabase() {
            return wrap(delegate.getWritableDatabase());
        }

        @Override
        public SqliteDatabase getReadableDatabase() {
            return wrap(delegate.getReadableDatabase());
        }

        @Override
        public synchronized void close() {
            delegate.close();
            wrapped = null;
        }
    }
}
