/*
 * Mutable record for a file listing, holding a title, size, category, file name, URL, and selected
 * and hidden flags; entries order by size through compareTo.
 */
package com.belvino.batterysp.util;

public class FileEntry implements Comparable<FileEntry> {

    /**
     * New entries start unselected; hidden starts false by Java default.
     */
    public boolean selected = false;

    public boolean hidden;

    public String title;

    public String category;

    public long size;

    public String fileName;

    public String url;

    /**
     * Only title and size are set; category stays null, so any other entry compared against this
     * one returns 0.
     */
    public static FileEntry of(String path, long size) {
        FileEntry entry = new FileEntry();
        entry.title = path;
        entry.size = size;
        return entry;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return this.fileName;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getCategory() {
        return this.category;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return this.size;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public int compareTo(FileEntry o) {
        // A null other entry or one without a category counts as equal, whatever the sizes.
        if (o == null || o.getCategory() == null) {
            return 0;
        }
        if (this.getSize() == o.getSize()) return 0;
        // The larger size sorts later: sizes 100 and 40 give 1, and 40 and 100 give -1.
        if (this.getSize() - o.getSize() > 0) return 1;
        else return -1;
    }
}
