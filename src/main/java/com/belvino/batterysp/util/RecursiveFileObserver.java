/*
 * Walks the root breadth-first in startWatching and keeps one FileObserver per folder in a map
 * keyed by path. Each observer watches new or moved-in folders and reports 1, and for deletes and
 * moves out it drops the observers of that path and everything under it and reports 2. Every
 * change to the map is synchronized on this object; stopWatching stops and forgets all observers.
 */
package com.belvino.batterysp.util;

import android.os.FileObserver;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Watches a folder and every folder under it; tells its listener of files made (1) and removed (2).
 */
public class RecursiveFileObserver {
    /**
     * Covers exactly the four events onEvent acts on; any other event in a caller's mask reaches
     * onEvent and is ignored there.
     */
    public static final int EVENT_MASK = FileObserver.CREATE | FileObserver.DELETE
            | FileObserver.MOVED_FROM | FileObserver.MOVED_TO;

    public interface FileEventListener {
        void onFileEvent(String fullPath, int event);
    }

    public final String root;
    public final int mask;
    public final Map<String, FileObserver> observers = new HashMap<>();
    public FileEventListener listener;

    public RecursiveFileObserver(String root, int mask) {
        this.root = root;
        this.mask = mask;
    }

    public void setListener(FileEventListener listener) {
        this.listener = listener;
    }

    public synchronized void startWatching() {
        LinkedList<File> folders = new LinkedList<>();
        folders.add(new File(root));
        while (!folders.isEmpty()) {
            File folder = folders.removeFirst();
            watch(folder.getAbsolutePath());
            File[] children = folder.listFiles();
            // listFiles gives null for an unreadable folder or an IO error; that folder stays
            // watched, but its children are not walked.
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    folders.add(child);
                }
            }
        }
    }

    public synchronized void stopWatching() {
        for (FileObserver observer : observers.values()) {
            observer.stopWatching();
        }
        observers.clear();
    }

    public synchronized void watch(final String folder) {
        if (observers.containsKey(folder)) {
            return;
        }
        FileObserver observer = new FileObserver(folder, mask) {
            @Override
            public void onEvent(int event, String name) {
                // Events about the watched folder itself come with no name and are dropped.
                if (name == null) {
                    return;
                }
                String fullPath = folder + File.separator + name;
                // Masking with ALL_EVENTS strips extra flag bits, such as the one marking a
                // directory, so the plain event value can be compared.
                int kind = event & FileObserver.ALL_EVENTS;
                if (kind == FileObserver.CREATE || kind == FileObserver.MOVED_TO) {
                    // Only a new folder gets an observer; plain files are just reported.
                    if (new File(fullPath).isDirectory()) {
                        watch(fullPath);
                    }
                    notifyListener(fullPath, 1);
                } else if (kind == FileObserver.DELETE || kind == FileObserver.MOVED_FROM) {
                    unwatch(fullPath);
                    notifyListener(fullPath, 2);
                }
            }
        };
        observers.put(folder, observer);
        observer.startWatching();
    }

    private synchronized void unwatch(String path) {
        // The prefix ends in the separator so that dropping /a/b leaves /a/bc watched.
        String prefix = path + File.separator;
        Iterator<Map.Entry<String, FileObserver>> it = observers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, FileObserver> entry = it.next();
            if (entry.getKey().equals(path) || entry.getKey().startsWith(prefix)) {
                entry.getValue().stopWatching();
                it.remove();
            }
        }
    }

    public void notifyListener(String fullPath, int event) {
        // Reads the listener once, so a setListener(null) from another thread cannot clear it
        // between the check and the call.
        FileEventListener l = listener;
        if (l != null) {
            l.onFileEvent(fullPath, event);
        }
    }
}
