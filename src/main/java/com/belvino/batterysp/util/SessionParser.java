/*
 * Reads the fields of one JSON object into a SessionPayload. It expects the reader to be already
 * inside the object and only loops while names remain. Each name is mapped to a key and then to a
 * reader for that part: a string label, two sections read by ProfileParsers, or a schedule read by
 * ScheduleReader. Fields that never appear stay null in the payload.
 */
package com.belvino.batterysp.util;

import android.util.JsonReader;

import java.io.IOException;

public class SessionParser {
    public static SessionPayload parse(JsonReader reader, AnimationComposition composition) throws IOException {
        String label = null;
        RecordSection profileData = null;
        RecordSection cycleData = null;
        ScheduleSection speedData = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            // -1 marks an unrecognised name. It also covers a hash collision whose text does not
            // match, and those names fall through to skipValue.
            int key = -1;
            // names are matched by hash code first, then by the decoded key
            switch (name.hashCode()) {
                case 99:
                    if (name.equals(StringDecoder.decode("DA=="))) {
                        key = 1;
                    }
                    break;
                case 111:
                    if (name.equals(StringDecoder.decode("AA=="))) {
                        key = 2;
                    }
                    break;
                case 3519:
                    if (name.equals(StringDecoder.decode("AWo="))) {
                        key = 0;
                    }
                    break;
                case 3710:
                    if (name.equals(StringDecoder.decode("G3U="))) {
                        key = 3;
                    }
                    break;
                default:
                    break;
            }
            // If a name repeats, the later value overwrites the earlier one.
            switch (key) {
                case 0:
                    label = reader.nextString();
                    break;
                case 1:
                    // Both sections use the same parser with the same flag and differ only in
                    // which payload slot they fill.
                    profileData = ProfileParsers.parse(reader, composition, false);
                    break;
                case 2:
                    cycleData = ProfileParsers.parse(reader, composition, false);
                    break;
                case 3:
                    speedData = ScheduleReader.read(reader, composition);
                    break;
                default:
                    // Unknown values must be consumed, otherwise the next nextName call would find
                    // a value instead of a name and throw.
                    reader.skipValue();
                    break;
            }
        }
        return new SessionPayload(label, profileData, cycleData, speedData);
    }

}
