/*
 * Reads a PointF from JSON and multiplies both coordinates by the given scale.
 */
package com.belvino.batterysp.util;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class PointFParser implements ValueParser<PointF> {
    public static final PointFParser INSTANCE = new PointFParser();

    /**
     * Arrays and objects are passed to JsonValueParser.parseAnyPoint. A bare number means the
     * reader is already inside a container: the next two numbers become x and y, and any other
     * token throws IllegalArgumentException naming it.
     */
    @Override public PointF parse(JsonReader reader, float scale) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.BEGIN_ARRAY) {
            return JsonValueParser.parseAnyPoint(reader, scale);
        }
        else if (token == JsonToken.BEGIN_OBJECT) {
            return JsonValueParser.parseAnyPoint(reader, scale);
        } else if (token == JsonToken.NUMBER) {
            PointF point = new PointF(
                    (float) reader.nextDouble() * scale,
                    (float) reader.nextDouble() * scale);
            // Example: inside [3, 4, 0] with scale 2 the result is (6, 8); the 0 is skipped,
            // leaving the reader at the container's end for the caller to close.
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return point;
        } else {
            throw new IllegalArgumentException(
                    StringDecoder.decode("") + token);
        }
    }
}
