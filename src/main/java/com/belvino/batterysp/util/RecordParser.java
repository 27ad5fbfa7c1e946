/*
 * Reads the fields of one JSON object into a RecordData. Three keys are parsed as sections through
 * ProfileParsers, one as a string, and one as an integer id mapped by RecordType.forId. The method
 * neither begins nor ends the object. The caller must position the reader inside it and consume
 * the closing brace afterwards.
 */
package com.belvino.batterysp.util;

import android.util.JsonReader;

import java.io.IOException;

public class RecordParser {

    public static RecordData parse(JsonReader jsonReader, AnimationComposition animationComposition) throws IOException {
        String str = null;
        RecordData.RecordType recordType = null;
        RecordSection section = null;
        RecordSection mask = null;
        RecordSection matte = null;
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            int index = -1;
            // Keys are matched by hash first, then against their decoded value
            switch (name.hashCode()) {
                case 101:
                    if (name.equals(StringResolver.decode("Cg=="))) {
                        index = 1;
                    }
                    break;
                case 109:
                    if (name.equals(StringResolver.decode("Ag=="))) {
                        index = 4;
                    }
                    break;
                case 111:
                    if (name.equals(StringResolver.decode("AA=="))) {
                        index = 2;
                    }
                    break;
                case 115:
                    if (name.equals(StringResolver.decode("HA=="))) {
                        index = 0;
                    }
                    break;
                case 3519:
                    if (name.equals(StringResolver.decode("AWo="))) {
                        index = 3;
                    }
                    break;
                default:
                    break;
            }
            // Index stays -1 both for an unmatched hash and for a hash match whose text differs.
            // Either way the value is skipped, so the reader stays aligned on the next key.
            switch (index) {
                case 0:
                    // All three section fields use the same parser with the same false flag. Only
                    // the variable receiving the result differs.
                    section = ProfileParsers.parseSection(jsonReader, animationComposition, false);
                    break;
                case 1:
                    mask = ProfileParsers.parseSection(jsonReader, animationComposition, false);
                    break;
                case 2:
                    matte = ProfileParsers.parseSection(jsonReader, animationComposition, false);
                    break;
                case 3:
                    str = jsonReader.nextString();
                    break;
                case 4:
                    recordType = RecordData.RecordType.forId(jsonReader.nextInt());
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        // A key missing from the input passes null for its slot, so RecordData must accept nulls
        // for any of these.
        return new RecordData(str, recordType, section, mask, matte);
    }
}
