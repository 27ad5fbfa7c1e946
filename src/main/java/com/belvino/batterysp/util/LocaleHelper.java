/*
 * Works out which Locale the app should use. It starts from the system's first locale and may
 * replace it with a fixed locale chosen from a stored language setting. The setting comes from a
 * string resource when localeMode is 0, and from preferences otherwise, with that resource as the
 * fallback. The replacement applies only when the setting is non-empty and differs from the
 * resource default; otherwise the system locale is returned. The static fields cachedLocales and
 * localeMode are shared state read on every call, and isDefaultLocale builds on getCurrentLocale.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.belvino.niuniu.speed.R;

import java.util.Locale;

public class LocaleHelper {
    /**
     * Filled lazily on API 24 and above the first time it is null or empty, then reused as is. A
     * later change to the system locale list is not seen until this field is set back to null or
     * to an empty list.
     */
    public static LocaleList cachedLocales;
    public static Locale getCurrentLocale(Context context) {
        Locale result;
        String lang = null;
        if (context != null && context.getResources() != null){
            // Only the value 0 skips preferences. Any other value, including the initial -1, reads
            // the stored setting.
            if (localeMode == 0){
                lang = context.getResources().getString(R.string.language_default);
            }else {
                // The resource default is passed as the fallback, so a missing preference behaves
                // the same as mode 0.
                lang = PrefsHelper.getString2(context, StringDecoder.decode(""), context.getResources().getString(R.string.language_default));
            }
        }

        // LocaleList exists only from API 24, so older devices fall back to the JVM default
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (cachedLocales == null || cachedLocales.size() == 0){
                cachedLocales = LocaleList.getDefault();
            }
            result = cachedLocales.get(0);
        } else {
            result = Locale.getDefault();
        }

        // A null context leaves lang null, so this check short-circuits before context is used. A
        // lang that matches none of the branches below keeps the system locale.
        if (!TextUtils.isEmpty(lang) && !(context.getResources().getString(R.string.language_default).equals(lang))){
            // The branches are tested in order and the first match wins. If two branches compared
            // against the same value, the later one could never be reached.
            if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                // Some branches also set a country, so the result carries a region as well as a
                // language.
                result = new Locale(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                // Uses the library constant for Chinese (China) instead of building a new Locale.
                result = Locale.SIMPLIFIED_CHINESE;
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), "");
            } else if (StringDecoder.decode("").equals(lang)){
                result = new Locale(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        return result;
    }

    public static int localeMode = -1;

    /**
     * Locale.equals compares language, country, variant, script and extensions. A branch result
     * that carries a country therefore never equals this language-only locale.
     */
    public static boolean isDefaultLocale(Context context){
        return getCurrentLocale(context).equals(new Locale(StringDecoder.decode(""), ""));
    }
}
