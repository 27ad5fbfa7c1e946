package com.belvino.batterysp.util;

import android.content.Context;

import com.persistence.InvalidationTracker;
import com.persistence.SupportOpenHelper;

import java.util.List;

/**
 * A database described by its schema class (the generated {@code _Impl} subclass makes its open helper):
 * opened lazily through that helper on the configuration its Builder gives.
 */
public abstract class Database2 {
    public volatile SqliteDatabase mDatabase;
    public SupportOpenHelper mOpenHelper;
    public final InvalidationTracker mInvalidationTracker;
    public List<Callback> mCallbacks;

    public Database2() {
        mInvalidationTracker = createInvalidationTracker();
    }

    public void init(MigrationConfig config) {
        mOpenHelper = createOpenHelper(config);
    }

    public SupportOpenHelper getOpenHelper() {
        return mOpenHelper;
    }

    public abstract SupportOpenHelper createOpenHelper(MigrationConfig config);

    public abstract InvalidationTracker createInvalidationTracker();

    // no table observers are registered in this app, so there are no change triggers to set up on open
    public void internalInitInvalidationTracker(SqliteDatabase database) {
    }

    /** Told when the database is created and each time it is opened. */
    public abstract static class Callback {
        public void onCreate(SqliteDatabase db) {
        }

        public void onOpen(SqliteDatabase db) {
        }
    }

    /** Collects the file name and migrations of a database, then makes its schema class. */
    public static class Builder<T extends Database2> {
        public final Context context;
        public final Class<T> databaseClass;
        public final String name;
        public final MigrationContainer migrationContainer = new MigrationContainer();
        public boolean requireMigration = true;

        public Builder(Context context, Class<T> databaseClass, String name) {
            this.context = context;
            this.databaseClass = databaseClass;
            this.name = name;
        }

        // a version with no migration path drops and makes the tables again instead of failing
        public Builder<T> configure() {
            requireMigration = false;
            return this;
        }

        public Builder<T> addMigrations(Migration... migrations) {
            migrationContainer.addMigrations(migrations);
            return this;
        }

        public T build() {
            MigrationConfig config = new MigrationConfig(context, name, new DatabaseBuilders.FrameworkFactory(),
                    migrationContainer, requireMigration);
            T database = DatabaseBuilders.getGeneratedImplementation(databaseClass);
            database.init(config);
            return database;
        }
    }
}
