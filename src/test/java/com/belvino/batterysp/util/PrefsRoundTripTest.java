/*
 * Round-trips values through each preference wrapper and checks that what was stored comes back
 * unchanged. Every test writes its values and then reads them back in the same test. Reads with a
 * missing key, or a default of another type, show what each wrapper returns instead. The last two
 * tests cover a holder that loads Gson JSON from the default shared preferences, and a record
 * store that creates a record and loads it back.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsRoundTripTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferenceStoreGivesBackEachTypeItWasGiven() {
        PreferenceStore store = PreferenceStore.getInstance();
        // Each put carries a different Java type (boolean, int, long, String) under one file, so
        // each get below checks that its type is kept.
        store.putValue(context, "file", "flag", true);
        store.putValue(context, "file", "count", 7);
        store.putValue(context, "file", "time", 1234567890123L);
        store.putValue(context, "file", "text", "abc");

        assertTrue(store.getValue(context, "file", "flag", false));
        assertEquals(Integer.valueOf(7), store.getValue(context, "file", "count", 0));
        assertEquals(Long.valueOf(1234567890123L), store.getValue(context, "file", "time", 0L));
        assertEquals("abc", store.getValue(context, "file", "text", ""));
    }

    @Test
    public void preferenceStoreGivesTheDefaultForAMissingKeyOrAnotherType() {
        PreferenceStore store = PreferenceStore.getInstance();
        store.putValue(context, "file", "count", 7);

        assertEquals("none", store.getValue(context, "file", "missing", "none"));
        // The default's type decides what comes back: count was stored as the int 7, yet a Long
        // default yields the default 5L, not 7.
        assertEquals(Long.valueOf(5L), store.getValue(context, "file", "count", 5L));
    }

    @Test
    public void preferencesKeepBooleansAndLongs() {
        Preferences.getInstance().putBoolean("shown", true);
        Preferences.getInstance().putLong("cleaned", 4096L);

        assertTrue(Preferences.getInstance().getBoolean("shown", false));
        assertEquals(4096L, Preferences.getInstance().getLong("cleaned", 0L));
        // A key that was never written gives back the default, false.
        assertFalse(Preferences.getInstance().getBoolean("other", false));
    }

    @Test
    public void prefsUtilsKeepIntsLongsStringsAndBooleans() {
        PrefsUtils.putInt("i", 3);
        PrefsUtils.putLong("l", 9L);
        PrefsUtils.putString("s", "x");
        PrefsUtils.putBoolean("b", true);

        // Each getter with a number in its name is checked against the setter for the same key and
        // type.
        assertEquals(3, PrefsUtils.getInt5("i", 0));
        assertEquals(9L, PrefsUtils.getLong4("l", 0L));
        assertEquals("x", PrefsUtils.getString5("s", null));
        assertTrue(PrefsUtils.getBoolean2("b", false));
    }

    @Test
    public void timeStoreGivesBackTheLastTimeSet() {
        TimeStore.setLastTime(1000L);
        assertEquals(1000L, TimeStore.getLastTime());
    }

    @Test
    public void cacheStoreGivesBackWhatWasPut() {
        CacheStore.put("k", 42);
        assertEquals(Integer.valueOf(42), CacheStore.get("k", 0));
    }

    @Test
    public void prefsHelper2KeepsItsFlag() {
        PrefsHelper2.INSTANCE.putBoolean(true);
        assertTrue(PrefsHelper2.INSTANCE.getBoolean());
    }

    @Test
    public void aHolderLoadsTheSettingsSavedUnderItsKey() {
        MovieSettings saved = new MovieSettings();
        saved.version = 3;
        saved.getPolicy().dailyLimit = 2;
        // commit writes synchronously, so the JSON is in place before the holder reads it.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("settings", new com.google.gson.Gson().toJson(saved)).commit();

        Holder<MovieSettings> holder = new Holder<>(new MovieSettings(), "settings");
        // Until load runs, the holder gives back the fresh MovieSettings it was built with, so the
        // version is still 0.
        assertEquals(0, holder.get().getVersion());
        holder.load();

        assertEquals(3, holder.get().getVersion());
        // The nested policy is restored along with the top-level version, so load rebuilds the
        // whole object from the JSON.
        assertEquals(2, holder.get().getPolicy().dailyLimit);
    }

    @Test
    public void theFirstUserRecordGetsASevenCharacterId() {
        UserInfo created = JsonRecordStore.INSTANCE.createDefault();

        assertEquals(7, created.getUserId().length());
        // load returning an equal record shows that createDefault also saves the record it
        // creates.
        assertEquals(created, JsonRecordStore.INSTANCE.load());
    }
}
