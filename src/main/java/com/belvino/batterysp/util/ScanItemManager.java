/*
 * Keeps a fixed list of scan items, one per label, and a saved, shuffled order of their index keys
 * stored as one joined string in AppPrefs. loadItems reads up to VirusScanPresenter.startIndex
 * keys from the front once, caches them in lastSelection and marks the matching items as selected.
 * syncSelection then drops those keys from the saved list, or reshuffles when none would remain.
 * It also clears the cache, so the next load takes the new front of the list.
 */
package com.belvino.batterysp.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.belvino.batterysp.modules.viruskillnew.presenter.VirusScanPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ScanItemManager {

    public static ScanItemManager instance;
    /**
     * The list is sized from labels. That works because labels is static and is set before any
     * instance field, even though it is declared later.
     */
    public List<ScanItem> items = new ArrayList<>(labels.length);
    public List<String> itemKeys = new ArrayList<>(labels.length);
    public ArrayList<ScanItem> selectedItems = new ArrayList<>();
    public String[] lastSelection;

    public ScanItemManager() {
        initItems();
    }

    public static ScanItemManager getInstance() {
        if (instance == null) {
            instance = new ScanItemManager();
        }
        return instance;
    }

    public static final String[] labels = {StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")};

    public ArrayList<ScanItem> getSelectedItems() {
        return selectedItems;
    }

    public final void initItems() {
        int i = 0;
        for (String label : labels) {
            ScanItem item = new ScanItem();
            item.index = i;
            item.label = label;
            items.add(item);
            itemKeys.add(String.valueOf(i));
            i++;
        }

        // Shuffles and saves only when nothing is stored yet, so an existing order survives
        // restarts.
        String keys = AppPrefs.getCachedString();
        if (TextUtils.isEmpty(keys)) {
            randomizeSelection();
        }
    }

    public final String[] readSavedKeys() {
        String keys = AppPrefs.getCachedString();
        String[] keySet = keys.split(StringDecoder.decode(""));

        // Keeps at most startIndex keys from the front, and a shorter saved list is returned
        // whole. For example, 12 saved keys with a startIndex of 3 give the first three.
        String[] savedKeys = new String[VirusScanPresenter.startIndex];
        if (savedKeys.length >= keySet.length) {
            savedKeys = keySet;
        } else {
            System.arraycopy(keySet, 0, savedKeys, 0, savedKeys.length);
        }
        return savedKeys;
    }

    public final void randomizeSelection() {
        Collections.shuffle(itemKeys);
        saveKeys(itemKeys);
    }

    /**
     * Overwrites the whole stored string with the given keys in their order.
     */
    public final void saveKeys(List<String> selected) {
        StringBuilder builder = new StringBuilder();
        for (String key : selected) {
            builder.append(key).append(StringDecoder.decode(""));
        }
        // drop the trailing separator
        builder.delete(builder.length() - 1, builder.length());
        AppPrefs.setCachedText(builder.toString());
    }

    public List<ScanItem> loadItems() {
        if (lastSelection == null) {
            lastSelection = readSavedKeys();
        }
        return buildItems(lastSelection);
    }

    /**
     * Each key must parse as an integer. The map gives lookup by item index. Every item is
     * returned with selected set, but only the matched items go into selectedItems.
     */
    public final List<ScanItem> buildItems(String[] keySet) {
        selectedItems.clear();
        SparseArray<String> keysMap = new SparseArray<>(keySet.length);
        for (String key : keySet) {
            keysMap.put(Integer.parseInt(key), key);
        }
        for (ScanItem item : items) {
            String key = keysMap.get(item.index);
            item.selected = !TextUtils.isEmpty(key);
            if (!TextUtils.isEmpty(key)) {
                selectedItems.add(item);
            }
        }
        return items;
    }

    public void syncSelection() {
        String[] selected = AppPrefs.getCachedString().split(StringDecoder.decode(""));
        if (lastSelection != null && lastSelection.length > 0) {
            // If no more keys are saved than were just shown, it starts over with a new shuffle.
            // Otherwise the rest is kept: 12 saved and 3 shown keeps the last 9.
            if (selected.length <= lastSelection.length) {
                randomizeSelection();
            } else {
                String[] extra = new String[selected.length - lastSelection.length];
                System.arraycopy(selected, lastSelection.length, extra, 0, selected.length - lastSelection.length);
                List<String> cached = new ArrayList<>(Arrays.asList(extra));
                saveKeys(cached);
            }
            // Clearing the cache makes the next loadItems read the updated saved keys.
            lastSelection = null;
            selectedItems.clear();
        }
    }
}
