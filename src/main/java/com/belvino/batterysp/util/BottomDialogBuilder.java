/*
 * Fluent setters fill the builder's fields, and build packs them into the dialog's argument Bundle
 * under keys from StringDecoder. setCornerRadii and setRadii write the same field, as do
 * setCorners and setBackgroundRadii, and create is build. cancelable is set on the dialog object,
 * not in the arguments. Each build makes a new dialog, so one builder can make several.
 */
package com.belvino.batterysp.util;

import android.os.Bundle;

import com.belvino.batterysp.modules.main.deepclean.dialog.BottomOperationDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bottom operation dialog: its options, title, corner radii of the panel and of the cancel bar,
 * whether it can be cancelled and the options' text size, handed over as the dialog's arguments under the
 * keys the dialog reads them by.
 */
public class BottomDialogBuilder {
    /**
     * Starts empty; after setItems(null), build throws when it copies the list.
     */
    public List<AdLayoutConfig> items = new ArrayList<>();
    public String title;
    /**
     * Stays null unless set, and is then stored as null in the arguments.
     */
    public float[] radii;
    public float[] cancelRadii;
    public boolean cancelable = true;
    public int textSize;

    public BottomDialogBuilder setItems(List<AdLayoutConfig> items) {
        this.items = items;
        return this;
    }

    public BottomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    // corners of the panel
    public BottomDialogBuilder setCornerRadii(float[] radii) {
        this.radii = radii;
        return this;
    }

    public BottomDialogBuilder setRadii(float[] radii) {
        this.radii = radii;
        return this;
    }

    // corners of the cancel bar
    public BottomDialogBuilder setCorners(float[] radii) {
        this.cancelRadii = radii;
        return this;
    }

    public BottomDialogBuilder setBackgroundRadii(float[] radii) {
        this.cancelRadii = radii;
        return this;
    }

    public BottomDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BottomDialogBuilder setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public BottomOperationDialog build() {
        BottomOperationDialog dialog = new BottomOperationDialog();
        Bundle args = new Bundle();
        args.putFloatArray(StringDecoder.decode(""), radii);
        args.putFloatArray(StringDecoder.decode(""), cancelRadii);
        // The Bundle gets its own ArrayList, so later changes to the builder's list object do not
        // reach the dialog; the elements themselves are shared.
        args.putSerializable(StringDecoder.decode(""), new ArrayList<>(items));
        args.putString(StringDecoder.decode(""), title);
        args.putInt(StringDecoder.decode(""), textSize);
        dialog.setArguments(args);
        // Set as a field rather than an argument, so it is not part of the Bundle.
        dialog.cancelable = cancelable;
        return dialog;
    }

    public BottomOperationDialog create() {
        return build();
    }
}
