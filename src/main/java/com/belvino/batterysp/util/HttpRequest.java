/*
 * parse reads header lines up to the first empty one or the end of the stream, joins them with
 * newlines and hands them to the constructor, which takes the path after "GET /" and the start of
 * any Range header.
 */
package com.belvino.batterysp.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A GET request the video cache proxy received: the source url it asks for and the byte it starts at. */
public class HttpRequest {

    public static final Pattern RANGE = Pattern.compile("[Rr]ange:[ ]?bytes=(\\d*)-");
    /**
     * Greedy: the path runs to the last " HTTP" on the line, and it is kept as sent, without
     * decoding.
     */
    public static final Pattern URI = Pattern.compile("GET /(.*) HTTP");

    public final String uri;
    public final long rangeOffset;
    public final boolean partial;

    public HttpRequest(String request) {
        Matcher range = RANGE.matcher(request);
        // Example: "Range: bytes=1024-" gives offset 1024, so rangeOffset 1024 and partial true;
        // no Range header, or "bytes=-500" with an empty start, gives -1, so rangeOffset 0 and
        // partial false. Digits too large for a long make parseLong throw.
        long offset = range.find() && !range.group(1).isEmpty() ? Long.parseLong(range.group(1)) : -1;
        this.rangeOffset = Math.max(0, offset);
        this.partial = offset >= 0;
        Matcher uri = URI.matcher(request);
        if (!uri.find()) {
            // A request without a GET line throws, carrying the whole request text.
            throw new IllegalArgumentException(request);
        }
        this.uri = uri.group(1);
    }

    public static HttpRequest parse(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder request = new StringBuilder();
        String line;
        // readLine returns null at the end of the stream, which isEmpty also treats as the end of
        // the headers.
        while (!TextUtils.isEmpty(line = reader.readLine())) {
            request.append(line).append('\n');
        }
        return new HttpRequest(request.toString());
    }

    @Override
    public String toString() {
        return uri + " @" + rangeOffset + (partial ? " partial" : "");
    }
}
