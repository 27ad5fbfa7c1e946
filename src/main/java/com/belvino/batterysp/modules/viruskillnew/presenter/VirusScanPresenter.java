/*
 * Turns an integer position into a scan-screen step by matching it against seven touching
 * inclusive ranges covering 0 to 96. Each range drives a different call on the AnimationView:
 * resetting and counting clean items, listing processes, stepping through scan pages, finishing
 * and showing the final layers. onCreate has to run before positions in the item ranges arrive,
 * because it loads the clean items, scan pages and process list those steps read. The constructor
 * also fills the shared static startIndex and endIndex from preferences.
 */
package com.belvino.batterysp.modules.viruskillnew.presenter;

import com.belvino.batterysp.modules.viruskillnew.mvp.BasePresenter;
import com.belvino.batterysp.util.AnimationView;
import com.belvino.batterysp.util.AppPrefs;
import com.belvino.batterysp.util.AppUtils;
import com.belvino.batterysp.util.BasePresenter3;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.PageOrderManager;
import com.belvino.batterysp.util.RandomUtils;
import com.belvino.batterysp.util.ScanItem;
import com.belvino.batterysp.util.ScanItemManager;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.VersionedItem;
import com.common.VirusScanModel;
import com.common.VirusScanModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Animation view Presenter
 */
public class VirusScanPresenter extends BasePresenter<VirusScanModel,AnimationView> implements BasePresenter3 {
    /**
     * Shared by all instances. They are set from preferences, or split at random from the day
     * state, only when that state is positive.
     */
    public static int startIndex;
    public static int endIndex;
    /**
     * Inclusive low and high bounds tested in order by getRangeNumber; the ranges touch end to
     * end, so every position from 0 to 96 falls in exactly one.
     */
    public final int[] firstRange = {0, 2};
    public final int[] secondRange = {3, 36};
    public final int[] thirdRange = {37, 40};
    public final int[] fourthRange = {41, 43};
    public final int[] fifthRange = {44, 58};
    public final int[] sixthRange = {59, 61};
    public final int[] seventhRange = {62, 96};
    public List<ScanItem> cleanItems;
    public ScanItemManager cleanHelper;
    public PageOrderManager scanHelper;
    public ArrayList<VersionedItem> processList;
    public List<ScanItem> scanItems;
    /**
     * -1 means nothing is selected yet, so the first computed item index 0 passes the greater-than
     * test.
     */
    public int selectedScanIndex = -1;
    public int selectedCleanIndex = -1;
    public int checkedCount = 0;
    public VirusScanPresenter(AnimationView view) {
        super(new VirusScanModelImpl(),view);
        int dayState = AppPrefs.getDayState();
        if(dayState > 0) {
            startIndex = AppPrefs.getStateInt();
            endIndex = AppPrefs.getCount();
            // A negative stored value triggers a fresh random split whose two parts sum to
            // dayState, e.g. dayState 5 and a random 2 give start 2 and end 3, then both are
            // saved.
            if(endIndex < 0 || startIndex < 0) {
                startIndex = RandomUtils.randomInRange(0, dayState);
                endIndex = dayState - startIndex;
                AppPrefs.setCachedState(startIndex);
                AppPrefs.setLastState(endIndex);
            }
        }
    }
    //Scan operation
    @Override
    public void onAction(int index) {
        handleAction(index);
    }

    public final void RefreshView() {
        view.pause();
    }

    //Initialize data
    @Override
    public void onCreate() {
        this.selectedCleanIndex =  -1;
        this.selectedScanIndex =  -1;
        cleanHelper = ScanItemManager.getInstance();
        cleanItems = cleanHelper.loadItems();
        scanHelper = PageOrderManager.getInstance();
        scanItems = scanHelper.getOrderedPages();

        ArrayList<VersionedItem> randomUserApps =
                AppUtils.getRandomUserApps(view.getContext(), 10);
        processList = randomUserApps;
        final int totalProcessCount = 10;
        // Pads the list to ten entries with system apps; e.g. 7 user apps gives need 3.
        int need = totalProcessCount - processList.size();
        if(need > 0) {
            processList.addAll(AppUtils.getInstalledSystemApps(view.getContext(), need));
        }
        processList.size();
    }
    public final void showProcessList(){
        view.setImagePath(StringDecoder.decode(""));
        view.setMarkers(processList);
    }

