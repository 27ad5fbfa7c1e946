/*
 * Holds mutable display and interaction state for one cell, both as public fields and through
 * getters and setters, and answers whether a point falls inside its rectangle. The rectangle
 * starts at startX, startY and spans count horizontally and size vertically, so callers must set
 * those four values before hitTest gives useful answers. Two setters add rules: setPercent accepts
 * only 50 or 100, and turning focusability off drops the held image references.
 */
package com.belvino.batterysp.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class CellStyle implements HitTarget {
    public ImageRef imageRef;
    public int borderWidth;
    public int radius;
    public int width;
    public int padding;
    public int minHeight;
    public int maxHeight;
    public int flags;
    /**
     * Both start coordinates default to -1 until a caller places the cell.
     */
    public float startX = -1;
    public float startY = -1;
    public boolean clickable = false;
    public boolean visible = true;
    public boolean enabled;
    public boolean focusable = true;
    /**
     * Defaults to 50, one of the two values setPercent allows; writing this public field directly
     * skips that check.
     */
    public int percent = 50;
    public float alpha;
    public int size;
    public int count;
    public int position;
    public int mode;
    public int index;
    public boolean selected;
    public Bitmap bitmap;
    public int depth;
    public float scale;
    public boolean pressed = false;
    public Drawable background;
    public int rank;
    public CharSequence title;
    public int gravity;

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Drops the references to the bitmap, background and image reference; no other field is reset.
     */
    public void clearResources() {
        this.bitmap = null;
        this.background = null;
        this.imageRef = null;
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isSelected() {
        return selected;
    }

    public float getStartY() {
        return startY;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setFocusable(boolean focusable) {
        // Clearing happens only when focusability is turned off, and turning it back on does not
        // restore the dropped bitmap, background or image reference.
        if (!focusable) clearResources();
        this.focusable = focusable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getSize() {
        return size;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public float getStartX() {
        return startX;
    }

    public void setImageRef(ImageRef imageRef) {
        this.imageRef = imageRef;
    }

    public int getPercent() {
        return percent;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ImageRef getImageRef() {
        return imageRef;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPercent(int percent) {
        // Any value other than 50 or 100 throws and leaves the stored percent unchanged.
        if (percent != 50 && percent != 100)
            throw new IllegalArgumentException(
                    ColorStrings.get(""));
        this.percent = percent;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getPosition() {
        return position;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    @Override
    public boolean hitTest(float px, float py) {
        // All four edges are inclusive, with count as the width and size as the height: startX 10,
        // count 20, startY 5, size 8 accepts (30, 13) but rejects (30.1, 13).
        if (px >= getStartX() && px <= getStartX() + getCount()
                && py >= getStartY() && py <= getStartY() + getSize())
            return true;
        else
            return false;
    }
}
