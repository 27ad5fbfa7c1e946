/*
 * One tappable row built in code: an icon and title read from XML attributes, a count line and a
 * size text. The count comes from the length of whichever list is set, the size from an already
 * formatted string. A tap is routed by the row's module type, first to the CleanListener and, if
 * that did not take it, to the deep-clean listener.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.batterysp.util.CacheEntry;
import com.belvino.batterysp.util.VersionedItem;
import com.belvino.batterysp.util.VideoItem;

import java.util.List;

/**
 * One module row of the WeChat / QQ / short-video / deep-clean / software summaries: icon, title, the number of
 * entries found and their size. Its type (XML attribute transition_module_type) says which callback a tap calls.
 */
public class TransitionModuleItem extends LinearLayout implements View.OnClickListener {

    /**
     * Values the XML type attribute may take; 0, the default, and any value no case matches make a
     * tap do nothing.
     */
    public static final int TYPE_PIC = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_FILE = 4;
    public static final int TYPE_EMOJI = 5;
    public static final int TYPE_SAVE = 6;
    public static final int TYPE_TAKE = 7;
    public static final int TYPE_PHOTO = 8;
    public static final int TYPE_AUDIO = 9;
    public static final int TYPE_APK = 10;
    public static final int TYPE_CACHE = 11;
    public static final int TYPE_NO_USER = 12;

    /** The chat and short-video summaries: each implementer takes the taps of its own modules. */
    public interface CleanListener {
        /**
         * Empty defaults, so an implementer overrides only the taps of its own modules.
         */
        default void onPicClean() {
        }

        default void onVoiceClean() {
        }

        default void onVideoClean() {
        }

        default void onFileClean() {
        }

        default void onEmojiClean() {
        }

        default void onSaveClick() {
        }

        default void onTakeClick() {
        }
    }

    /** The deep-clean summary. */
    public interface OnDeepCleanClickListener {
        void onPhotoClick();

        void onVideoClick();

        void onAudioClick();

        void onFileClick();
    }

    public int moduleType;
    public CleanListener cleanListener;
    public OnDeepCleanClickListener deepCleanClickListener;
    /**
     * The views are made once in the constructor and kept for the setters.
     */
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView countView;
    public final TextView sizeView;

    public TransitionModuleItem(Context context) {
        this(context, null);
    }

    public TransitionModuleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransitionModuleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index in the styleable's order: 0 icon, 1 title, 2 module type (0
        // when absent); the array is recycled right after, as TypedArray requires.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.belvino.batterysp.R.styleable.TransitionModuleItem, defStyleAttr, 0);
        Drawable icon = a.getDrawable(0);
        String title = a.getString(1);
        moduleType = a.getInt(2, 0);
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        // The icon is fixed at 32 dp square.
        addView(iconView, new LayoutParams(dp(32), dp(32)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(12), 0, dp(12), 0);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        texts.addView(titleView);
        countView = new TextView(context);
        texts.addView(countView);
        // Width 0 with weight 1 lets the text column take all free width, pushing the size text to
        // the row's end.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sizeView = new TextView(context);
        addView(sizeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The whole row is the tap target, handled by onClick below.
        setOnClickListener(this);
    }

    public final int dp(int value) {
        // Converts dp to pixels for the screen density, truncating, e.g. 12 dp at density 2.75 is
        // 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Setting a listener replaces the earlier one; both kinds may be set on one row.
     */
    public void setCleanListener(CleanListener listener) {
        cleanListener = listener;
    }

    public void setOnDeepCleanClickListener(OnDeepCleanClickListener listener) {
        deepCleanClickListener = listener;
    }

    /** The size found, already formatted. */
    public void setSoftCacheSize(String size) {
        sizeView.setText(size);
    }

    /**
     * Writes the same size view as setSoftCacheSize.
     */
    public void setTotalFileSize(String size) {
        sizeView.setText(size);
    }

    public void setListData(List<CacheEntry> entries) {
        // A null list shows 0.
        showCount(entries == null ? 0 : entries.size());
    }

    public void setDeepCleanListData(List<VideoItem> items) {
        showCount(items == null ? 0 : items.size());
    }

    /** The apps of a software module; the mode is kept for the row's callers. */
    public void setItems(List<VersionedItem> apps, int mode) {
        showCount(apps == null ? 0 : apps.size());
    }

    /**
     * Shows the count as a plain number, with no unit.
     */
    public final void showCount(int count) {
        countView.setText(String.valueOf(count));
    }

    @Override
    public void onClick(View v) {
        // The clean listener comes first and returns once it handles the type, so with both
        // listeners set, TYPE_VIDEO and TYPE_FILE rows reach only the clean listener.
        if (cleanListener != null) {
            switch (moduleType) {
                case TYPE_PIC:
                    cleanListener.onPicClean();
                    return;
                case TYPE_VOICE:
                    cleanListener.onVoiceClean();
                    return;
                case TYPE_VIDEO:
                    cleanListener.onVideoClean();
                    return;
                case TYPE_FILE:
                    cleanListener.onFileClean();
                    return;
                case TYPE_EMOJI:
                    cleanListener.onEmojiClean();
                    return;
                case TYPE_SAVE:
                    cleanListener.onSaveClick();
                    return;
                case TYPE_TAKE:
                    cleanListener.onTakeClick();
                    return;
                default:
                    break;
            }
        }
        // Reached when no clean listener is set or its switch matched nothing, e.g. TYPE_PHOTO;
        // TYPE_APK, TYPE_CACHE and TYPE_NO_USER match neither switch.
        if (deepCleanClickListener != null) {
            switch (moduleType) {
                case TYPE_PHOTO:
                    deepCleanClickListener.onPhotoClick();
                    break;
                case TYPE_VIDEO:
                    deepCleanClickListener.onVideoClick();
                    break;
                case TYPE_AUDIO:
                    deepCleanClickListener.onAudioClick();
                    break;
                case TYPE_FILE:
                    deepCleanClickListener.onFileClick();
                    break;
                default:
                    break;
            }
        }
    }
}
