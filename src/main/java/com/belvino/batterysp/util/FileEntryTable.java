package com.belvino.batterysp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FileEntryTable extends BaseDao<FileEntry> {

    public static final String tableName = StringDecoder.decode("");
    public static final String idColumn = StringDecoder.decode("");
    public static final String nameColumn = StringDecoder.decode("");
    public static final String pathColumn = StringDecoder.decode("");
    public static final String sizeColumn = StringDecoder.decode("");
    public static final String typeColumn = StringDecoder.decode("");
    public static final String[] columns;

    static {
        // decoded values are not kept
        StringDecoder.decode("");
        StringDecoder.decode("");
        columns = new String[] { StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("") };
    }

    public FileEntryTable(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    public String getTableName() {
        return FileEntryTable.tableName;
    }

    public void deleteEntries(final List<FileEntry> entries) {
        if (entries == null) {
            return;
        }
        this.database.beginTransaction();
        try {
            for (int i = 0; i < entries.size(); ++i) {
                final String entryID = entries.get(i).getCategory();
                this.database.delete(FileEntryTable.tableName, StringDecoder.decode(""), new String[] { entryID });
            }
            this.database.setTransactionSuccessful();
        }
        catch (Exception ex) {}
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public FileEntry fromCursor(final Cursor cursor) {
        final String entryID = cursor.getString(cursor.getColumnIndex(FileEntryTable.idColumn));
        final String fileName = cursor.getString(cursor.getColumnIndex(FileEntryTable.nameColumn));
        final String title = cursor.getString(cursor.getColumnIndex(FileEntryTable.pathColumn));
        final long size = cursor.getLong(cursor.getColumnIndex(FileEntryTable.sizeColumn));
        final String url = cursor.getString(cursor.getColumnIndex(FileEntryTable.typeColumn));
        final FileEntry entry = new FileEntry();
        entry.setCategory(entryID);
        entry.setFileName(fileName);
        entry.setTitle(title);
        entry.setSize(size);
        entry.setUrl(url);
        return entry;
    }

    @Override
    public void fillValues(final ContentValues values, final FileEntry entry) {
        values.put(FileEntryTable.idColumn, entry.getCategory());
        values.put(FileEntryTable.nameColumn, entry.getFileName());
        values.put(FileEntryTable.pathColumn, entry.getTitle());
        values.put(FileEntryTable.sizeColumn, Long.valueOf(entry.getSize()));
        values.put(FileEntryTable.typeColumn, entry.getUrl());
    }

    public void deleteEntry(final FileEntry entry) {
        final List<FileEntry> entries = (List<FileEntry>)new ArrayList();
        entries.add(entry);
        this.deleteEntries(entries);
    }
}
