/*
 * Reads a process's name from /proc. The constructor reads /proc/<pid>/cmdline with readName and
 * keeps the text before the first NUL, trimmed. An empty result throws PageException, which
 * carries the pid. An IOException comes through when the file cannot be opened or read.
 */
package com.belvino.batterysp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A running process as /proc shows it: its id and its name (the first word of its command line). Processes
 * with no command line (kernel threads) are not apps: PageException.
 */
public class CachePage {
    public final int pid;
    public final String name;

    public CachePage(int pid) throws IOException, PageException {
        this.pid = pid;
        this.name = readName(new File("/proc/" + pid + "/cmdline"));
        if (name.isEmpty()) {
            throw new PageException(pid);
        }
    }

    public static String readName(File cmdline) throws IOException {
        // A single read of at most 512 bytes, so longer command lines are cut.
        byte[] buffer = new byte[512];
        int length;
        try (InputStream in = new FileInputStream(cmdline)) {
            // read gives -1 for an empty file; max turns that into 0, so the name becomes empty.
            length = Math.max(0, in.read(buffer));
        }
        int end = 0;
        // Arguments are separated by NUL bytes, so "com.app:remote\0--x" yields "com.app:remote".
        while (end < length && buffer[end] != 0) {
            end++;
        }
        return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
    }

    public String getFileName() {
        return name;
    }

    public static class PageException extends Exception {
        public PageException(int pid) {
            super(String.valueOf(pid));
        }
    }
}
