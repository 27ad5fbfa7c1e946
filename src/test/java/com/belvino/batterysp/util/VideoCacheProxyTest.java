/*
 * The setup writes a 1000-byte pattern into a temporary cache folder, under the one name that the
 * config's name function gives every URL. serve parses a raw HTTP request and hands it, with the
 * accepted end of a loopback socket pair, to SourceCache.process. It then reads the response from
 * the client end and splits it into head and body. The first two tests check the status, length
 * and range headers, and the body bytes, for a ranged and a plain request. The third test sets
 * file times directly and checks which files FileCountDiskUsage(3) leaves.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * The charging-animation screen plays its videos through the cache proxy (CacheManager -> ProxyServer ->
 * SourceCache): a request for a cached video is answered from the cache file, from the byte it asks for, and the
 * cache folder keeps no more files than its limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCacheProxyTest {
    /**
     * The reserved .invalid domain never resolves, so the bodies checked below can only come from
     * the cache file.
     */
    private static final String URL = "http://videos.invalid/charge/clip.mp4";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File cacheDir;
    private ProxyConfig config;
    private final byte[] video = new byte[1000];

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < video.length; i++) {
            // Each byte is (i * 7) mod 256, so the values within any 256-byte stretch differ, and
            // a wrong start offset shows up. For example, byte 600 is 4200 mod 256 = 104.
            video[i] = (byte) (i * 7);
        }
        cacheDir = folder.newFolder("video-cache");
        // The name function ignores the URL, so the request for URL maps to the clip.mp4 written
        // just below.
        config = new ProxyConfig(cacheDir, url -> "clip.mp4", new LruDiskUsage(1 << 20),
                new DefaultEntryStore(), new DefaultMapSource());
        write(new File(cacheDir, "clip.mp4"), video);
    }

    @Test
    public void rangeOfCachedVideoIsServedFromTheCacheFile() throws Exception {
        // An open-ended range asks for everything from byte 600: 1000 − 600 = 400 bytes, and bytes
        // 600 to 999 of 1000.
        String[] response = serve("GET /clip HTTP/1.1\r\nHost: 127.0.0.1\r\nRange: bytes=600-\r\n\r\n");

        assertTrue(response[0], response[0].startsWith("HTTP/1.1 206"));
        // Header lines are expected to end in a bare "\n", the same ending serve splits the head
        // on.
        assertTrue(response[0], response[0].contains("Content-Length: 400\n"));
        assertTrue(response[0], response[0].contains("Content-Range: bytes 600-999/1000\n"));
        // ISO-8859-1 maps each byte to one char and back, so the body's bytes round-trip exactly.
        assertArrayEquals(Arrays.copyOfRange(video, 600, 1000), response[1].getBytes("ISO-8859-1"));
    }

    @Test
    public void requestWithoutRangeGetsTheWholeCachedVideo() throws Exception {
        String[] response = serve("GET /clip HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n");

        assertTrue(response[0], response[0].startsWith("HTTP/1.1 200"));
        assertTrue(response[0], response[0].contains("Content-Length: 1000\n"));
        assertFalse(response[0], response[0].contains("Content-Range"));
        assertArrayEquals(video, response[1].getBytes("ISO-8859-1"));
    }

    @Test
    public void cacheFolderKeepsTheMostRecentlyUsedFilesUpToItsLimit() throws IOException {
        // clip.mp4 gets the oldest time (500,000 ms), making it first in line for removal.
        assertTrue(new File(cacheDir, "clip.mp4").setLastModified(500_000L));
        File[] files = new File[4];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(cacheDir, "v" + i + ".mp4");
            write(files[i], new byte[10]);
            // v0 to v3 get times of 1,000,000 to 4,000,000 ms in order.
            assertTrue(files[i].setLastModified(1_000_000L * (i + 1)));
        }
        assertTrue(files[1].setLastModified(9_000_000L)); // used again lately

        // Oldest to newest, the five files are clip (0.5M), v0 (1M), v2 (3M), v3 (4M) and v1 (9M).
        // With a limit of 3, the test expects clip and v0 gone and v2, v3 and v1 kept.
        new FileCountDiskUsage(3).touchFile(files[3]);

        assertEquals(3, cacheDir.list().length);
        assertTrue(files[3].exists());
        assertTrue(files[1].exists());
        assertFalse(files[0].exists());
        assertFalse(new File(cacheDir, "clip.mp4").exists());
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Runs one request through the video's cache on a loopback connection: the response head and body. */
    private String[] serve(String request) throws Exception {
        // The request is parsed from bytes before any socket is opened, so process receives an
        // already parsed request.
        HttpRequest parsed = HttpRequest.parse(new ByteArrayInputStream(request.getBytes("UTF-8")));
        // Port 0 picks a free port on loopback. Resources open in order, so the client connects
        // before accept is called, and accept returns at once without a second thread.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
             Socket accepted = listener.accept()) {
            // The test reads only after process returns, so it relies on process writing the whole
            // response on this thread.
            new SourceCache(URL, config).process(parsed, accepted);
            // Sends end-of-stream to the client. Without it the read loop below would block,
            // because both sockets stay open until the try block ends.
            accepted.shutdownOutput();
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            InputStream in = client.getInputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                received.write(buffer, 0, read);
            }
            String response = new String(received.toByteArray(), "ISO-8859-1");
            // The + 2 skips the blank line, so the body starts at its first byte.
            int split = response.indexOf("\n\n") + 2;
            return new String[]{response.substring(0, split), response.substring(split)};
        }
    }
}
