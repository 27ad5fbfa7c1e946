/*
 * Builds a SpannableString in which the characters from start up to end get a typeface span with a
 * resolved family name and a relative size span. textSize is a multiplier, where 1.5 means one and
 * a half times the surrounding size.
 */
package com.belvino.batterysp.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

public class SpanUtils {

    static {
        StringResolver.decode("");
    }

    public static SpannableString styleText(String data, float textSize, int start, int end) {

        SpannableString spannableString = new SpannableString(data);

        // An out-of-range start or end makes setSpan throw. The text is then returned with only
        // the spans already set.
        try {
            TypefaceSpan typefaceSpan = new TypefaceSpan(StringResolver.decode(""));
            spannableString.setSpan(typefaceSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(textSize);
            spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
        }
        return spannableString;
    }

}
