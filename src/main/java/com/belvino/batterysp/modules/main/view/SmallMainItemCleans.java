/*
 * A compound card view that inflates a fixed layout into itself and shows a title, a total size
 * and up to five rows of title, size and icon, plus a clean button, progress and completion
 * panels. Tapping the card opens a cleaning screen. An integer type read from the XML attributes
 * decides both which rows stay visible and which activity a tap starts. The constructor reads the
 * attributes, and onFinishInflate then inflates the layout and binds the child views. The public
 * setters can be used only after that, since every view field is null until then.
 */
package com.belvino.batterysp.modules.main.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.modules.bigfile.BigFileActivity;
import com.belvino.batterysp.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.batterysp.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.batterysp.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.batterysp.modules.videocompress.VideoCompressAct;
import com.belvino.niuniu.speed.R;

public class SmallMainItemCleans extends RelativeLayout implements View.OnClickListener{

    /**
     * Clean type from the XML attribute, defaulting to 0. Values 1 to 6 each pick a target screen
     * in onClick, and 1 to 4 and 6 also pick a row layout in applyType. Any other value shows all
     * rows, and a tap then does nothing.
     */
    public int type;

    public TextView title;
    public TextView totalSize;

    /**
     * Holds the five rows, so setGlobVisible shows or hides them as a block.
     */
    public RelativeLayout globLayout;
    public RelativeLayout itemFirst;
    public TextView itemFirstTitle;
    public TextView itemFirstSize;
    public ImageView itemFirstIcon ;

    public RelativeLayout itemSecond;
    public TextView itemSecondTitle;
    public TextView itemSecondSize;
    public ImageView itemSecondIcon ;
    public RelativeLayout itemThird;
    public TextView itemThirdTitle;
    public TextView itemThirdSize;
    public ImageView itemThirdIcon ;
    public RelativeLayout itemFourth;
    public TextView itemFourthTitle;
    public TextView itemFourthSize;
    public ImageView itemFourthIcon ;
    public RelativeLayout itemFifth;
    public TextView itemFifthTitle;
    public TextView itemFifthSize;
    public ImageView itemFifthIcon ;

    public TextView cleanButton;
    public RelativeLayout completeLayout ;
    public TextView completeSize ;
    public RelativeLayout animRltLayout ;
    public TextView cleanSize ;

    public TextView usageText ;

    /**
     * Title text and left icon from the XML attributes. They are applied to the title view in
     * onFinishInflate once it exists, and stay null when the attribute is absent.
     */
    public String titleText;
    public Drawable titleDrawable;




    public SmallMainItemCleans(Context context) {
        this(context, null);
    }

    public SmallMainItemCleans(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallMainItemCleans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by their position in the MainItemCleans styleable: index 2 is the title
        // text, 0 the title icon and 3 the type. The TypedArray is recycled once these reads are
        // done.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.belvino.batterysp.R.styleable.MainItemCleans,defStyleAttr,0);
        titleText = a.getString(2);
        titleDrawable = a.getDrawable(0);
        a.getDrawable(1);
        type = a.getInt(3,0);
        a.recycle();
        // The whole card is its own click target, so a tap anywhere on it goes through onClick and
        // its switch on type.
        setOnClickListener(this);
    }

    /**
     * Must run only after the layout has been inflated into this view. Otherwise the row lookups
     * return null and the first child lookup on a row throws.
     */
    public final void bindViews() {
        title = findViewById(R.id.title);
        totalSize = findViewById(R.id.tv_total_size);

        globLayout = findViewById(R.id.llt_item);
        itemFirst = findViewById(R.id.item_first);
        // The five rows reuse the same child ids, so each lookup is scoped to its own row. A
        // lookup on the whole card would return the first row's view for every row.
        itemFirstTitle = itemFirst.findViewById(R.id.tv_title);
        itemFirstSize = itemFirst.findViewById(R.id.junk_size);
        itemFirstIcon = itemFirst.findViewById(R.id.img_top);
        itemSecond = findViewById(R.id.item_second);
        itemSecondTitle = itemSecond.findViewById(R.id.tv_title);
        itemSecondSize = itemSecond.findViewById(R.id.junk_size);
        itemSecondIcon = itemSecond.findViewById(R.id.img_top);
        itemThird = findViewById(R.id.item_third);
        itemThirdTitle = itemThird.findViewById(R.id.tv_title);
        itemThirdSize = itemThird.findViewById(R.id.junk_size);
        itemThirdIcon = itemThird.findViewById(R.id.img_top);
        itemFourth = findViewById(R.id.item_fourth);
        itemFourthTitle = itemFourth.findViewById(R.id.tv_title);
        itemFourthSize = itemFourth.findViewById(R.id.junk_size);
        itemFourthIcon = itemFourth.findViewById(R.id.img_top);
        itemFifth = findViewById(R.id.item_fifth);
        itemFifthTitle = itemFifth.findViewById(R.id.tv_title);
        itemFifthSize = itemFifth.findViewById(R.id.junk_size);
        itemFifthIcon = itemFifth.findViewById(R.id.img_top);


        cleanButton = findViewById(R.id.btn_clean);
        completeLayout = findViewById(R.id.rlt_complete);
        completeSize = findViewById(R.id.complete_size_tv);
        animRltLayout = findViewById(R.id.animt_rlt);
        LottieAnimationView animationView = findViewById(R.id.lott_view);
        cleanSize = findViewById(R.id.tv_clean_size);
        LottieAnimationView qqAnimation = findViewById(R.id.qq_main_lotview);
        ImageView qqFinish = findViewById(R.id.img_finish);
        usageText = findViewById(R.id.tv_usage);
        // Runs last because it writes to the row views bound above.
        applyType();
    }

