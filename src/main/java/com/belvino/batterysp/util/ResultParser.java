/*
 * Reads one JSON object from an android.util.JsonReader into a Marker3: a character, two doubles,
 * two strings, and a list of ResultItem entries taken from an array inside a nested object, each
 * parsed by EntryParser with the shared composition. Properties may come in any order, absent ones
 * keep their defaults, and unknown ones are skipped, so the reader ends just past the object's
 * closing brace.
 */
package com.belvino.batterysp.util;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResultParser {
    public static Marker3 parse(JsonReader reader, AnimationComposition composition) throws IOException {
        List<ResultItem> shapes = new ArrayList<>();
        char c = 0;
        String name = null;
        double startFrame = 0.0d;
        double endFrame = 0.0d;
        String matchName = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name2 = reader.nextName();
            // Map the property name to a branch index, -1 for unknown properties
            int index;
            // The hash code only narrows the name to one candidate; equals confirms it, because
            // different names can share a hash, and any mismatch yields -1 so the value is
            // skipped.
            switch (name2.hashCode()) {
                case -1866931350:
                    if (name2.equals(StringDecoder.decode(""))) {
                        index = 4;
                        break;
                    }
                    index = -1;
                    break;
                case 119:
                    if (name2.equals(StringDecoder.decode(""))) {
                        index = 2;
                        break;
                    }
                    index = -1;
                    break;
                case 3173:
                    if (name2.equals(StringDecoder.decode(""))) {
                        index = 0;
                        break;
                    }
                    index = -1;
                    break;
                case 3076010:
                    if (name2.equals(StringDecoder.decode(""))) {
                        index = 5;
                        break;
                    }
                    index = -1;
                    break;
                case 3530753:
                    if (name2.equals(StringDecoder.decode(""))) {
                        index = 1;
                        break;
                    }
                    index = -1;
                    break;
                case 109780401:
                    if (name2.equals(StringDecoder.decode(""))) {
                        index = 3;
                        break;
                    }
                    index = -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            if (index == 0) {
                // Only the first character is kept; an empty string throws
                // StringIndexOutOfBoundsException.
                c = reader.nextString().charAt(0);
            } else if (index == 1) {
                endFrame = reader.nextDouble();
            } else if (index == 2) {
                startFrame = reader.nextDouble();
            } else if (index == 3) {
                name = reader.nextString();
            } else if (index == 4) {
                matchName = reader.nextString();
            } else if (index == 5) {
                reader.beginObject();
                while (reader.hasNext()) {
                    // Within the nested object only the matching property's array is read; every
                    // other value is skipped so the reader stays aligned.
                    String d = StringDecoder.decode("");
                    if (d.equals(reader.nextName())) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            // Each element is cast to ResultItem, so EntryParser returning another
                            // type throws ClassCastException.
                            shapes.add((ResultItem) EntryParser.parse(reader, composition));
                        }
                        reader.endArray();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } else {
                reader.skipValue();
            }
        }
        // A repeated scalar property overwrites the earlier value, while repeated arrays keep
        // adding to shapes.
        reader.endObject();
        return new Marker3(shapes, c, endFrame, startFrame, name, matchName);
    }
}
