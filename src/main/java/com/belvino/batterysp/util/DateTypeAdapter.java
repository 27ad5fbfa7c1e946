/*
 * Converts Date values, and the Timestamp and java.sql.Date subclasses, to and from JSON strings
 * for Gson. A constructor fills an ordered list of DateFormat candidates. Write always formats
 * with the first entry. Read tries each entry in order, falls back to ISO 8601, and then converts
 * the result to the configured dateType. The list is shared mutable state, so every format or
 * parse call locks on it.
 */
package com.belvino.batterysp.util;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.PreJava9DateFormatProvider;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter<Date> {
    /**
     * Ordered candidates: index 0 is always the US-locale format used by write and toString, and
     * later entries serve only as parse fallbacks.
     */
    public final List<DateFormat> formats = new ArrayList<>();

    /**
     * Exactly Date, Timestamp or java.sql.Date, as enforced by checkDateType; read turns each
     * parsed Date into this type.
     */
    public final Class<? extends Date> dateType;
    static { StringDecoder.decode(""); }

    @Override
    public String toString() {
        DateFormat defaultFormat = formats.get(0);
        // Describes the adapter by its write format: the pattern text for a SimpleDateFormat,
        // otherwise the format's simple class name.
        if (defaultFormat instanceof SimpleDateFormat) {
            return StringDecoder.decode("") + ((SimpleDateFormat) defaultFormat).toPattern() + ')';
        }
        return StringDecoder.decode("") + defaultFormat.getClass().getSimpleName() + ')';
    }

    public DateTypeAdapter(Class<? extends Date> dateType, int dateStyle, int timeStyle) {
        this.dateType = checkDateType(dateType);
        this.formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
        // The default-locale format is added only when it differs from US, so the same format is
        // not tried twice.
        if (!Locale.getDefault().equals(Locale.US)) {
            this.formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        }
        // When JavaVersion reports nine or later, a pre-Java 9 US format is appended as a further
        // parse candidate.
        if (JavaVersion.isAtLeastNine()) {
            this.formats.add(PreJava9DateFormatProvider.getUSDateTimeFormat(dateStyle, timeStyle));
        }
    }

    /**
     * Same US-first ordering as the style constructor, but built from the pattern, and with no
     * pre-Java 9 fallback.
     */
    public DateTypeAdapter(Class<? extends Date> dateType, String datePattern) {
        this.dateType = checkDateType(dateType);
        this.formats.add(new SimpleDateFormat(datePattern, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            this.formats.add(new SimpleDateFormat(datePattern));
        }
    }

    public static Class<? extends Date> checkDateType(Class<? extends Date> dateType) {
        // Only these three exact classes pass; any other Date subclass is rejected here, which is
        // why the AssertionError in read is not expected to be reached.
        if ((dateType != Date.class) && (dateType != Timestamp.class) && (dateType != java.sql.Date.class)) {
            throw new IllegalArgumentException(StringDecoder.decode("") + Date.class + StringDecoder.decode("") + Timestamp.class + StringDecoder.decode("") + java.sql.Date.class + StringDecoder.decode("") + dateType);
        }

        return dateType;
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // DateFormat keeps mutable internal state, so formatting holds the same lock that
        // parseDate uses.
        synchronized(this.formats) {
            String dateFormatAsString = this.formats.get(0).format(value);
            out.value(dateFormatAsString);
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        // A JSON null is consumed so the reader moves past it, and it maps to a null Date.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        
        Date date = parseDate(in.nextString());

        if (this.dateType == Date.class) {
            return date;
        }
        // Subclass instances are rebuilt from the epoch milliseconds, so a parsed Date with
        // getTime 0 becomes new Timestamp(0).
        if (this.dateType == Timestamp.class) {
            return new Timestamp(date.getTime());
        }
        if (this.dateType == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        }

        throw new AssertionError();
    }

    public final Date parseDate(String s) {
        synchronized(this.formats) {
            // The first format whose parse succeeds wins; a ParseException only moves on to the
            // next candidate.
            for (DateFormat format : this.formats) {
                try {
                    return format.parse(s);
                } catch (ParseException ignored) {
                }
            }

           // None of the configured formats matched; fall back to ISO 8601
           try {
              return ISO8601Utils.parse(s, new ParsePosition(0));
           } catch (ParseException e) {
              // When ISO 8601 also fails, the text and cause are wrapped in Gson's unchecked
              // JsonSyntaxException instead of escaping as a checked ParseException.
              throw new JsonSyntaxException(s, e);
           }
        }
    }
}
