/*
 * A header view for a photo scan: a size figure with its unit, plus a line naming the path being
 * scanned. The constructor inflates the layout, binds the three text fields, sets their typefaces
 * and starts the figure at a formatted zero. Callers then push progress in through setTopUISize
 * and setSearchPath.
 */
package com.belvino.batterysp.modules.photomanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.DataSizeFormatter;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.TypefaceCache;

public class ScanPhotoAnimationView extends LinearLayout {
    public Context context;
    public TextView ramSizeText;
    public TextView ramSizeUnitText;
    public TextView scanText;

    public ScanPhotoAnimationView(Context context) {
        this(context,null);
    }

    public ScanPhotoAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so the inflation and view lookup below run once,
     * whichever constructor the framework calls.
     */
    public ScanPhotoAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StringDecoder.decode("Xw==");
        this.context = context;
        // The layout is inflated with this view as its parent, so findViewById on this view can
        // reach the child ids below.
        LayoutInflater.from(context).inflate(R.layout.layout_scan_photo_animation_view,this);
        this.ramSizeText = findViewById(R.id.ramSizeTextView);
        this.ramSizeUnitText = findViewById(R.id.ramSizeUnitTextView);
        this.scanText = findViewById(R.id.scanTextView);
        TextView freeableTextView = findViewById(R.id.freeableTextView);
        ImageView iv_photo_phone = findViewById(R.id.iv_photo_phone);
        ImageView scan_view = findViewById(R.id.scan_view);

        ramSizeText.setTypeface(TypefaceCache.getRegular());
        scanText.setTypeface(TypefaceCache.getItalic());
        ramSizeUnitText.setTypeface(TypefaceCache.getItalic());

        // Zero is passed through the same formatter that callers use, so the initial figure and
        // unit have the same shape as later updates.
        setTopUISize(DataSizeFormatter.formatSize(0));
    }

    public void setSearchPath(String path) {
        // The path is inserted into the scan string resource as its format argument. The
        // application context is used rather than the stored field.
        scanText.setText(AppContext2.getContext().getString(R.string.scan, path));
    }

    /**
     * Expects an array of at least two parts from a size formatter. Element zero is the number and
     * element one is the unit, so a shorter array throws.
     */
    public void setTopUISize(String[] strings) {
        String value = strings[0];
        ramSizeText.setText(strings[0]);
        ramSizeUnitText.setText(strings[1]);
    }

    public void setScanDone(boolean scanDone) {
    }
}
