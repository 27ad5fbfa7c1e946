/*
 * Privacy items and network items travel as two separate ArrayLists through both the scan step and
 * the clean step.
 */
package com.belvino.batterysp.util;

import java.util.ArrayList;

/**
 * The virus screen's steps, told by its fragments: the scan found these items, the user asked to clean them,
 * the clean is done.
 */
public interface ScanListener {
    void onScanComplete(ArrayList<ScanItem> privacyItems, ArrayList<ScanItem> networkItems);

    void onCleaning(ArrayList<ScanItem> privacyItems, ArrayList<ScanItem> networkItems);

    void onCleanFinished();
}
