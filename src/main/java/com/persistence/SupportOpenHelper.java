package com.persistence;

import android.content.Context;

import com.belvino.batterysp.util.OpenHelper;
import com.belvino.batterysp.util.SqliteDatabase;

/**
 * Opens a database file through the callbacks of its schema (create, upgrade, open); a Factory makes one
 * from a Configuration.
 */
public interface SupportOpenHelper {

    SqliteDatabase getWritableDatabase();

    SqliteDatabase getReadableDatabase();

    void close();

    interface Factory {
        SupportOpenHelper create(Configuration configuration);
    }

    class Configuration {
        public final Context context;
        public final String name;
        public final OpenHelper.Callback callback;

        public Configuration(Context context, String name, OpenHelper.Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            public final Context context;
            public String name;
            public OpenHelper.Callback callback;

            public Builder(Context context) {
                this.context = context;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder callback(OpenHelper.Callback callback) {
                this.callback = callback;
                return this;
            }

            public Configuration build() {
                if (callback == null) {
                    throw new IllegalArgumentException("Must set a callback to create the configuration.");
                }
                return new Configuration(context, name, callback);
            }
        }
    }
}
