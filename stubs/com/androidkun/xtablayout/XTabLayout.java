/*
 * Stand-in for XTabLayout (com.androidkun:XTabLayout), a tab strip forked from the design library's TabLayout,
 * which no registry serves. The app only links it to a ViewPager (setupWithViewPager), so this is the design
 * library's TabLayout under that name.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    /**
     * XTabLayout's own xTab attributes are not read here; attrs go only to TabLayout.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