    // Hides the unused items and sets the item titles for the configured clean type.
    public final void applyType() {
        // Rows kept per type: 1 and 4 keep four, 2 and 3 keep three, and 6 keeps two and also
        // hides the total size. Type 5, 0 or any other value changes nothing, leaving all five
        // rows with their layout titles.
        if (type==1){
            itemFifth.setVisibility(GONE);

            itemFirstTitle.setText(StringResolver.decode(""));
            itemSecondTitle.setText(StringResolver.decode(""));
            itemThirdTitle.setText(StringResolver.decode(""));
            itemFourthTitle.setText(StringResolver.decode(""));
        } else if (type==2){
            itemFourth.setVisibility(GONE);
            itemFifth.setVisibility(GONE);

            itemFirstTitle.setText(StringResolver.decode(""));
            itemSecondTitle.setText(StringResolver.decode(""));
            itemThirdTitle.setText(StringResolver.decode(""));
        } else if (type==3){
            itemFourth.setVisibility(GONE);
            itemFifth.setVisibility(GONE);

            itemFirstTitle.setText(StringResolver.decode(""));
            itemSecondTitle.setText(StringResolver.decode(""));
            itemThirdTitle.setText(StringResolver.decode(""));
        } else if (type==4){
            itemFifth.setVisibility(GONE);

            itemFirstTitle.setText(StringResolver.decode(""));
            itemSecondTitle.setText(StringResolver.decode(""));
            itemThirdTitle.setText(StringResolver.decode(""));
            itemFourthTitle.setText(StringResolver.decode(""));
        } else if(type==6){
            itemThird.setVisibility(GONE);
            itemFourth.setVisibility(GONE);
            itemFifth.setVisibility(GONE);

            itemFirstTitle.setText(StringResolver.decode(""));
            itemSecondTitle.setText(StringResolver.decode(""));

            setTotalVisible(false);
        }
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.item_small_cleans, this);

        bindViews();

