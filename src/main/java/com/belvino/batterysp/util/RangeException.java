/*
 * IllegalArgumentException whose message is built at construction from a FileCategory label plus
 * either a numeric value with optional bounds and reason, or a string value. The message is copied
 * into a mutable field so prependMessage can add context later, and getMessage returns that field
 * rather than the message passed to the superclass.
 */
package com.belvino.batterysp.util;

public class RangeException extends IllegalArgumentException {

    public static final long serialVersionUID = 6305711765985447737L;

    public String message;

    /**
     * The label is read while the super call's argument is built, so a null valueFile throws
     * NullPointerException before the exception exists.
     */
    public RangeException(FileCategory valueFile, Number value, String reason) {
        super(buildMessage(valueFile.getLabel(), value, null, null, reason));
        valueFile.getLabel();
        message = super.getMessage();
    }

    public RangeException(FileCategory valueFile, Number value, Number lower, Number upper) {
        super(buildMessage(valueFile.getLabel(), value, lower, upper, null));
        valueFile.getLabel();
        message = super.getMessage();
    }

    public RangeException(FileCategory valueFile, String valueString) {
        super(buildQuotedMessage(valueFile.getLabel(), valueString));
        valueFile.getLabel();
        message = super.getMessage();
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * A null message is replaced by s even when s is null; otherwise a null s leaves the message
     * unchanged, and a non-null s goes in front, joined by a fixed separator.
     */
    public void prependMessage(String s) {
        if (message == null) {
            message = s;
        } else if (s != null) {
            message = s + StringDecoder.decode("") + message;
        }
    }

    public static String buildMessage(String valueName, Number value, Number lower, Number upper, String reason) {
        StringBuilder canonicalMessageBuilder = new StringBuilder();
        canonicalMessageBuilder.append(StringDecoder.decode(""));
        canonicalMessageBuilder.append(value);
        canonicalMessageBuilder.append(StringDecoder.decode(""));
        canonicalMessageBuilder.append(valueName);
        canonicalMessageBuilder.append(' ');
        // The bound text depends on which bounds are present: none, only upper, only lower, or
        // both; the last is appended as lower, a comma, upper and a closing bracket, so lower 1
        // and upper 12 end with 1,12].
        if (lower == null) {
            if (upper == null) {
                canonicalMessageBuilder.append(StringDecoder.decode(""));
            } else {
                canonicalMessageBuilder.append(StringDecoder.decode(""));
                canonicalMessageBuilder.append(upper);
            }
        } else {
            if (upper == null) {
                canonicalMessageBuilder.append(StringDecoder.decode(""));
                canonicalMessageBuilder.append(lower);
            } else {
                canonicalMessageBuilder.append(StringDecoder.decode(""));
                canonicalMessageBuilder.append(lower);
                canonicalMessageBuilder.append(',');
                canonicalMessageBuilder.append(upper);
                canonicalMessageBuilder.append(']');
            }
        }
        // The reason is appended only when given, so the bounds constructor never adds it.
        if (reason != null) {
            canonicalMessageBuilder.append(StringDecoder.decode(""));
            canonicalMessageBuilder.append(reason);
        }
        return canonicalMessageBuilder.toString();
    }

    public static String buildQuotedMessage(String valueName, String valueString) {
        StringBuffer canonicalMessageBuffer = new StringBuffer();
        canonicalMessageBuffer.append(StringDecoder.decode(""));
        if (valueString == null) {
            canonicalMessageBuffer.append(StringDecoder.decode(""));
        } else {
            canonicalMessageBuffer.append('"');
            canonicalMessageBuffer.append(valueString);
            canonicalMessageBuffer.append('"');
        }
        canonicalMessageBuffer
                .append(StringDecoder.decode(""))
                .append(valueName)
                .append(' ')
                .append(StringDecoder.decode(""));
        return canonicalMessageBuffer.toString();
    }
}
