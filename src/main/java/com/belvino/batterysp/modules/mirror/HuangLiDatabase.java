package com.belvino.batterysp.modules.mirror;

import android.arch.persistence.room.Database;

import com.belvino.batterysp.util.CalendarEventEntity;
import com.belvino.batterysp.util.Database2;
import com.belvino.batterysp.util.ItemQuery;

@Database(entities = {CalendarEventEntity.class},version = 1,exportSchema = false)
public abstract class HuangLiDatabase extends Database2 {
    public abstract ItemQuery huangLiDao();
}
