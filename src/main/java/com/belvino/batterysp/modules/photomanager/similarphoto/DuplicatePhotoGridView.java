/*
 * A GridView that measures itself tall enough for every row instead of scrolling internally, so
 * the whole grid can sit inside an outer scrolling parent.
 */
package com.belvino.batterysp.modules.photomanager.similarphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DuplicatePhotoGridView extends GridView {
    public DuplicatePhotoGridView(Context context) {
        this(context, null);
    }

    public DuplicatePhotoGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DuplicatePhotoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits. AT_MOST with this huge bound lets the grid take the full height of all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
