/*
 * Adds two row flags to AppItem; hidden has only a getter here, while selected can also be set.
 */
package com.belvino.batterysp.util;

/**
 * An AppItem as a row of a grouped list: hidden or shown, selected or not.
 */
public class ViewItem extends AppItem {
    public boolean hidden;
    public boolean selected;

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
