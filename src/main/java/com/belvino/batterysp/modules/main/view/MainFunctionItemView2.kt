/*
 * Builds a lighter variant of the main function item that shows only a title, a primary text and
 * an icon, read from the same MainFunItem attributes at construction. Sub text, sizes and the sub
 * text colour are not read, and the class offers no setters, so its content stays as set during
 * construction.
 */
package com.belvino.batterysp.modules.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belvino.batterysp.util.StringDecoder
import com.belvino.niuniu.speed.R

class MainFunctionItemView2(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    private val itemView: View

    init {
        itemView = LayoutInflater.from(context).inflate(R.layout.view_main_fun_item_view2, null)
        // As in the full item, a null attribute set throws after inflation, so this view works
        // only from XML.
        if (attributeSet == null) {
            throw NullPointerException()
        }
        applyAttributes(context, itemView, attributeSet)
        addView(itemView)
    }

    @SuppressLint("CustomViewStyleable")
    fun applyAttributes(context: Context, root: View, attr: AttributeSet) {
        // It shares the MainFunItem styleable and its raw indices with MainFunctionItemView, so
        // both classes shift together if that styleable changes.
        val ta = context.obtainStyledAttributes(attr, com.belvino.batterysp.R.styleable.MainFunItem)
        val title = ta.getString(8)
        val tv = ta.getString(1)
        val iconDrawable = ta.getDrawable(0)
        val titleColor =
            ta.getColor(9, Color.parseColor(StringDecoder.decode("")))
        val textColor =
            ta.getColor(4, Color.parseColor(StringDecoder.decode("")))
        val titleTV = root.findViewById<TextView>(R.id.view_main_fun_item_title)!!
        val tvTV = root.findViewById<TextView>(R.id.view_main_fun_item_tv)!!
        val iconIV = root.findViewById<ImageView>(R.id.view_main_fun_item_iv)!!

        titleTV.text = title
        tvTV.text = tv
        iconIV.setImageDrawable(iconDrawable)
        titleTV.setTextColor(titleColor)
        tvTV.setTextColor(textColor)
        ta.recycle()
    }
}
