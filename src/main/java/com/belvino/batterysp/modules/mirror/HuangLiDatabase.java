/*
 * Declares the Room database over the single CalendarEventEntity table at schema version 1, with
 * schema export off, and exposes its ItemQuery DAO.
 */
package com.belvino.batterysp.modules.mirror;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.belvino.batterysp.util.CalendarEventEntity;
import com.belvino.batterysp.util.ItemQuery;

@Database(entities = {CalendarEventEntity.class},version = 1,exportSchema = false)
public abstract class HuangLiDatabase extends RoomDatabase {
    public abstract ItemQuery huangLiDao();
}
