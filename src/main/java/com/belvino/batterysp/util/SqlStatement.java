package com.belvino.batterysp.util;

/** An SQL query with the values for its parameters. */
public interface SqlStatement {

    String getSql();

    void bind(SqlBinder binder);
}
