/*
 * Wraps SQL text and optional positional arguments as a SupportSQLiteQuery. bindTo binds each
 * argument to the program with the bind method that matches its runtime type.
 */
package com.belvino.batterysp.util;

import android.arch.persistence.db.SupportSQLiteProgram;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.support.annotation.Nullable;

public final class SqlBindings implements SupportSQLiteQuery {
    public final String sql;
    @Nullable
    public final Object[] args;

    public SqlBindings(String sql) {
        this(sql, null);
    }

    public SqlBindings(String sql, @Nullable Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram binder) {
        bindAll(binder, args);
    }

    @Override
    public int getArgCount() {
        // A null argument array counts as zero arguments, the same as an empty one.
        return args == null ? 0 : args.length;
    }

    /**
     * A null array binds nothing and leaves every placeholder unbound.
     */
    public static void bindAll(SupportSQLiteProgram binder, Object[] args) {
        if (args == null) {
            return;
        }
        // SQLite bind positions start at 1, so args[0] fills the first placeholder.
        int i = 1;
        for (Object arg : args) {
            bindArg(binder, i++, arg);
        }
    }

    public static void bindArg(SupportSQLiteProgram binder, int position, Object arg) {
        if (arg == null) {
            binder.bindNull(position);
        } else if (arg instanceof byte[]) {
            binder.bindBlob(position, (byte[]) arg);
        } else if (arg instanceof Float) {
            // Float is widened to double. Integer, Short and Byte are widened to long below.
            binder.bindDouble(position, (Float) arg);
        } else if (arg instanceof Double) {
            binder.bindDouble(position, (Double) arg);
        } else if (arg instanceof Long) {
            binder.bindLong(position, (Long) arg);
        } else if (arg instanceof Integer) {
            binder.bindLong(position, (Integer) arg);
        } else if (arg instanceof Short) {
            binder.bindLong(position, (Short) arg);
        } else if (arg instanceof Byte) {
            binder.bindLong(position, (Byte) arg);
        } else if (arg instanceof String) {
            binder.bindString(position, (String) arg);
        } else if (arg instanceof Boolean) {
            // Stored as integer 1 for true and 0 for false.
            binder.bindLong(position, ((Boolean) arg) ? 1 : 0);
        } else {
            // Any other type, such as a Character or a Date, throws IllegalArgumentException. The
            // message includes the argument and its position.
            throw new IllegalArgumentException(StringDecoder.decode("") + arg +
                    StringDecoder.decode("") + position +
                    StringDecoder.decode("") +
                    StringDecoder.decode(""));
        }
    }
}
