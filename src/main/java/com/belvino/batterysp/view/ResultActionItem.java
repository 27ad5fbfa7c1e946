/*
 * Shows one action row with an icon, a title and a subtitle. Its children come from
 * item_result_action, inflated into this layout in onFinishInflate, after which initViews looks up
 * the views. setItemType then fills them for types 1, 2 and 4 and leaves them as they were for any
 * other value. The item registers itself as its own click listener.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.util.StringDecoder;
import com.belvino.niuniu.speed.R;

public class ResultActionItem extends ConstraintLayout implements View.OnClickListener {

    public ImageView leftImageView;
    public TextView topTextView;
    public TextView subTextView;

    /**
     * Holds the last value passed to setItemType, including values the switch does not handle.
     */
    public int itemType;

    public ResultActionItem(Context context) {
        this(context, null);
    }

    public ResultActionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultActionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public final void initViews() {
        leftImageView = findViewById(R.id.left_img);
        topTextView = findViewById(R.id.top_tv);
        subTextView = findViewById(R.id.sub_tv);
        ScaleTextView rightTextView = findViewById(R.id.right_tv);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when this view is inflated from XML, so an instance built in
        // code gets no children, its view fields stay null and setItemType throws.
        ViewGroup.inflate(getContext(), R.layout.item_result_action, this);
        initViews();
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
        switch (itemType) {
            case 1:
                leftImageView.setImageResource(R.drawable.nchongbao_img);
                topTextView.setText(StringDecoder.decode(""));
                subTextView.setText(StringDecoder.decode(""));
                break;
            case 2:
                leftImageView.setImageResource(R.drawable.dati_img);
                topTextView.setText(StringDecoder.decode(""));
                subTextView.setText(StringDecoder.decode(""));
                break;
            case 4:
                leftImageView.setImageResource(R.drawable.guaguale_img);
                topTextView.setText(StringDecoder.decode(""));
                subTextView.setText(StringDecoder.decode(""));
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void setPath(int i) {
    }
}
