/*
 * Opens a new HTTP connection to the url on each seek, adding headers from the MapSource, plus a
 * Range header when the offset is past byte 0, and keeps the response stream for read. Every open
 * records the url's length and content type in the EntryStore, so length() and getMime() can
 * answer from the stored entry without a new request. seek must come before read; close drops both
 * the connection and the stream.
 */
package com.belvino.batterysp.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Reads a source url over HTTP from a given offset; remembers its length and mime type in an EntryStore. */
public class ProbeStream {

    public final String url;
    public final EntryStore store;
    public final MapSource headers;
    public HttpURLConnection connection;
    public InputStream input;
    public CachedItem info;

    public ProbeStream(String url) {
        this(url, new DefaultEntryStore(), new DefaultMapSource());
    }

    public ProbeStream(String url, EntryStore store, MapSource headers) {
        this.url = url;
        this.store = store;
        this.headers = headers;
        // An entry stored by an earlier open is picked up here, so length() may not need the
        // network at all.
        this.info = store.getEntry(url);
    }

    /** Opens the source at the given byte. */
    public void seek(long offset) throws StreamException {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> header : headers.fetchMap(url).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            long contentLength = connection.getContentLength();
            // A 200 reply carries the whole length, while a 206 reply carries only the rest, so
            // the offset is added back: 1000 bytes left from offset 500 gives 1500. Any other code
            // keeps the earlier stored length, or -1 when there is none.
            long length = code == HttpURLConnection.HTTP_OK ? contentLength
                    : code == HttpURLConnection.HTTP_PARTIAL ? contentLength + offset
                    : info != null ? info.timestamp : -1;
            input = new BufferedInputStream(connection.getInputStream());
            info = new CachedItem(url, length, connection.getContentType());
            store.putEntry(url, info);
        } catch (IOException | RuntimeException e) {
            // Any IO or runtime failure, a malformed url or a non-HTTP connection among them,
            // comes out as one StreamException that names the url and the offset.
            throw new StreamException("Error opening " + url + " at " + offset, e);
        }
    }

    public int read(byte[] buffer) throws StreamException {
        if (input == null) {
            throw new StreamException("Not opened: " + url);
        }
        try {
            return input.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new StreamException("Error reading " + url, e);
        }
    }

    /** The source length in bytes, -1 when the server doesn't tell. */
    public long length() throws StreamException {
        // With no stored entry this opens from byte 0 only to read the headers, then closes again.
        if (info == null) {
            seek(0);
            close();
        }
        return info.timestamp;
    }

    public String getMime() {
        return info == null ? null : info.value;
    }

    public void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
            input = null;
        }
    }
}
