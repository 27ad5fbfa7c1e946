package com.belvino.batterysp.util;

import android.support.annotation.NonNull;

/** A step of a database's schema from one version to another. */
public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(@NonNull SqliteDatabase database);
}
