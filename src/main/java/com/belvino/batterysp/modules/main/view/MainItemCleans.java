/*
 * A home-screen card view that reads a title, an icon and an integer mode from its XML attributes,
 * builds its own content once inflation finishes, and opens a different cleaning screen on tap
 * depending on that mode. The constructor only reads attributes. onFinishInflate inflates the card
 * layout and calls bindViews, which caches the header, five rows, clean button, completion panel
 * and animation panel. bindViews then calls updateByMode, which hides unused rows and relabels the
 * rest for the mode. The public setters write straight into those cached views, so they depend on
 * onFinishInflate having run first.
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

import com.belvino.niuniu.speed.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.belvino.batterysp.modules.bigfile.BigFileActivity;
import com.belvino.batterysp.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.batterysp.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.batterysp.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.batterysp.modules.videocompress.VideoCompressAct;
import com.belvino.batterysp.util.ClickThrottle;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.StringResolver;

public class MainItemCleans extends RelativeLayout implements View.OnClickListener {
    public TextView titleView; // title text
    public Drawable icon;  // title icon
    public TextView completeSizeView; // complete size

    public TextView totalSizeView; // total size
    public RelativeLayout itemsLayout;
    public RelativeLayout item1Layout;
    public TextView item1TitleView;// item1 title
    public TextView item1SizeView;// item1 size

    public ImageView item1Image;// item1 image

    public RelativeLayout item2Layout;
    public TextView item2TitleView;// item2 title
    public TextView item2SizeView;// item2 size
    public ImageView item2Image;// item2 image

    public RelativeLayout item3Layout;
    public TextView item3TitleView;// item3 title
    public TextView item3SizeView;// item3 size
    public ImageView item3Image;// item3 image
    public TextView cleanButton;//click to clean

    public RelativeLayout item4Layout;
    public TextView item4TitleView;// item4 title
    public TextView item4SizeView;// item4 size
    public ImageView item4Image;// item4 image

    public RelativeLayout item5Layout;
    public TextView item5TitleView;// item5 title
    public TextView item5SizeView;// item5 size
    public ImageView item5Image;// item5 image

    public String titleText; //title view text value

    public RelativeLayout completeLayout;
    public RelativeLayout animRltLayout;
    public TextView cleanSizeView;//anim clean size text
    public TextView usageView;// usage text

    // if this Item is wechat etc , set mode not zero .
    // 0: no , 1:wechat  2: qq
    public int mode = 0;

    public MainItemCleans(Context context) {
        this(context, null);
    }

    public MainItemCleans(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainItemCleans(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The raw indexes 0 to 3 below are positions within the generated MainItemCleans styleable
        // array rather than named constants, so they depend on each attribute's position in that
        // array.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.belvino.batterysp.R.styleable.MainItemCleans, defStyleAttr, 0);
        titleText = typedArray.getString(2);
        icon = typedArray.getDrawable(0);
        typedArray.getDrawable(1);
        // A missing mode attribute gives 0, which makes onClick do nothing and leaves
        // updateByMode's layout untouched.
        mode = typedArray.getInt(3, 0);
        // The TypedArray must not be read after recycle, so every attribute read stays above this
        // line.
        typedArray.recycle();
        // The whole card, not just the clean button, is the tap target for onClick.
        setOnClickListener(this);
    }

    /**
     * Every row layout contains children with the same ids (tv_title, junk_size, img_top), so each
     * child is looked up inside its own row; a lookup from this view would return the first match
     * in the first row for all five.
     */
    public final void bindViews() {
        titleView = findViewById(R.id.title);
        totalSizeView = findViewById(R.id.tv_total_size);
        itemsLayout = findViewById(R.id.llt_item);
        item1Layout = findViewById(R.id.item_first);
        item1TitleView = item1Layout.findViewById(R.id.tv_title);
        item1SizeView = item1Layout.findViewById(R.id.junk_size);
        item1Image = item1Layout.findViewById(R.id.img_top);
        item2Layout = findViewById(R.id.item_second);
        item2TitleView = item2Layout.findViewById(R.id.tv_title);
        item2SizeView = item2Layout.findViewById(R.id.junk_size);
        item2Image = item2Layout.findViewById(R.id.img_top);
        item3Layout = findViewById(R.id.item_third);
        item3TitleView = item3Layout.findViewById(R.id.tv_title);
        item3SizeView = item3Layout.findViewById(R.id.junk_size);
        item3Image = item3Layout.findViewById(R.id.img_top);
        item4Layout = findViewById(R.id.item_fourth);
        item4TitleView = item4Layout.findViewById(R.id.tv_title);
        item4SizeView = item4Layout.findViewById(R.id.junk_size);
        item4Image = item4Layout.findViewById(R.id.img_top);
        item5Layout = findViewById(R.id.item_fifth);
        item5TitleView = item5Layout.findViewById(R.id.tv_title);
        item5SizeView = item5Layout.findViewById(R.id.junk_size);
        item5Image = item5Layout.findViewById(R.id.img_top);
        cleanButton = findViewById(R.id.btn_clean);

        completeLayout = findViewById(R.id.rlt_complete);
        completeSizeView = findViewById(R.id.complete_size_tv);
        animRltLayout = findViewById(R.id.animt_rlt);
        LottieAnimationView animationView = findViewById(R.id.lott_view);
        cleanSizeView = findViewById(R.id.tv_clean_size);
        usageView = findViewById(R.id.tv_usage);
        // updateByMode needs the row and button references, so it must run after all the lookups
        // above.
        updateByMode();
    }

    @Override
    public void onClick(View v) {
        // When ClickThrottle refuses the click, the method returns before any screen is started or
        // any click is recorded.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        Intent intent ;
        // Mode 0, and any value outside 1 to 6, falls through to default, so the tap is ignored.
        switch (mode) {
            case 1:
                // wechat
                intent = new Intent(getContext(), WeChatCleanActivity.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            case 2:
                // qq
                intent = new Intent(getContext(), QQCleanActivity.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            case 3:
                // video
                NewMainFragment.zoomEnabled=true;
                intent = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            case 4:
                // deep
                NewMainFragment.zoomEnabled=true;
                intent = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            // Mode 5 has no branch in updateByMode, so this card shows all five rows with the
            // layout's own labels.
            case 5:
                intent = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            case 6:
                intent = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(intent);
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as the root attaches the inflated children to the card itself; this must
        // precede bindViews because every id it looks up lives in item_main_cleans.
        inflate(getContext(), R.layout.item_main_cleans, this);
        bindViews();
        // A missing or empty title attribute leaves the layout's default title text in place.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (icon != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so they are set
            // first; for example, a 48x48 icon gets bounds 0,0,48,48, taking the height from
            // getMinimumHeight.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getMinimumHeight());
            titleView.setCompoundDrawables(icon, null, null, null);
        }
    }

    /**
     * GONE removes the panel from layout entirely, so surrounding views shift into its space.
     */
    public void setCompltRltVisible(boolean compltRltVisible) {
        if (compltRltVisible) {
            completeLayout.setVisibility(View.VISIBLE);
        } else {
            completeLayout.setVisibility(View.GONE);
        }
    }

    public void setAnimRltVisible(boolean animRltVisible) {
        if (animRltVisible) {
            animRltLayout.setVisibility(View.VISIBLE);
        } else {
            animRltLayout.setVisibility(View.GONE);
        }
    }

    public void setAnimSize(String size) {
        cleanSizeView.setText(size);
    }

    /**
     * These row setters can show a row again after updateByMode has hidden it for the current
     * mode.
     */
    public void setItem1Visible(boolean item1Visible) {
        if (item1Visible) {
            item1Layout.setVisibility(View.VISIBLE);
        } else {
            item1Layout.setVisibility(View.GONE);
        }
    }

    public void setItem2Visible(boolean item2Visible) {
        if (item2Visible) {
            item2Layout.setVisibility(View.VISIBLE);
        } else {
            item2Layout.setVisibility(View.GONE);
        }
    }

    public void setItem3Visible(boolean item3Visible) {
        if (item3Visible) {
            item3Layout.setVisibility(View.VISIBLE);
        } else {
            item3Layout.setVisibility(View.GONE);
        }
    }

    public void setItem4Visible(boolean item4Visible) {
        if (item4Visible) {
            item4Layout.setVisibility(View.VISIBLE);
        } else {
            item4Layout.setVisibility(View.GONE);
        }
    }

    public void setItem5Visible(boolean item5Visible) {
        if (item5Visible) {
            item5Layout.setVisibility(View.VISIBLE);
        } else {
            item5Layout.setVisibility(View.GONE);
        }
    }

    public void setBtnVisible(boolean btnVisible) {
        if (btnVisible) {
            cleanButton.setVisibility(View.VISIBLE);
        } else {
            cleanButton.setVisibility(View.GONE);
        }
    }

    public void setComtSize(String size) {
        completeSizeView.setText(size);
    }

    /**
     * Title setters overwrite whatever label updateByMode assigned for the mode.
     */
    public void setItem1Title(String title) {
        item1TitleView.setText(title);
    }

    public void setItem2Title(String title) {
        item2TitleView.setText(title);
    }

    public void setItem3Title(String title) {
        item3TitleView.setText(title);
    }

    public void setItem4Title(String title) {
        item4TitleView.setText(title);
    }

    public void setItem5Title(String title) {
        item5TitleView.setText(title);
    }

    public void setItem1Size(String size) {
        item1SizeView.setText(size);
    }

    public void setItem2Size(String size) {
        item2SizeView.setText(size);
    }

    public void setItem3Size(String size) {
        item3SizeView.setText(size);
    }

    public void setItem4Size(String size) {
        item4SizeView.setText(size);
    }

    public void setItem5Size(String size) {
        item5SizeView.setText(size);
    }

    /**
     * Glide loads item image res to ImageView.
     *
     * @param url res url
     */
    public void setImg1(String url) {
        // The load is tied to this view's context; calling again for the same ImageView replaces
        // the earlier Glide request for that target.
        Glide.with(getContext()).load(url).into(item1Image);
    }

    public void setImg2(String url) {
        Glide.with(getContext()).load(url).into(item2Image);
    }

    public void setImg3(String url) {
        Glide.with(getContext()).load(url).into(item3Image);
    }

    public void setImg4(String url) {
        Glide.with(getContext()).load(url).into(item4Image);
    }

    public void setImg5(String url) {
        Glide.with(getContext()).load(url).into(item5Image);
    }

    public void setTotalVisible(boolean totalVisible) {
        if (totalVisible) {
            totalSizeView.setVisibility(View.VISIBLE);
        } else {
            totalSizeView.setVisibility(View.GONE);
        }
    }

    public void setTotalSize(String totalSize) {
        // totalSizeView is null until bindViews runs, so a call before inflation completes does
        // nothing instead of throwing.
        if(totalSizeView!=null){
            totalSizeView.setText(totalSize);
        }
    }

    public void setTotalColor(int color) {
        if(totalSizeView!=null){
            totalSizeView.setTextColor(color);
        }
    }

    /**
     * Hides or shows the container holding all rows at once, independently of each row's own
     * visibility.
     */
    public void setGlobVisible(boolean visible) {
        if (visible) {
            itemsLayout.setVisibility(View.VISIBLE);
        } else {
            itemsLayout.setVisibility(View.GONE);
        }
    }

    public void setTvUsageContent(String usageContent) {
        // A null or empty string keeps the previous usage text rather than clearing it.
        if (!TextUtils.isEmpty(usageContent)) {
            usageView.setText(usageContent);
        }

    }
    public void setTvUsageVisible(int visible) {
        usageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Branches only hide rows and never make any visible. Calling this again after changing mode
     * therefore keeps rows hidden by the previous mode.
     */
    public final void updateByMode() {
        switch (mode) {
            case 1:
            // Modes 1 and 2 share one branch and show four relabelled rows.
            case 2:
                // wechat and qq
                item5Layout.setVisibility(View.GONE);
                item1TitleView.setText(StringResolver.decode(""));
                item2TitleView.setText(StringResolver.decode(""));
                item3TitleView.setText(StringResolver.decode(""));
                item4TitleView.setText(StringResolver.decode(""));
                break;
            case 3:
                // video
                item4Layout.setVisibility(View.GONE);
                item5Layout.setVisibility(View.GONE);
                item1TitleView.setText(StringResolver.decode(""));
                item2TitleView.setText(StringResolver.decode(""));
                item3TitleView.setText(StringResolver.decode(""));
                break;
            case 4:
                // deep
                item5Layout.setVisibility(View.GONE);
                item1TitleView.setText(StringResolver.decode(""));
                item2TitleView.setText(StringResolver.decode(""));
                item3TitleView.setText(StringResolver.decode(""));
                item4TitleView.setText(StringResolver.decode(""));
                break;
            case 6:
                // video comp.
                item3Layout.setVisibility(View.GONE);
                item4Layout.setVisibility(View.GONE);
                item5Layout.setVisibility(View.GONE);
                item1TitleView.setText(StringResolver.decode(""));
                item2TitleView.setText(StringResolver.decode(""));
                cleanButton.setText(StringResolver.decode(""));
                setTotalVisible(false);
                break;
            default:
                break;
        }
    }
}
