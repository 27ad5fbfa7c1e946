package com.belvino.batterysp.util;

import android.content.Context;

import com.persistence.SupportOpenHelper;

/**
 * What a database is opened with: its file name, the factory of its open helper, its migrations, and whether
 * a version without a migration path is an error (else the tables are dropped and made again).
 */
public class MigrationConfig {
    public final Context context;
    public final String name;
    public final SupportOpenHelper.Factory factory;
    public final MigrationContainer migrationContainer;
    public final boolean requireMigration;

    public MigrationConfig(Context context, String name, SupportOpenHelper.Factory factory,
                           MigrationContainer migrationContainer, boolean requireMigration) {
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.migrationContainer = migrationContainer;
        this.requireMigration = requireMigration;
    }

    // true when a missing migration from this version is an error
    public boolean isDowngradeAllowed(int version) {
        return requireMigration;
    }
}
