/*
 * Shows three sort labels from an inflated layout, colouring the chosen one blue and the rest in
 * the accent colour. Clicking a label records its index, tells the listener and recolours the
 * labels. A click on the view itself recolours them from sortIndex, the last choice a listener was
 * told about. Positions are 0 for date, 1 for size and 2 for name.
 */
package com.belvino.apr.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.apr.R;

public class SortTypeView extends RelativeLayout {
    //默认选择哪一项显示，
    public int selectedIndex;
    //记录最后一次排序名字的index
    public int sortIndex;
    /**
     * May be null. While it is, label clicks still change the colours and selectedIndex but leave
     * sortIndex as it was.
     */
    public OnSortTypeClickListener listener;


    public void setOnClickSortTypeListener(OnSortTypeClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Fixed at three entries. setDefaultStatus loops to 3 and the click loop visits every slot, so
     * all three must be filled in the constructor before either runs.
     */
    public TextView[] textViews = new TextView[3];
    public TextView sizeText;
    public TextView dateText;
    public TextView nameText;

    public SortTypeView(Context context) {
        this(context, null);
    }

    public SortTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, then added with addView so the layout becomes a child
        // of this view.
        View inflate = inflater.inflate(R.layout.appmanager_lib_sort_view, this, false);
        sizeText = inflate.findViewById(R.id.tv_sort_size);
        dateText = inflate.findViewById(R.id.tv_sort_date);
        nameText = inflate.findViewById(R.id.tv_sort_name);

        ImageView iv_arror = inflate.findViewById(R.id.iv_sort_arror);
        RelativeLayout rl_content = inflate.findViewById(R.id.rl_content);
        LinearLayout ll_types = inflate.findViewById(R.id.ll_types);

        //选择集合
        textViews[0] = dateText;
        textViews[1] = sizeText;
        textViews[2] = nameText;

        addView(inflate);

        // Starts with date highlighted and both indices at 0.
        setDefaultStatus(0);

//        初始化点击事件
        for (int i = 0; i < textViews.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own index.
            final int index = i;
            textViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = index;
                    if (listener != null) {
                        listener.onSortTypeClick(index);
                        // sortIndex changes only when a listener exists. For example, with no
                        // listener, tapping size makes selectedIndex 1 while sortIndex stays 0,
                        // and a later click on the view turns date blue again.
                        sortIndex = index;
                    }
                    highlightSelected(selectedIndex);
                }
            });
        }

        // Reapplies the last reported sort choice, undoing a highlight that no listener was told
        // about.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightSelected(sortIndex);
            }
        });
    }

    /**
     * 设置点击状态
     *
     * @param selectedIndex 选择改变之后的view显示效果
     */
    public void highlightSelected(int selectedIndex) {
        // An index outside 0 to 2 matches no label, so every label gets the accent colour.
        for (int i = 0; i < textViews.length; i++) {
            if (selectedIndex != i) {
                textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_colorAccent));
            } else {
                textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_blue));
            }
        }
    }

    /**
     * 默认设置
     *
     * @param selectedIndex 默认显示选择的某一项
     */
    private void setDefaultStatus(int selectedIndex) {
        // Colours the labels the same way as highlightSelected, and also resets both indices to
        // the given value.
        for (int i = 0; i < 3; i++) {
            if (selectedIndex == i) {
                textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_blue));
            } else {
                textViews[i].setTextColor(getResources().getColor(R.color.app_manager_lib_colorAccent));
            }
        }
        this.selectedIndex = selectedIndex;
        this.sortIndex = selectedIndex;
    }

    public interface OnSortTypeClickListener {
        void onSortTypeClick(int selectedIndex);
    }
}
