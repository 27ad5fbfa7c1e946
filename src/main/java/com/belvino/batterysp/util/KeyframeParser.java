package com.belvino.batterysp.util;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses keyframes from an animation JSON object.
 */
public class KeyframeParser {

  /**
   * Reads the keyframes of one property. The value may hold a single keyframe
   * or an array of keyframes; other entries are skipped.
   */
  public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader,
                                                      AnimationComposition composition, float scale, ValueParser<T> valueParser)
          throws IOException {
    List<Keyframe<T>> keyframes = new ArrayList<>();

    if (reader.peek() == JsonToken.STRING) {
      composition.addWarning(StringDecoder.decode(""));
      return keyframes;
    }

      reader.beginObject();
      while (reader.hasNext()) {
        String name = reader.nextName();
        if (!name.equals(StringDecoder.decode(""))) {
          reader.skipValue();
          continue;
        }
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
          reader.beginArray();
          // An array of numbers is one keyframe, otherwise each element is a keyframe
          if (reader.peek() == JsonToken.NUMBER) {
            keyframes.add(KeyframeValueParser.parseValue(reader, composition, scale, valueParser, false));
          } else {
            while (reader.hasNext()) {
              keyframes.add(
                      KeyframeValueParser.parseValue(reader, composition, scale, valueParser, true));
            }
          }
          reader.endArray();
        } else {
          keyframes.add(KeyframeValueParser.parseValue(reader, composition, scale, valueParser, false));
        }
      }
      reader.endObject();
    linkKeyframes(keyframes);
    return keyframes;
  }

  /**
   * Sets the end value of each keyframe from the start value of the next one and
   * drops the last keyframe when it holds no value.
   */
  public static void linkKeyframes(List<? extends Keyframe<?>> keyframes) {
    for (int i = 0, size = keyframes.size() - 1; i < size; i++) {
      Keyframe keyframe = keyframes.get(i);
      Keyframe nextKeyframe = keyframes.get(i + 1);
      keyframe.endValue = nextKeyframe.startValue;
    }
    Keyframe lastKeyframe = keyframes.get(keyframes.size() - 1);
    if (lastKeyframe.value == null) {
      keyframes.remove(lastKeyframe);
    }
  }
}
