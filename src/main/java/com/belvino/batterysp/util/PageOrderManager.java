/*
 * Keeps a saved, shuffled order of the ITEM_KEYS page indexes and hands out a prefix of it as the
 * pages to show. The order is stored in AppPrefs as numeric indexes joined by a decoded separator,
 * and init fills it with a shuffle when it is empty. getOrderedPages reads the first endIndex keys
 * once, caches them in cachedOrder and marks the matching pages as selected. restoreOrder later
 * removes that used prefix from the saved order, so rounds walk through the shuffle and reshuffle
 * when it runs out.
 */
package com.belvino.batterysp.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.belvino.batterysp.modules.viruskillnew.presenter.VirusScanPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 页面顺序管理类
 * 用于随机打乱、保存并读取页面的顺序
 */
public class PageOrderManager {
    /**
     * One ScanItem per ITEM_KEYS entry, in ITEM_KEYS order; its index is the number used as its
     * saved key.
     */
    public List<ScanItem> allPages = new ArrayList<>(ITEM_KEYS.length);
    /**
     * The indexes as strings, starting at "0". initialize shuffles this list in place, so each
     * reshuffle starts from the previous order.
     */
    public List<String> orderKeys = new ArrayList<>(ITEM_KEYS.length);
    public static final String[] ITEM_KEYS = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    public static PageOrderManager instance;
    /**
     * Keys handed out by the last getOrderedPages; null means none are pending, and restoreOrder
     * acts only when this is non-empty.
     */
    public String[] cachedOrder;
    
    // 保存已选择的页面
    public ArrayList<ScanItem> selectedPages = new ArrayList<>();

    /**
     * 获取单例实例
     * @return PageOrderManager实例
     */
    public static PageOrderManager getInstance() {
        if (instance == null) {
            instance = new PageOrderManager();
        }
        return instance;
    }

    /**
     * 构造函数
     */
    public PageOrderManager() {
        init();
    }

    /**
     * 获取已选择的页面
     */
    public ArrayList<ScanItem> getSelectedPages() {
        return selectedPages;
    }
    
    /**
     * 移除已使用的页面顺序，剩余不足时重新随机生成
     */
    public void restoreOrder() {
        String stringValue = AppPrefs.getStringValue();
        String[] split = stringValue.split(StringDecoder.decode(""));
        if(cachedOrder != null && cachedOrder.length > 0) {
            // Example: with 12 saved keys and 3 used, the remaining 9 are saved; with 3 saved and
            // 3 used nothing remains, so a fresh shuffle of all keys is saved instead.
            if (split.length <= cachedOrder.length) {
                initialize();
            } else {
                String[] restoredOrder = new String[split.length - cachedOrder.length];
                System.arraycopy(split, cachedOrder.length, restoredOrder, 0, split.length - cachedOrder.length);
                saveOrder(new ArrayList(Arrays.asList(restoredOrder)));
            }
            // Clearing the cache makes the next getOrderedPages read the shortened saved order.
            cachedOrder = null;
            selectedPages.clear();
        }
    }

    /**
     * 初始化页面顺序
     */
    public final void init() {
        int i = 0;
        for (String key : ITEM_KEYS) {
            ScanItem item = new ScanItem();
            item.index = i;
            item.label = key;
            allPages.add(item);
            orderKeys.add(String.valueOf(i));
            i++;
        }
        // Only an empty saved order is replaced, so an order kept from an earlier run stays.
        if (TextUtils.isEmpty(AppPrefs.getStringValue())) {
            initialize();
        }
    }

    /**
     * 读取保存的页面顺序，最多取前 endIndex 个
     */
    public final String[] loadOrder() {
        String[] split = AppPrefs.getStringValue().split(StringDecoder.decode(""));
        String[] result = new String[VirusScanPresenter.endIndex];
        // When fewer keys are saved than endIndex, the whole split array is returned, so callers
        // can get fewer than endIndex keys; otherwise the first endIndex are copied.
        if (VirusScanPresenter.endIndex >= split.length) {
            result = split;
        } else {
            System.arraycopy(split, 0, result, 0, VirusScanPresenter.endIndex);
        }
        return result;
    }

    /**
     * 随机初始化顺序
     */
    public final void initialize() {
        Collections.shuffle(orderKeys);
        saveOrder(orderKeys);
    }

    /**
     * 获取应用选择后的页面列表
     * @return 全部页面列表
     */
    
    public List<ScanItem> getOrderedPages() {
        if (cachedOrder == null) {
            cachedOrder = loadOrder();
        }
        return applySelection(cachedOrder);
    }

    /**
     * 保存页面顺序
     * @param orderKeys 页面顺序keys
     */
    public final void saveOrder(List<String> orderKeys) {
        StringBuilder sb = new StringBuilder();
        for (String key : orderKeys) {
            sb.append(key);
            sb.append(StringDecoder.decode(""));
        }
        // Removes the last character, which is the separator appended after the final key.
        sb.delete(sb.length() - 1, sb.length());
        AppPrefs.setStringValue(sb.toString());
    }

    /**
     * 应用页面选择
     * @param selectedKeys 选中的页面keys
     * @return 应用选择后的页面列表
     */
    public final List<ScanItem> applySelection(String[] selectedKeys) {
        selectedPages.clear();
        SparseArray<String> keyMap = new SparseArray<>(selectedKeys.length);
        for (String key : selectedKeys) {
            // Each key must be a decimal index or parseInt throws; a repeated key only overwrites
            // its own entry.
            keyMap.put(Integer.parseInt(key), key);
        }

        // Every page's flag is rewritten, which clears earlier selections. Selected pages are
        // collected in ITEM_KEYS order, not in the saved order.
        for (ScanItem item : allPages) {
            String key = keyMap.get(item.index);
            item.selected = !TextUtils.isEmpty(key); // 在选中的keys中即标记为选中
            if(!TextUtils.isEmpty(key)) {
                selectedPages.add(item);
            }
        }
        return allPages;
    }
}
