/*
 * Builds one styled SpannableStringBuilder from a list of barrage items, appending each item at
 * the current end and spanning only the appended range. An optional prefix coloured live_yellow
 * goes first. Each item's type picks one of three forms: text in a colour taken from the item, a
 * placeholder covered by a bitmap image span, or text in light_green.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.gd.coin.R;

import java.util.ArrayList;

public class SpannableTextBuilder {
    public static SpannableStringBuilder buildBarrageText(Context context, ArrayList<BarrageItem> arrayList, int dp, boolean addSupperIcon) {
        SpannableStringBuilder spB = new SpannableStringBuilder();
        if(addSupperIcon) {
            String student = KeyProvider.decode("");
            spB.append(student);
            int color = ContextCompat.getColor(context, R.color.live_yellow);
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            spB.setSpan(fcs, 0, student.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        for(BarrageItem barrageItem : arrayList) {//add text
            // start marks where this item's characters begin, so each span covers only the item's
            // own text.
            int start = spB.length();
            // Type checks run in order, so a type matching the first key never reaches the image
            // branch; a type matching neither falls to the light_green branch.
            if(KeyProvider.decode("").equals(barrageItem.getType())) {
                String super1Text = barrageItem.getText();
                spB.append(super1Text);
                String colorString = barrageItem.getColor();
                // A null or empty item colour is replaced by a default before the prefix is added
                // and the whole string is parsed; Color.parseColor throws IllegalArgumentException
                // if the result is not a valid colour.
                if(TextUtils.isEmpty(colorString)) {
                    colorString = KeyProvider.decode("");
                }
                int color = Color.parseColor(KeyProvider.decode("") + colorString);
                ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                spB.setSpan(fcs, start, start + super1Text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if(KeyProvider.decode("").equals(barrageItem.getType())) {
                spB.append(KeyProvider.decode(""));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ot_n_ic_smurfs_change);
                // The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // The icon size is 1.5 times the dp argument, truncated: dp 20 gives 30 and dp 15
                // gives 22.
                int size = (int) (dp * 1.5);
                // The span covers four characters from start, so the placeholder appended above
                // must be at least four characters long or setSpan throws.
                spB.setSpan(new BitmapImageSpan(context, bitmap, size), start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                String text = barrageItem.getText();
                spB.append(text);
                int color = ContextCompat.getColor(context, R.color.light_green);
                ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                spB.setSpan(fcs, start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spB;
    }
}
