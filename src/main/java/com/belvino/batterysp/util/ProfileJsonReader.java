/*
 * Reads one JSON object into a ProfileResult. Each key maps to a status string, a meta section, an
 * extra section, or a value to skip. Meta and extra parsing goes to ProfileParsers with the same
 * reader and composition, so each of those parsers starts at its key's value. Absent sections stay
 * null in the result, and a repeated key overwrites the earlier value.
 */
package com.belvino.batterysp.util;

import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;

public class ProfileJsonReader
{

    public ProfileJsonReader()
    {
    }

    public static ProfileResult readProfile(JsonReader jsonreader, AnimationComposition animationcomposition)
        throws IOException
    {
        // The reader must sit at the start of an object; beginObject and the final endObject
        // consume its braces.
        jsonreader.beginObject();
        ProfileResult.Status status = null;
        ProfileMeta profilemeta = null;
        ProfileExtra profileextra = null;
        while (jsonreader.hasNext())
        {
            String name = jsonreader.nextName();
            // Keys are matched by hash code first, then by the exact string
            int keyIndex;
            switch (name.hashCode())
            {
            case 3357091:
                keyIndex = name.equals(Const.get("")) ? 0 : -1;
                break;

            case 3588:
                keyIndex = name.equals(Const.get("")) ? 1 : -1;
                break;

            case 111:
                keyIndex = name.equals(Const.get("")) ? 2 : -1;
                break;

            default:
                keyIndex = -1;
                break;
            }
            switch (keyIndex)
            {
            case 0:
            {
                String value = jsonreader.nextString();
                int valueIndex;
                // Status text uses the same hash-then-equals matching; indexes 0, 1 and 2 map to
                // NONE, SUCCESS and WARNING below.
                switch (value.hashCode())
                {
                case 97:
                    valueIndex = value.equals(Const.get("")) ? 0 : -1;
                    break;

                case 105:
                    valueIndex = value.equals(Const.get("")) ? 2 : -1;
                    break;

                case 115:
                    valueIndex = value.equals(Const.get("")) ? 1 : -1;
                    break;

                default:
                    valueIndex = -1;
                    break;
                }
                switch (valueIndex)
                {
                case 0:
                    status = ProfileResult.Status.NONE;
                    break;

                case 1:
                    status = ProfileResult.Status.SUCCESS;
                    break;

                case 2:
                    // A warning status also records a warning on the composition.
                    animationcomposition.addWarning(Const.get(""));
                    status = ProfileResult.Status.WARNING;
                    break;

                default:
                    // Unrecognized status text is logged with the key name and treated as NONE
                    // instead of failing.
                    Log.w(Const.get(""), Const.get("") + name + Const.get(""));
                    status = ProfileResult.Status.NONE;
                    break;
                }
                break;
            }

            case 1:
                profilemeta = ProfileParsers.parseMeta(jsonreader, animationcomposition);
                break;

            case 2:
                profileextra = ProfileParsers.parseExtra(jsonreader, animationcomposition);
                break;

            default:
                // skipValue consumes the whole value of an unknown key, nested or not, keeping the
                // reader aligned for the next name.
                jsonreader.skipValue();
                break;
            }
        }
        jsonreader.endObject();
        return new ProfileResult(status, profilemeta, profileextra);
    }

}