        // A null or empty title attribute leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set
        // first from its intrinsic width and minimum height. Without them the icon would have zero
        // size.
        if (titleDrawable != null) {
            titleDrawable
                    .setBounds(
                            0,
                            0,
                            titleDrawable.getIntrinsicWidth(),
                            titleDrawable.getMinimumHeight());
            title.setCompoundDrawables(titleDrawable, null, null, null);
        }
    }

    /**
     * Each visibility setter switches between VISIBLE and GONE, so a hidden view also gives up its
     * space in the layout.
     */
    public void setItem1Visible(boolean visib){
        if (visib){
            itemFirst.setVisibility(VISIBLE);
        } else {
            itemFirst.setVisibility(GONE);
        }
    }


    public void setItem2Visible(boolean visib){
        if (visib){
            itemSecond.setVisibility(VISIBLE);
        } else {
            itemSecond.setVisibility(GONE);
        }
    }
    public void setItem3Visible(boolean visib){
        if (visib){
            itemThird.setVisibility(VISIBLE);
        } else {
            itemThird.setVisibility(GONE);
        }
    }
    public void setItem4Visible(boolean visib){
        if (visib){
            itemFourth.setVisibility(VISIBLE);
        } else {
            itemFourth.setVisibility(GONE);
        }
    }
    public void setItem5Visible(boolean visib){
        if (visib){
            itemFifth.setVisibility(VISIBLE);
        } else {
            itemFifth.setVisibility(GONE);
        }
    }
    public void setGlobVisible(boolean visib){

        if (visib){
            globLayout.setVisibility(VISIBLE);
        } else {
            globLayout.setVisibility(GONE);
        }
    }
    /**
     * applyType also calls this for type 6, so a later call with true shows the total again.
     */
    public void setTotalVisible(boolean visib){
        if (visib){
            totalSize.setVisibility(VISIBLE);
        } else {
            totalSize.setVisibility(GONE);
        }
    }


    /**
     * Size and title setters show the given string as is, so any unit formatting is up to the
     * caller. A null shows as empty text.
     */
    public void setItem1Size(String size) {
        itemFirstSize.setText(size);
    }

    public void setItem1Title(String size) {
        itemFirstTitle.setText(size);
    }
    public void setItem2Title(String size) {
        itemSecondTitle.setText(size);
    }
    public void setItem3Title(String size) {
        itemThirdTitle.setText(size);
    }
    public void setItem4Title(String size) {
        itemFourthTitle.setText(size);
    }
    public void setItem5Title(String size) {
        itemFifthTitle.setText(size);
    }



    public void setItem2Size(String size) {
        itemSecondSize.setText(size);
    }
    public void setItem3Size(String size) {
        itemThirdSize.setText(size);
    }
    public void setItem4Size(String size) {
        itemFourthSize.setText(size);
    }
    public void setItem5Size(String size) {
        itemFifthSize.setText(size);
    }

    public void setTotalSize(String size) {
        totalSize.setText(size);
    }
    /**
     * Takes a resolved ARGB color value, not a color resource id.
     */
    public void setTotalColor(int color) {
        totalSize.setTextColor(color);
    }
    /**
     * Glide loads the URL asynchronously, bound to this view's context. A newer request into the
     * same ImageView replaces one that is still loading.
     */
    public void setImg1(String url) {
        Glide.with(getContext()).load(url).into(itemFirstIcon);
    }
    public void setImg2(String url) {
        Glide.with(getContext()).load(url).into(itemSecondIcon);
    }
    public void setImg3(String url) {
        Glide.with(getContext()).load(url).into(itemThirdIcon);
    }
    public void setImg4(String url) {
        Glide.with(getContext()).load(url).into(itemFourthIcon);
    }
    public void setImg5(String url) {
        Glide.with(getContext()).load(url).into(itemFifthIcon);
    }

    /**
     * The animation panel, the completion panel and the button are toggled separately, and nothing
     * here hides one when another is shown. Callers keep them consistent.
     */
    public void setAnimRltVisible(boolean visib){
        if (visib){
            animRltLayout.setVisibility(VISIBLE);
        } else {
            animRltLayout.setVisibility(GONE);
        }
    }

    public void setAnimSize(String size){
        cleanSize.setText(size);
    }
    public void setCompltRltVisible(boolean visib){
        if (visib){
            completeLayout.setVisibility(VISIBLE);
        } else {
            completeLayout.setVisibility(GONE);
        }
    }
    public void setComtSize(String size) {
        completeSize.setText(size);
    }
    public void setBtnVisible(boolean visib){
        if (visib){
            cleanButton.setVisibility(VISIBLE);
        } else {
            cleanButton.setVisibility(GONE);
        }
    }




    @Override
    public void onClick(View view) {
        // Each case starts its screen with the view's context and then records a click event. A
        // type outside 1 to 6, including the default 0, makes the tap do nothing.
        switch (type){
            case 1:{
                Intent intent = new Intent(getContext(), WeChatCleanActivity.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            }
            case 2:{
                Intent intent = new Intent(getContext(), QQCleanActivity.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            }
            case 3:{
                // Only types 3 and 4 set this shared static flag on NewMainFragment before
                // starting their screen. The other types leave it as it was.
                NewMainFragment.zoomEnabled = true;
                Intent intent = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            }
            case 4:{
                NewMainFragment.zoomEnabled = true;
                Intent intent = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            }
            case 5:{
                Intent intent = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            }
            case 6:{
                Intent intent = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            }
        }

    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it directly.
     */
    public void setTvUsageVisible(int visib){
        usageText.setVisibility(visib);
    }

    public void setTvUsageContent(String content){
        // Null or empty content is ignored, so the usage view keeps its current text.
        if (!TextUtils.isEmpty(content)){
            usageText.setText(content);
        }
    }


}
