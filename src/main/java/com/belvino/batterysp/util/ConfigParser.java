/*
 * Reads the fields of one JSON object from a JsonReader and packs them into a ParseResult. Each
 * key is either read into a local (name, mode, trim path, extras, two keyframe sets, a section,
 * blend and matte enums, a start frame) or skipped. Nested objects and arrays are consumed with
 * matching begin/end calls so the reader always ends on the next name. One key holds an array of
 * typed entries that feeds both the opacity section and a list of sections.
 */
package com.belvino.batterysp.util;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConfigParser {

    /**
     * The reader must already be inside the object: the method neither begins nor ends it, so the
     * caller owns both calls. Keys missing from the JSON leave their value null, and startFrame
     * stays 0. If a key repeats, later values overwrite earlier ones, while list entries from
     * repeated arrays accumulate.
     */
    public static ParseResult parse(JsonReader reader, AnimationComposition composition) throws IOException {
        String name = null;
        Mode mode = null;
        TrimPath trimPath = null;
        ProfileExtra fill = null;
        Keyframes width = null;
        Keyframes offset = null;
        RecordSection transform = null;
        LayerStyle.BlendMode blendMode = null;
        LayerStyle.MatteType matteType = null;
        float startFrame = 0f;
        List<RecordSection> parseOpacityFromList = new ArrayList<>();
        RecordSection opacity = null;

        while (reader.hasNext()) {
            // Keys are matched by hash first, then by their decoded text
            String key = reader.nextName();
            int hashCode = key.hashCode();
            if (hashCode == 3519 && key.equals(StringResolver.decode("AWo="))) {
                name = reader.nextString();
            } else if (hashCode == 103 && key.equals(StringResolver.decode("CA=="))) {
                reader.beginObject();
                // The count stays -1 when its key is absent or comes after the trim key, because
                // parseTrim receives whatever count has been read so far; key order inside this
                // object matters.
                int count = -1;
                while (reader.hasNext()) {
                    String innerKey = reader.nextName();
                    int innerHash = innerKey.hashCode();
                    if (innerHash == 112 && innerKey.equals(StringResolver.decode("Hw=="))) {
                        count = reader.nextInt();
                    } else if (innerHash == 107 && innerKey.equals(StringResolver.decode("BA=="))) {
                        trimPath = ProfileParsers.parseTrim(reader, composition, count);
                    } else {
                        // Skipping unknown values keeps the reader aligned on the next name.
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } else if (hashCode == 111 && key.equals(StringResolver.decode("AA=="))) {
                fill = ProfileParsers.parseExtra(reader, composition);
            } else if (hashCode == 116 && key.equals(StringResolver.decode("Gw=="))) {
                // Only the integer 1 gives ENABLED; any other number, such as 0 or 2, gives
                // DISABLED.
                mode = reader.nextInt() == 1 ? Mode.ENABLED : Mode.DISABLED;
            } else if (hashCode == 115 && key.equals(StringResolver.decode("HA=="))) {
                width = ProfileParsers.parseKeyframes(reader, composition);
            } else if (hashCode == 101 && key.equals(StringResolver.decode("Cg=="))) {
                offset = ProfileParsers.parseKeyframes(reader, composition);
            } else if (hashCode == 119 && key.equals(StringResolver.decode("GA=="))) {
                transform = ProfileParsers.parseSection(reader, composition);
            } else if (hashCode == 3447 && key.equals(StringResolver.decode("A2Q="))) {
                // The JSON value is 1-based while values() is 0-based, so 3 selects index 2. A 0
                // or a value past the last constant throws ArrayIndexOutOfBoundsException.
                blendMode = LayerStyle.BlendMode.values()[reader.nextInt() - 1];
            } else if (hashCode == 3454 && key.equals(StringResolver.decode("A20="))) {
                // Uses the same 1-based mapping as the blend mode: 1 selects the first constant.
                matteType = LayerStyle.MatteType.values()[reader.nextInt() - 1];
            } else if (hashCode == 3487 && key.equals(StringResolver.decode("Ams="))) {
                startFrame = (float) reader.nextDouble();
            } else if (hashCode == 100 && key.equals(StringResolver.decode("Cw=="))) {
                // Each array element is an object with a type string and a section; the type
                // decides whether the section becomes the opacity or joins the list.
                reader.beginArray();
                while (reader.hasNext()) {
                    String layerType = null;
                    RecordSection parsed = null;

                    reader.beginObject();
                    while (reader.hasNext()) {
                        String innerName = reader.nextName();
                        int innerHash = innerName.hashCode();
                        if (innerHash == 110 && innerName.equals(StringResolver.decode("AQ=="))) {
                            layerType = reader.nextString();
                        } else if (innerHash == 118 && innerName.equals(StringResolver.decode("GQ=="))) {
                            parsed = ProfileParsers.parseSection(reader, composition);
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // Entries whose type matches none of the compared values are read and then
                    // dropped.
                    if (layerType.equals(StringResolver.decode("AA=="))) {
                        opacity = parsed;
                    } else if (layerType.equals(StringResolver.decode("Cw==")) ||
                            layerType.equals(StringResolver.decode("CA=="))) {
                        parseOpacityFromList.add(parsed);
                    }
                }
                reader.endArray();
                // An empty list stays empty and two or more entries pass through unchanged; a
                // single entry ends up stored twice as the same object reference.
                if (parseOpacityFromList.size() == 1) {
                    // Ensure that there are two values if there is only 1
                    parseOpacityFromList.add(parseOpacityFromList.get(0));
                }
            } else {
                reader.skipValue();
            }
        }

        return new ParseResult(name, mode, trimPath, fill, width, offset, transform, blendMode, matteType, startFrame, parseOpacityFromList, opacity);
    }
}
