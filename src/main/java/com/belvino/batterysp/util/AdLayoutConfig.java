/*
 * Holds layout settings for an ad slot (size, padding, top offset, enabled and visible flags, a
 * label and a count) and is Serializable so it can travel as a serialized value.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;

public class AdLayoutConfig implements Serializable {

    public int width;
    public int height;
    public int padding;
    public boolean enabled;
    public int offsetTop;
    public String label;
    public int count;
    public boolean visible;

    public int getWidth() {
        return width;
    }

    public int getPadding() {
        return padding;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getOffsetTop() {
        return offsetTop;
    }

    public int getHeight() {
        return height;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only visible, label and count have setters; width, height, padding, enabled and offsetTop
     * are changed by writing the public fields directly.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
