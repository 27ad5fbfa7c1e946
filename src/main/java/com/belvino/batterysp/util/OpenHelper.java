package com.belvino.batterysp.util;

/** Opening a database: the callbacks run on create, upgrade, downgrade and open. */
public interface OpenHelper {

    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        /** Runs before create, upgrade or open; nothing to set up by default. */
        public void dropAllTables(SqliteDatabase db) {
        }

        public abstract void onCreate(SqliteDatabase db);

        public abstract void onUpgrade(SqliteDatabase db, int oldVersion, int newVersion);

        public abstract void onDowngrade(SqliteDatabase db, int oldVersion, int newVersion);

        /** Runs once the database is open; nothing to do by default. */
        public void onOpen(SqliteDatabase db) {
        }
    }
}
