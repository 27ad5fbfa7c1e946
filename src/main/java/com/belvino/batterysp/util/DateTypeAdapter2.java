/*
 * Gson type adapter that turns java.sql.Date values into strings and back through one
 * SimpleDateFormat per adapter. FACTORY hands out a fresh adapter only when the requested raw type
 * is exactly java.sql.Date, and returns null for every other type.
 */
package com.belvino.batterysp.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateTypeAdapter2 extends TypeAdapter<Date> {


    public final DateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
    public static final GsonAdapterFactory FACTORY = new GsonAdapterFactory() {
        @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
        @Override public <T> TypeAdapter<T> createAdapter(Gson gson, TypeToken<T> typeToken) {
            return typeToken.getRawType() == java.sql.Date.class
                    ? (TypeAdapter<T>)new DateTypeAdapter2()
                    : null;
        }
    };

    /**
     * Synchronized because SimpleDateFormat keeps mutable state and is not thread-safe, and read
     * and write share this formatter. A JSON null is consumed and mapped to null, and unparsable
     * text surfaces as JsonSyntaxException.
     */
    @Override public synchronized Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            java.util.Date date = formatter.parse(in.nextString());
            return new java.sql.Date(date.getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override public synchronized void write(JsonWriter out, Date value) throws IOException {
        // A null value is written as JSON null.
        out.value(value == null ? null : formatter.format(value));
    }
}
