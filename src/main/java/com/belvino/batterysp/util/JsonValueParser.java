/*
 * Turns tokens from an Android JsonReader into colors, floats and scaled points. parseAnyPoint
 * peeks at the next token to pick a point reader, and parsePointList builds on it. Callers rely on
 * each reader consuming exactly its own value, or, for parseSimplePoint, the rest of an array the
 * caller already opened.
 */
package com.belvino.batterysp.util;

import android.graphics.Color;
import android.graphics.PointF;
import android.support.annotation.ColorInt;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonValueParser {

  /**
   * Reads an opaque color from an array of red, green and blue fractions.
   */
  @ColorInt
  public static int parseColor(JsonReader reader) throws IOException {
    reader.beginArray();

    // Each fraction is scaled by 255 and truncated, so 0.5 gives 127, and alpha is fixed at 255.
    int r = (int) (reader.nextDouble() * 255);
    int g = (int) (reader.nextDouble() * 255);
    int b = (int) (reader.nextDouble() * 255);
    // A fourth entry such as alpha, or any further entry, is skipped so that endArray can close
    // the array.
    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endArray();
    return Color.argb(255, r, g, b);
  }

  public static PointF parseObjectPoint(JsonReader reader, float scale) throws IOException {
    // A coordinate stays 0 when its key is absent, and unrecognised keys are skipped.
    float x = 0f;
    float y = 0f;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals(StringDecoder.decode(""))) {
        x = parseFloat(reader);
      } else if (name.equals(StringDecoder.decode(""))) {
        y = parseFloat(reader);
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();

    return new PointF(x * scale, y * scale);
  }

  /**
   * Expects the caller to have opened the array already: it reads two numbers, skips the rest and
   * leaves the closing bracket for the caller to consume.
   */
  public static PointF parseSimplePoint(JsonReader reader, float scale) throws IOException {
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();
    while (reader.hasNext()) {
      reader.skipValue();
    }

    return new PointF(x * scale, y * scale);
  }

  public static PointF parseAnyPoint(JsonReader reader, float scale) throws IOException {
    // Chooses only by the next token, so a string, null or any other token raises
    // IllegalArgumentException with that token appended to the message.
    switch (reader.peek()) {
      case BEGIN_ARRAY:
        return parseArrayPoint(reader, scale);
      case BEGIN_OBJECT:
        return parseObjectPoint(reader, scale);
      case NUMBER:
        return parseSimplePoint(reader, scale);
      default:
        throw new IllegalArgumentException(StringDecoder.decode("") + reader.peek());
    }
  }

  public static List<PointF> parsePointList(JsonReader reader, float scale)
      throws IOException {
    List<PointF> points = new ArrayList<>();
    reader.beginArray();
    // Stops at the first element that is not an array. Each inner array is opened here so
    // parseAnyPoint sees its contents; for example, [[1,2],[3,4]] takes the NUMBER path twice.
    while (reader.peek() == JsonToken.BEGIN_ARRAY) {
      reader.beginArray();
      points.add(parseAnyPoint(reader, scale));
      reader.endArray();
    }
    reader.endArray();

    return points;
  }

  /**
   * Accepts a bare number or an array whose first element is used, so 3 and [3, 9] both give 3.
   */
  public static float parseFloat(JsonReader reader) throws IOException {
    JsonToken token = reader.peek();
    switch (token) {
      case BEGIN_ARRAY:
        reader.beginArray();
        float val = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
        return val;
      case NUMBER:
        return (float) reader.nextDouble();
      default:
        throw new IllegalArgumentException(StringDecoder.decode("") + token);
    }
  }

  public static PointF parseArrayPoint(JsonReader reader, float scale) throws IOException {
    reader.beginArray();
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();

    while (reader.peek() != JsonToken.END_ARRAY) {
      reader.skipValue();
    }
    reader.endArray();

    // Scaling is applied after reading, so [10, 20] with scale 2 gives (20, 40).
    return new PointF(x * scale, y * scale);
  }
}
