/*
 * Tests whether a host and port answer a probe. probeWithRetries submits ProbeTask jobs to a
 * single-thread executor, and each job calls checkOnce through runCheck. checkOnce opens a
 * ProbeStream on the URL built from host, port and expectedResponse. It reads as many bytes as
 * probePayload holds and compares them with the payload. Timeouts and errors are logged and
 * retried with a doubled timeout, and after the last attempt the failure is logged with the
 * proxies chosen for that URL.
 */
package com.belvino.batterysp.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class NetworkProbe {
    public static final String probePayload;
    public static final String expectedResponse;
    public static final Logger3 log = KeyProvider.getLogger(StringDecoder.decode(""));
    /**
     * There is one worker thread, so attempts run one at a time. A timed-out attempt is not
     * cancelled and keeps the thread until its check returns, which delays the next attempt.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final String host;
    public final int port;

    public NetworkProbe(String host, int port) {
        Preconditions.checkNotNull(host);
        this.host = host;
        this.port = port;
    }

    /**
     * Returns true on the first attempt whose check reports a match. count must be at least 1 and
     * timeoutMs must be positive.
     */
    public boolean probeWithRetries(int count, int timeoutMs) {
        Preconditions.checkArgument(count >= 1);
        Preconditions.checkArgument(timeoutMs > 0);
        int counter = 0;
        while (counter < count) {
            try {
                // get waits up to timeoutMs. A false result, meaning a mismatch, falls through to
                // the next attempt.
                if (executor.submit(new ProbeTask()).get(timeoutMs, TimeUnit.MILLISECONDS)) {
                    return true;
                }
            } catch (TimeoutException e) {
                log.verbose(StringDecoder.decode("") + counter
                    + StringDecoder.decode("") + timeoutMs + StringDecoder.decode(""));
            } catch (InterruptedException | ExecutionException e) {
                log.error(StringDecoder.decode(""), e);
            }
            ++counter;
            // each retry doubles the wait
            timeoutMs *= 2;
        }
        // timeoutMs was already doubled after the last attempt, so halving it gives that attempt's
        // wait. For example, count 3 starting at 100 waits 100, 200 and 400, ends at 800 and
        // reports 400.
        String raw = String.format(Locale.US,
            StringDecoder.decode(""),
            counter, timeoutMs / 2, selectProxies());
        log.error(raw, new StreamException(raw));
        return false;
    }

    /**
     * A StreamException from reading is logged and yields false. The stream is closed in every
     * case.
     */
    public final boolean checkOnce() throws StreamException {
        String rawUrl = buildUrl();
        ProbeStream stream = new ProbeStream(rawUrl);
        boolean success = false;
        try {
            byte[] expected = probePayload.getBytes();
            stream.seek(0);
            // The buffer is sized to the payload, so only that many leading bytes of the reply are
            // compared.
            byte[] actual = new byte[expected.length];
            stream.read(actual);
            success = Arrays.equals(expected, actual);
            log.debug(StringDecoder.decode("") + new String(actual)
                + StringDecoder.decode("") + success);
        } catch (StreamException e) {
            log.error(StringDecoder.decode(""), e);
        } finally {
            stream.close();
        }
        return success;
    }

    public final String buildUrl() {
        return String.format(Locale.US, StringDecoder.decode(""), host, port, expectedResponse);
    }

    /**
     * Asks the default ProxySelector which proxies it would use for the probe URL. A URL that is
     * not a valid URI becomes an IllegalStateException.
     */
    public final List<Proxy> selectProxies() {
        try {
            URI uri = new URI(buildUrl());
            ProxySelector ps = ProxySelector.getDefault();
            return ps.select(uri);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a fixed prefix and then the payload, both encoded with the platform default charset.
     */
    public void writeProbe(Socket socket) throws IOException {
        OutputStream stream = socket.getOutputStream();
        stream.write(StringDecoder.decode("").getBytes());
        stream.write(probePayload.getBytes());
    }

    public boolean matchesExpected(String actual) {
        return expectedResponse.equals(actual);
    }


    public static boolean runCheck(NetworkProbe probe) throws StreamException {
        return probe.checkOnce();
    }

    static {
        probePayload = StringDecoder.decode("");
        expectedResponse = StringDecoder.decode("");
    }

    /**
     * This is an inner class, so each task checks the host and port of its enclosing probe.
     */
    public class ProbeTask implements Callable<Boolean> {
        public ProbeTask() {
        }

        @Override // java.util.concurrent.Callable
        public Boolean call() throws Exception {
            return runCheck(NetworkProbe.this);
        }
    }
}
