/*
 * Selectable cash-amount tile that inflates view_cash_item and fills its number text from the
 * cash_number XML attribute once, at construction. Callers then switch the root background between
 * the selected and unselected drawables. setSelectState finds the root through findCachedView,
 * which remembers findViewById results by id.
 */
package com.seltalia.coin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.gd.coin.R

import java.util.HashMap

class CashItemView : FrameLayout {

    private var contentView: View? = null;
    private var viewCache: HashMap<Int, View?>? = null


    /**
     * Only the XML-inflation constructor exists, and attrs must be non-null or the !! throws.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {

        val contentView = LayoutInflater.from(context).inflate(R.layout.view_cash_item, null);
        this.contentView = contentView;
        bindAttributes(context, contentView, attrs!!)
        addView(contentView)


    }


    private fun bindAttributes(context: Context, contentView: View, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.s_ui_cash_itemcash_item
        )
        // Null when the attribute is not set in XML, which leaves the number text empty.
        val string =
            typedArray.getString(R.styleable.s_ui_cash_itemcash_item_s_ui_cash_number);

        (contentView.findViewById<View>(R.id.view_cash_item_number_tv) as TextView).text = string
        // Returns the TypedArray to the system, so it must not be read after this line.
        typedArray.recycle()

    }

    fun setSelectState(isSelect: Boolean) {
        if (isSelect) {
            (findCachedView(R.id.view_cash_item_root) as RelativeLayout).setBackgroundResource(R.drawable.s_cui_cash_item_root_bg_select)
        } else {
            (findCachedView(R.id.view_cash_item_root) as RelativeLayout).setBackgroundResource(R.drawable.s_cui_cash_item_root_bg_unselect)
        }

    }


    /**
     * Looks up a child view by id and caches the result.
     */
    fun findCachedView(resId: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap();
        }
        var view = viewCache!!.get(resId);
        // A missing view is stored as null, but because the check is on the value, ids that are
        // not found are searched again on every call.
        if (view == null) {
            view = this.findViewById<View>(resId);
            viewCache!![resId] = view;
        }

        return view;
    }


}
