package com.belvino.batterysp.util;

/**
 * One check of the virus scan's list: its place in the list, its key (label) and shown name, whether it can be
 * picked and whether it is picked.
 */
public class ScanItem {
    public int index;
    public String label;
    public String name;
    public boolean selectable;
    public boolean selected;
}
