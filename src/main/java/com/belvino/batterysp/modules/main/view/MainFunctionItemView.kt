/*
 * Builds a FrameLayout item from an inflated layout holding a title, a primary text, a sub text
 * and an icon, all filled once from MainFunItem XML attributes during construction.
 * applyAttributes reads the styled values and sets the texts, colours and sizes. When the sub text
 * is the larger of the two, it also moves the bold weight onto the sub text. After construction,
 * the setters change the primary and sub texts by finding the child views again inside the stored
 * itemView.
 */
package com.belvino.batterysp.modules.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belvino.batterysp.util.StringDecoder
import com.belvino.niuniu.speed.R

class MainFunctionItemView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    private val itemView: View

    init {
        // Inflating with a null parent drops the root's XML layout params, so addView gives it
        // FrameLayout's default params.
        itemView = LayoutInflater.from(context).inflate(R.layout.view_main_fun_item_view, null)
        // The view can only be built from XML with attributes; a null set throws after inflation
        // and before anything is added.
        if (attributeSet == null) {
            throw NullPointerException()
        }
        applyAttributes(context, itemView, attributeSet)
        addView(itemView)
    }

    @SuppressLint("CustomViewStyleable")
    fun applyAttributes(context: Context, root: View, attr: AttributeSet) {
        // The numeric indices depend on the generated order of the MainFunItem styleable, so
        // changing its attrs can shift what each read returns. Each colour fallback is parsed on
        // every call, even when the attribute is set.
        val ta = context.obtainStyledAttributes(attr, com.belvino.batterysp.R.styleable.MainFunItem)
        val title = ta.getString(8)
        val tv = ta.getString(1)
        val tv2 = ta.getString(2)
        val iconDrawable = ta.getDrawable(0)
        val titleColor =
            ta.getColor(9, Color.parseColor(StringDecoder.decode("")))
        val textColor =
            ta.getColor(4, Color.parseColor(StringDecoder.decode("")))
        val text2Color =
            ta.getColor(5, Color.parseColor(StringDecoder.decode("")))
        // Sizes are read as plain floats and given to TextView.textSize, which treats them as sp.
        val text2Size = ta.getFloat(3, 16.0f)
        val textSize = ta.getFloat(6, 18.0f)
        val titleTV = root.findViewById<TextView>(R.id.view_main_fun_item_title)!!
        val tvTV = root.findViewById<TextView>(R.id.view_main_fun_item_tv)!!
        val tv2TV = root.findViewById<TextView>(R.id.view_main_fun_item_tv2)!!
        val iconIV = root.findViewById<ImageView>(R.id.view_main_fun_item_iv)!!

        titleTV.text = title
        tvTV.text = tv
        tv2TV.text = tv2
        iconIV.setImageDrawable(iconDrawable)
        titleTV.setTextColor(titleColor)
        tv2TV.setTextColor(text2Color)
        tvTV.setTextColor(textColor)
        tvTV.textSize = textSize
        tv2TV.textSize = text2Size
        // With the defaults (16 for the sub text, 18 for the primary) nothing changes here; with a
        // sub text size of 20 against 18, the sub text becomes bold and the primary text normal.
        // An equal or smaller size keeps the layout's own typefaces.
        if (text2Size > textSize) {
            tv2TV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tvTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        // Every value has already been read, so the TypedArray can go back to the pool here.
        ta.recycle()
    }

    fun setSubText(text: String) {
        val tv2TV = itemView.findViewById<TextView>(R.id.view_main_fun_item_tv2)!!
        tv2TV.text = text
    }

    fun setTexts(tv: String, tv2: String) {
        val tvTV = itemView.findViewById<TextView>(R.id.view_main_fun_item_tv)!!
        val tv2TV = itemView.findViewById<TextView>(R.id.view_main_fun_item_tv2)!!
        tvTV.text = tv
        tv2TV.text = tv2
    }

    fun setPrimaryText(text: String) {
        val tvTV = itemView.findViewById<TextView>(R.id.view_main_fun_item_tv)!!
        tvTV.text = text
    }

    fun getToggleBtn(): MainToggleButton? {
        return null
    }
}
