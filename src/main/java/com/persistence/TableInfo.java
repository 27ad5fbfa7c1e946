package com.persistence;

import android.database.Cursor;

import com.belvino.batterysp.util.SqliteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A table's columns (name, type, not-null, place in the primary key), foreign keys and indices, as a schema
 * expects them or as read from an open database; two are equal when they describe the same table.
 */
public class TableInfo {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    // the columns as the database has them (foreign keys and indices are not compared here)
    public static TableInfo read(SqliteDatabase database, String tableName) {
        Map<String, Column> columns = new HashMap<>();
        Cursor cursor = database.query("PRAGMA table_info(`" + tableName + "`)");
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int pkIndex = cursor.getColumnIndex("pk");
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameIndex);
                columns.put(name, new Column(name, cursor.getString(typeIndex),
                        cursor.getInt(notNullIndex) != 0, cursor.getInt(pkIndex)));
            }
        } finally {
            cursor.close();
        }
        return new TableInfo(tableName, columns, new HashSet<ForeignKey>(), new HashSet<Index>());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        return name.equals(other.name) && columns.equals(other.columns);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + columns.hashCode();
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + "}";
    }

    public static class Column {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) {
                return false;
            }
            Column other = (Column) o;
            return name.equals(other.name) && notNull == other.notNull
                    && primaryKeyPosition == other.primaryKeyPosition
                    && String.valueOf(type).equalsIgnoreCase(String.valueOf(other.type));
        }

        @Override
        public int hashCode() {
            return name.hashCode() * 31 + (notNull ? 1 : 0) + primaryKeyPosition;
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull + ", pk=" + primaryKeyPosition + "}";
        }
    }

    public static class ForeignKey {
    }

    public static class Index {
    }
}
