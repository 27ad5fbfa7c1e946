/*
 * Runs a local HTTP proxy. The constructor binds a server socket on a free port, starts an accept
 * thread, waits until that thread runs, then pings itself. Each accepted socket goes to an
 * 8-thread pool. Its request is parsed, then either answered as a ping probe or handed to a
 * per-URL SourceCache that is created on demand and kept in clients. resolveUrl returns a file URI
 * for cached content, else the proxy URL when the ping succeeds, else the original URL. getClient,
 * subscribe and getCacheSize share lock, so creating clients and summing them do not race.
 */
package com.belvino.batterysp.util;

import static com.belvino.batterysp.util.Preconditions.checkAllNotNull;
import static com.belvino.batterysp.util.Preconditions.checkNotNull;
import static com.belvino.batterysp.util.Preconditions.checkNotNullWithMessage;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProxyServer {

    public static final Logger3 LOG = KeyProvider.getLogger(StringDecoder.decode(""));
    public static final String HOST = StringDecoder.decode("");

    public final ExecutorService executor;
    public final Map<String, SourceCache> clients = new ConcurrentHashMap<>();
    public final ServerSocket serverSocket;
    public final int port;
    public final Thread acceptThread;
    public final ProxyConfig config;
    public final NetworkProbe pinger;
    public final Object lock = new Object();

    public ProxyServer(ProxyConfig config) {
        // A fixed pool of 8 threads caps how many requests are handled at once; further sockets
        // wait in the pool's queue.
        this.executor = Executors.newFixedThreadPool(8);
        this.config = checkNotNull(config);
        try {
            InetAddress inetAddress = InetAddress.getByName(StringDecoder.decode(""));
            // Port 0 lets the system pick a free port, with a backlog of 8 pending connections;
            // the actual port is read back just below.
            this.serverSocket = new ServerSocket(0, 8, inetAddress);
            this.port = serverSocket.getLocalPort();
            PrefsStore.put(StringDecoder.decode(""), port);
            // AcceptStarter counts this latch down right before entering the accept loop, so await
            // returns once that thread is running.
            CountDownLatch startSignal = new CountDownLatch(1);
            this.acceptThread = new Thread(new AcceptStarter(startSignal));
            this.acceptThread.start();
            startSignal.await(); // freeze thread, wait for server starts
            // The probe needs the bound port, so it can only be created after the socket exists.
            this.pinger = new NetworkProbe(StringDecoder.decode(""), port);
            LOG.debug(StringDecoder.decode("") + pingProxy());
        } catch (IOException | InterruptedException e) {
            executor.shutdown();
            throw new IllegalStateException(StringDecoder.decode(""), e);
        }
    }

    public static final class Builder {

        public File cacheRoot;
        public NameResolver fileNameGenerator;
        public DiskUsage diskUsage;
        public EntryStore sourceStorage;
        public MapSource headerInjector;

        /**
         * Defaults: storage and cache directory from the context, a 512 MB LruDiskUsage,
         * FileExtensionNamer names and DefaultMapSource.
         */
        public Builder(Context context) {
            this.sourceStorage = ServiceFactory.createForContext(context);
            this.cacheRoot = CacheDirProvider.getCacheDir(context);
            this.diskUsage = new LruDiskUsage(512 * 1024 * 1024); // 512 MB (536870912 bytes)
            this.fileNameGenerator = new FileExtensionNamer();
            this.headerInjector = new DefaultMapSource();
        }

        /**
         * Replaces the default LruDiskUsage with a FileCountDiskUsage built from maxSize;
         * whichever policy is set last goes into the config.
         */
        public Builder setMaxCacheSize(int maxSize) {
            this.diskUsage = new FileCountDiskUsage(maxSize);
            return this;
        }

        /**
         * Passes the current field values, so setter calls made later affect only configs built
         * afterwards.
         */
        public final ProxyConfig buildConfig() {
            return new ProxyConfig(
                    cacheRoot,
                    fileNameGenerator,
                    diskUsage,
                    sourceStorage,
                    headerInjector
            );
        }

        public ProxyServer build() {
            ProxyConfig config = buildConfig();
            return new ProxyServer(config);
        }
    }

    /**
     * Always allows the cached file to be returned when one exists.
     */
    public String getProxyUrl(String url) {
        return resolveUrl(url, true);
    }

    /**
     * Existence of the file named by the resolver is the only cache test; a null url is rejected
     * first.
     */
    public boolean isCached(String url) {
        checkNotNullWithMessage(url, StringDecoder.decode(""));
        return getCacheFile(url).exists();
    }

    /**
     * Passes 3 and 70 to probeWithRetries; this runs at construction and on every uncached
     * resolveUrl, so those calls can block on the probe.
     */
    public final boolean pingProxy() {
        int lastValue = 3;
        int interval = 70;
        return pinger.probeWithRetries(lastValue, interval);
    }

    /**
     * Runs on acceptThread until it is interrupted. An IOException from accept ends the loop for
     * good, so after it no further connections are taken.
     */
    public final void acceptConnections() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Socket socket = serverSocket.accept();
                LOG.warn(StringDecoder.decode("") + socket);
                executor.submit(new SocketProcessor(socket));
            }
        } catch (IOException e) {
            logError(new StreamException(StringDecoder.decode(""), e));
        }
    }

    public final void processRequest(Socket socket) {
        try {
            HttpRequest request = HttpRequest.parse(socket.getInputStream());
            LOG.warn(StringDecoder.decode("") + request);
            // The request URI carries the original URL encoded by formatUrl, so it is decoded back
            // here before lookup.
            String url = CodecUtils.urlDecode(request.uri);
            if (pinger.matchesExpected(url)) {
                pinger.writeProbe(socket);
            } else {
                SourceCache client = getClient(url);
                client.process(request, socket);
            }
        } catch (SocketException e) {
            LOG.warn(StringDecoder.decode(""));
        } catch (StreamException | IOException e) {
            logError(new StreamException(StringDecoder.decode(""), e));
        } finally {
            closeSocketAndStreams(socket);
            LOG.warn(StringDecoder.decode("") + getCacheSize());
        }
    }

    /**
     * Input, then output, then close; each step catches its own errors, so a failure in one does
     * not skip the rest.
     */
    public final void closeSocketAndStreams(Socket socket) {
        shutdownInput(socket);
        shutdownOutput(socket);
        closeSocket(socket);
    }

    public final void shutdownInput(Socket socket) {
        try {
            if (!socket.isInputShutdown()) {
                socket.shutdownInput();
            }
        } catch (SocketException e) {
            LOG.warn(StringDecoder.decode(""));
        } catch (IOException e) {
            logError(new StreamException(StringDecoder.decode(""), e));
        }
    }

    public final void shutdownOutput(Socket socket) {
        try {
            if (!socket.isOutputShutdown()) {
                socket.shutdownOutput();
            }
        } catch (IOException e) {
            LOG.info(StringDecoder.decode(""), e.getMessage());
        }
    }

    public final void closeSocket(Socket socket) {
        try {
            if (!socket.isClosed()) {
                socket.close();
            }
        } catch (IOException e) {
            logError(new StreamException(StringDecoder.decode(""), e));
        }
    }

    /**
     * The get-then-put pair runs under lock, so two threads asking for the same URL share one
     * SourceCache; entries are never removed here.
     */
    public final SourceCache getClient(String url) throws StreamException {
        synchronized (lock) {
            SourceCache client = clients.get(url);
            if (client == null) {
                client = new SourceCache(url, config);
                clients.put(url, client);
            }
            return client;
        }
    }

    public void subscribe(FileResultListener listener, String url) {
        checkAllNotNull(listener, url);
        // getClient synchronizes on the same lock again, which works because Java monitors are
        // reentrant. If creating the client fails, the error is logged and the listener is not
        // added.
        synchronized (lock) {
            try {
                SourceCache client = getClient(url);
                client.addListener(listener);
            } catch (StreamException e) {
                LOG.warn(StringDecoder.decode(""), e);
            }
        }
    }

    /**
     * Example: a cached URL gives a file: URI and its file is touched. An uncached URL gives the
     * formatted proxy URL when the ping succeeds, or the URL unchanged when it fails.
     */
    public String resolveUrl(String url, boolean shouldUseCacheLocation) {
        if (shouldUseCacheLocation && isCached(url)) {
            File cacheFile = getCacheFile(url);
            touchFile(cacheFile);
            return Uri.fromFile(cacheFile).toString(); // file:....
        }
        return pingProxy() ? formatUrl(url) : url;
    }

    public final String formatUrl(String url) {
        // Combines HOST, the bound port and the URL-encoded original; processRequest decodes it
        // back.
        return String.format(Locale.US, StringDecoder.decode(""), HOST, port, CodecUtils.urlEncode(url));
    }

    public final File getCacheFile(String url) {
        File cacheDir = config.cacheRoot;
        NameResolver nameResolver = config.fileNameGenerator;
        // The same url always resolves through the same resolver, so isCached and resolveUrl agree
        // on one file.
        String cacheFileName = nameResolver.resolveName(url);
        return new File(cacheDir, cacheFileName);
    }

    public final void touchFile(File file) {
        try {
            DiskUsage diskUsage = config.diskUsage;
            diskUsage.touchFile(file);
        } catch (IOException e) {
            LOG.error(StringDecoder.decode("") + file, e);
        }
    }

    public final void logError(Throwable error) {
        LOG.error(StringDecoder.decode(""), error);
    }

    public final int getCacheSize() {
        // Sums getCachedBytes over every client into an int while holding lock.
        synchronized (lock) {
            int result = 0;
            for (SourceCache client : clients.values()) {
                result += client.getCachedBytes();
            }
            return result;
        }
    }

    /**
     * Runs processRequest for one accepted socket on a pool thread.
     */
    public final class SocketProcessor implements Runnable {

        public final Socket socket;

        public SocketProcessor(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            processRequest(socket);
        }
    }

    public final class AcceptStarter implements Runnable {

        public final CountDownLatch latch;

        public AcceptStarter(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void run() {
            // Counting down before the blocking loop is what lets the constructor go on to ping
            // the server.
            latch.countDown();
            acceptConnections();
        }
    }
}
