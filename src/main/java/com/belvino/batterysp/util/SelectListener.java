/*
 * Three no-op onSelect overloads, for a list, one AdLayoutConfig or a dialog; subclasses override
 * only those they need.
 */
package com.belvino.batterysp.util;

import android.content.DialogInterface;

import java.util.List;

/**
 * Callback for selection.
 */
public class SelectListener {

    public void onSelect(List<AdLayoutConfig> selectedIps) {

    }

    public void onSelect(AdLayoutConfig selectedIp) {

    }

    public void onSelect(DialogInterface dialog) {

    }
}
