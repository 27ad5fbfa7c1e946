/*
 * Drives creation, upgrade, downgrade and open checks for a SupportSQLiteOpenHelper, handing the
 * schema work to a Delegate. On create it writes the identity record and then has the delegate
 * build all tables. On upgrade it runs the configuration's migration path, validates the result
 * and rewrites the identity, or else either throws or drops and recreates everything. On open it
 * requires the stored hash to match one of two accepted hashes before the delegate runs, and then
 * discards the configuration, so any upgrade must happen before open.
 */
package com.belvino.batterysp.util;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.migration.Migration;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SchemaMigration extends SupportSQLiteOpenHelper.Callback {
    /**
     * The delegate class which manages the actual migrations and database creation.
     */
    @NonNull
    public final Delegate delegate;

    /**
     * The identity hash expected in the database.
     */
    @NonNull
    public final String identityHash;

    /**
     * A second identity hash that is accepted as well.
     */
    @NonNull
    public final String legacyHash;

    /**
     * Needed only by onUpgrade for the migration lookup; onOpen sets it to null, after which a
     * further upgrade finds no configuration and throws.
     */
    @Nullable
    public DatabaseConfiguration config;

    /**
     * Creates a new migrator.
     *
     * @param config The configuration for this migration set.
     * @param delegate The delegate class which manages the actual migrations and database creation.
     * @param identityHash The identity hash expected in the database.
     * @param legacyHash A second identity hash that is accepted as well.
     */
    public SchemaMigration(@NonNull DatabaseConfiguration config, @NonNull Delegate delegate, @NonNull String identityHash,
                           @NonNull String legacyHash) {
        // The helper compares this version with the stored one to choose between onCreate,
        // onUpgrade and onDowngrade.
        super(delegate.version);
        this.config = config;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    /**
     * Runs one query and returns true only when there is a first row whose first column is a
     * nonzero integer; an empty result gives false. The cursor is closed in finally even if
     * reading it throws.
     */
    public static boolean hasRows(SupportSQLiteDatabase db) {
        Cursor cursor = db.query(StringDecoder.decode(""));

        boolean hasRows;
        try {
            hasRows = cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }

        return hasRows;
    }

    @Override
    public void onConfigure(SupportSQLiteDatabase db) {
        super.onConfigure(db);
    }

    /**
     * Executes a fixed decoded statement; createIdentityTable runs it before it writes the hash.
     */
    public final void createTable(SupportSQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
    }

    public final void createIdentityTable(SupportSQLiteDatabase db) {
        createTable(db);
        // The statement is built from identityHash alone, so a freshly written record never
        // carries legacyHash.
        db.execSQL(Texts.wrap(identityHash));
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // The identity is written before the delegate creates its tables, so checkIdentity in
        // onOpen finds a matching hash on a new database.
        createIdentityTable(db);

        delegate.createAllTables(db);

        delegate.onCreate(db);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int start, int end) {
        boolean success = false;
        final DatabaseConfiguration config = this.config;

        if (config != null) {
            // Room's findMigrationPath returns null when no chain of migrations links start to
            // end, and that null is what leads to the fallback below.
            List<Migration> migrations = config.migrationContainer.findMigrationPath(start, end);

            if (migrations != null) {
                success = true;
                for (Migration migration : migrations) {
                    migration.migrate(db);
                }

                // Validation runs once, after every migration step has completed. The identity
                // record is then rewritten with the current hash, so onOpen accepts the upgraded
                // file.
                delegate.onValidateSchema(db);
                createIdentityTable(db);
            }
        }

        if (!success) {
            // A missing path is fatal when there is no configuration or when the configuration
            // requires migration from start; otherwise the data is discarded. Example: upgrading
            // from 2 to 4 with only a 2-to-3 migration finds no path, so it throws unless the
            // configuration reports that migration from 2 is not required.
            if (config == null || config.isMigrationRequiredFrom(start)) {
                throw new IllegalStateException(StringDecoder.decode("")
                        + start + StringDecoder.decode("") + end
                        + StringDecoder.decode("")
                        + StringDecoder.decode("")
                        + StringDecoder.decode("")
                        + StringDecoder.decode("")
                        + StringDecoder.decode(""));
            } else {
                // Unlike onCreate, this recreation does not call createIdentityTable or
                // delegate.onCreate.
                delegate.dropAllTables(db);
                delegate.createAllTables(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        super.onOpen(db);
        // The identity is checked before delegate.onOpen, so the delegate never runs on a database
        // whose stored hash is unexpected.
        checkIdentity(db);
        delegate.onOpen(db);

        // the configuration is no longer needed once the database is open
        config = null;
    }

    /**
     * Reads the stored hash only when hasRows reports a nonzero count. Otherwise the hash stays
     * null, which matches neither accepted hash because both are non-null, so the check throws.
     * When rows exist, the hash is the first column of the first row.
     */
    public final void checkIdentity(SupportSQLiteDatabase db) {
        String identityHash = null;
        if (hasRows(db)) {
            Cursor cursor = db.query(new SqlBindings(StringDecoder.decode("")));
            try {
                if (cursor.moveToFirst()) {
                    identityHash = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // Either hash passes, so a database stamped with legacyHash opens without its record being
        // rewritten.
        if (!this.identityHash.equals(identityHash) && !legacyHash.equals(identityHash)) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    /**
     * A downgrade therefore needs a migration path from the higher version to the lower one, or it
     * faces the same choice between throwing and recreating.
     */
    @Override
    public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        // downgrades go through the same path as upgrades
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Supplies the schema version passed to the helper and the table operations this class calls
     * at each lifecycle step.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SupportSQLiteDatabase database);

        public abstract void onCreate(SupportSQLiteDatabase database);

        public abstract void dropAllTables(SupportSQLiteDatabase database);

        public abstract void onOpen(SupportSQLiteDatabase database);

        /**
         * Called only from onUpgrade, after all migrations have run.
         */
        public abstract void onValidateSchema(SupportSQLiteDatabase database);
    }
}