    // Returns the number of the first range containing the index, 8 if none does
    public final int getRangeNumber(int index) {
        if (isInRange(index, firstRange)) {
            return 1;
        }
        if (isInRange(index, secondRange)) {
            return 2;
        }
        if (isInRange(index, thirdRange)) {
            return 3;
        }
        if (isInRange(index, fourthRange)) {
            return 4;
        }
        if (isInRange(index, fifthRange)) {
            return 5;
        }
        if (isInRange(index, sixthRange)) {
            return 6;
        }
        // Positions below 0 or above 96 fall through to 8, which handleAction treats as the final
        // display step.
        return isInRange(index, seventhRange) ? 7 : 8;
    }

    // Operate on index
    public final void handleAction(int index) {
        switch (getRangeNumber(index)) {
            case 1:
                REsetTick();
                return;
            case 2:
                selectCleanItem(index);
                return;
            case 3:
                playCheckedAnimation();
                return;
            case 4:
                showProcessList();
                return;
            case 5:
                playCleanAnimation(index);
                return;
            case 6:
                // pause() runs before the image path is replaced and the view cleared.
                RefreshView();
                finishScan();
                return;
            case 7:
                selectScanItem(index);
                return;
            default:
                display();
                return;
        }
    }

    public final void playCheckedAnimation() {
        view.play();
    }

    public final void REsetTick() {
        checkedCount = 0;
        if(view != null) {
            view.setImagePath(StringDecoder.decode(""));
        }
    }

    public final boolean isInRange(int arg, int[] range) {
        return arg >= range[0] && arg <= range[1];
    }

    public final void selectScanItem(int index) {
        // Three positions per item, counted from the end of the sixth range: 62 and 63 map to 0,
        // 64 to 66 map to 1, and 96 maps to 11. Only an index beyond the current selection and
        // inside scanItems is taken, so repeated or earlier positions do nothing.
        index = (index - sixthRange[1]) / 3;
        if(index > selectedScanIndex && index < scanItems.size()) {
            selectedScanIndex = index;
            DebugLog.logErrorWithMarker(StringDecoder.decode("") , StringDecoder.decode("") + selectedScanIndex);
            ScanItem scanItem = scanItems.get(selectedScanIndex);
            view.setComposition(scanItem);
        }
    }

    //Select item to play its animation and count it when it is selectable
    public final void selectCleanItem(int index) {
        // Same scheme offset by the first range's end: 3 and 4 give 0, 5 to 7 give 1, and 36 gives
        // 11. The list bound and the forward-only test keep each item from being processed twice.
        index = (index - firstRange[1]) / 3;
        if(index > selectedCleanIndex && index < cleanItems.size()) {
            selectedCleanIndex = index;
            DebugLog.logErrorWithMarker(StringDecoder.decode("") , StringDecoder.decode("") + selectedCleanIndex);
            ScanItem cleaner = cleanItems.get(selectedCleanIndex);
            if(view != null)
                view.playComposition(cleaner);
            // Only selectable items raise the count, so the progress shown counts those items, not
            // every item played.
            if(cleaner.selectable) {
                checkedCount ++;
                if(view != null)
                    view.setProgress(checkedCount);
            }
        }
    }
    public final void finishScan() {
        view.setImagePath(StringDecoder.decode(""));
        view.clear();
    }

    public final void display() {
        view.setImagePath(StringDecoder.decode(""));
        view.setLayers(cleanHelper.getSelectedItems(),scanHelper.getSelectedPages());
    }

    public final void playCleanAnimation(int index) {
    }

}
