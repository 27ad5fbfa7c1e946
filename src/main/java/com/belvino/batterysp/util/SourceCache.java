/*
 * Serves one source url to the proxy's HTTP clients, one request at a time because process is
 * synchronized. A complete cache file is streamed from the requested offset. Otherwise the part
 * already cached is sent from disk, and the rest is read from the source, appended to the cache
 * and sent. Listeners get the cached percentage after each chunk, and 100 when the file is whole;
 * cachedBytes keeps the latest count for getCachedBytes.
 */
package com.belvino.batterysp.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The proxy's cache of one source url: answers each request from the cache file, filling it from the source
 * as far as the request needs, and tells the listeners how much is cached.
 */
public class SourceCache {

    public final String url;
    public final ProxyConfig config;
    /**
     * Copy-on-write so that listeners can be added from other threads while notifyListeners
     * iterates without a lock.
     */
    public final List<FileResultListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because process writes it under the lock, while getCachedBytes reads it without
     * one.
     */
    public volatile long cachedBytes;

    public SourceCache(String url, ProxyConfig config) {
        this.url = Preconditions.checkNotNull(url);
        this.config = Preconditions.checkNotNull(config);
    }

    public void addListener(FileResultListener listener) {
        listeners.add(listener);
    }

    public int getCachedBytes() {
        // Clamped to int: a 3,000,000,000-byte file reports 2147483647.
        return (int) Math.min(Integer.MAX_VALUE, cachedBytes);
    }

    public synchronized void process(HttpRequest request, Socket socket) throws StreamException, IOException {
        File file = config.cacheFile(url);
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        // An existing cache file at the url's path is treated as complete and served as it is.
        if (file.exists()) {
            serveCached(file, request, out);
            // Marks the file as used with config.diskUsage after serving.
            config.diskUsage.touchFile(file);
        } else {
            serveFromSource(file, request, out);
        }
        // The buffered stream is never closed here, so it must be flushed; the socket stays with
        // the caller.
        out.flush();
    }

    /** The whole source is in the cache file: the requested range comes from it. */
    public final void serveCached(File file, HttpRequest request, OutputStream out) throws IOException {
        long length = file.length();
        cachedBytes = length;
        // A range past the end is clamped: offset 5000 on a 4000-byte file sends Content-Length 0
        // and no body.
        long offset = Math.min(request.rangeOffset, length);
        writeHeaders(out, request, length, offset, CodecUtils.mimeTypeFromUrl(url));
        byte[] buffer = new byte[8 * 1024];
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            raf.seek(offset);
            int read;
            while ((read = raf.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            raf.close();
        }
        notifyListeners(file, 100);
    }

    /** The cache file is partial: what it holds is sent, the rest is read from the source, kept and sent. */
    public final void serveFromSource(File file, HttpRequest request, OutputStream out)
            throws StreamException, IOException {
        ChunkedStream cache = new PartialFile(file, config.diskUsage);
        ProbeStream source = new ProbeStream(url, config.sourceStorage, config.headerInjector);
        try {
            // available is how much the partial cache already holds; seeking the source there
            // means only the missing bytes are fetched.
            long available = cache.available();
            source.seek(available);
            // A negative length means the size is unknown; writeHeaders then leaves out
            // Content-Length and Content-Range.
            long length = source.length();
            long offset = request.rangeOffset;
            String mime = source.getMime() != null ? source.getMime() : CodecUtils.mimeTypeFromUrl(url);
            // The header offset is clamped to length, and to 0 when the length is unknown.
            writeHeaders(out, request, length, Math.min(offset, Math.max(length, 0)), mime);
            byte[] buffer = new byte[8 * 1024];
            // Phase one sends cached bytes from the requested offset; an offset at or past
            // available skips this loop.
            while (offset < available) {
                int read = cache.read(buffer, offset, (int) Math.min(buffer.length, available - offset));
                if (read <= 0) {
                    break;
                }
                out.write(buffer, 0, read);
                offset += read;
            }
            int read;
            while ((read = source.read(buffer)) != -1) {
                // Every source chunk is appended to the cache, whether or not the client needs it.
                cache.write(buffer, read);
                long end = cache.available();
                // start and end are the chunk's positions in the cache, and only the part at or
                // after offset is sent. With offset 10000 and available 4096, the chunk 4096 to
                // 12288 skips 5904 bytes, sends 2288, and offset becomes 12288.
                long start = end - read;
                if (end > offset) {
                    int skip = (int) Math.max(0, offset - start);
                    out.write(buffer, skip, read - skip);
                    offset = end;
                }
                cachedBytes = end;
                // Percent of the total: 12288 of 49152 bytes gives 25; an unknown or zero length
                // reports 0.
                notifyListeners(file, length > 0 ? (int) (end * 100 / length) : 0);
            }
            // Only a source of known length that was read in full is marked complete; after that,
            // the finished file is reported at the url's cache path.
            if (length > 0 && cache.available() == length) {
                cache.complete();
                notifyListeners(config.cacheFile(url), 100);
            }
        } finally {
            // Both streams are closed even when a read fails; without complete, the cache stays
            // partial.
            source.close();
            cache.close();
        }
    }

    public final void writeHeaders(OutputStream out, HttpRequest request, long length, long offset, String mime)
            throws IOException {
        boolean known = length >= 0;
        // The status follows request.partial, not whether the offset is 0.
        StringBuilder headers = new StringBuilder(request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n")
                .append("Accept-Ranges: bytes\n");
        if (known) {
            // The bytes from offset to the end: length 4000 and offset 1000 give 3000.
            headers.append(String.format(Locale.US, "Content-Length: %d\n", length - offset));
        }
        if (known && request.partial) {
            // The range end is inclusive: "bytes 1000-3999/4000".
            headers.append(String.format(Locale.US, "Content-Range: bytes %d-%d/%d\n", offset, length - 1, length));
        }
        if (mime != null) {
            headers.append("Content-Type: ").append(mime).append('\n');
        }
        // A blank line ends the header block; the body follows on the same stream.
        out.write(headers.append('\n').toString().getBytes("UTF-8"));
    }

    public final void notifyListeners(File file, int percents) {
        for (FileResultListener listener : listeners) {
            // Runs on the serving thread while process holds the lock, so a slow listener delays
            // the response.
            listener.onFileReady(file, url, percents);
        }
    }
}
