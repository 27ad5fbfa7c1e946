/*
 * Gives items in a three-column RecyclerView grid spacing by position: outer columns get 8 dp at
 * the edge and 4 dp inward, the middle column 4 dp each side, so neighbours sit 8 dp apart.
 */
package com.belvino.batterysp.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取当前item的位置
        int position = parent.getChildLayoutPosition(view);
        // 计算item所在的列和行
        int column = position % 3;
        // Position 7, for example, gives column 1 and row 2.
        int row = position / 3;
        // 设置左边和右边的间距
        if (column == 0) {
            outRect.right = ScreenUtils2.dpToPx(view.getContext(),4);
            outRect.left = ScreenUtils2.dpToPx(view.getContext(),8);
        }else if(column == 1){
            outRect.left = ScreenUtils2.dpToPx(view.getContext(),4);
            outRect.right = ScreenUtils2.dpToPx(view.getContext(),4);
        }else if(column == 2){
            outRect.left = ScreenUtils2.dpToPx(view.getContext(),4);
            outRect.right = ScreenUtils2.dpToPx(view.getContext(),8);
        }

        // 设置上边和下边的间距
        if (row == 0) {
            outRect.top = ScreenUtils2.dpToPx(view.getContext(),10);
            outRect.bottom = ScreenUtils2.dpToPx(view.getContext(),5);// 在这里自定义第一行的item间隔
        } else if(row == 1){
            outRect.top = ScreenUtils2.dpToPx(view.getContext(),5);
            outRect.bottom = ScreenUtils2.dpToPx(view.getContext(),5);
        }else if(row == 2){
            outRect.top = ScreenUtils2.dpToPx(view.getContext(),5);
            outRect.bottom = ScreenUtils2.dpToPx(view.getContext(),5);
        }
    }
}
