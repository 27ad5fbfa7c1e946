/*
 * Builds a bottom-sheet style dialog whose headline, description, item rows or icon grid and
 * cancel button are all configured from the fragment's arguments bundle. onCreateView reads those
 * arguments, inflates a vertical list when a flat item list is present and otherwise lays out one
 * or more horizontal icon rows, then routes taps to ButtonListener as numeric button codes and to
 * SelectListener as chosen items, the checked list or the dismissed dialog. Window geometry lives
 * in public fields that are saved in onSaveInstanceState, restored in onCreate and applied to the
 * window by updateWindowLayout from onStart. showSafely replaces any fragment under the same tag
 * and shows this one, or dismisses it when it is already added.
 */
package com.belvino.batterysp.modules.main.deepclean.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.AdLayoutConfig;
import com.common.ButtonListener;
import com.belvino.batterysp.util.SelectListener;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.NestedListHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BottomOperationDialog extends DialogFragment {
	/**
	 * Window geometry fields from here through windowAnimations are written to the saved state and
	 * read back in onCreate, so they survive recreation; sizes are in dp and are converted with
	 * DisplayUtils.dpToPxDefault when applied.
	 */
	public int horizontalMargin;
    public int dialogWidth;
    public int dialogHeight;
    /**
     * Copied directly into WindowManager.LayoutParams.dimAmount, where 0 means no dimming behind
     * the dialog and 1 means fully dark.
     */
    public float dimAmount = 0.5f;
    /**
     * Only a true value changes the window: it forces Gravity.BOTTOM, while false leaves whatever
     * gravity the window already had.
     */
    public boolean bottomGravity = true;
    public boolean cancelable = true;
    public int windowAnimations;
    /**
     * Fields from title through itemIconSize are re-read from the arguments bundle on every
     * onCreateView, so values assigned to them before showing are overwritten by the arguments.
     */
    public String title;
    public String message;
    public boolean showBackButton;
    public int backIconRes;
    public int closeIconRes;
    /**
     * Height in dp of the divider under each vertical list row; the row's layout height is
     * replaced by this value even when it is 0.
     */
    public float itemDividerHeight;
    public boolean limitScrollHeight = true;
    public boolean compactRows;
    /**
     * Icon width and height in dp for the horizontal layouts; 0 keeps the size given by the item
     * layout.
     */
    public int itemIconSize;
    /**
     * Receives 0 for the cancel button, 1 for the close cross and 2 for the back arrow, each just
     * before the dialog dismisses itself.
     */
    public ButtonListener buttonListener;
    public int savedCornerValue;
    /**
     * Items ticked while check mode is on; handed to the listener when the cancel button is
     * tapped. It is kept in the instance only and is not part of the saved state.
     */
    public List<AdLayoutConfig> selectedItems = new ArrayList<>();

    /**
     * Pushes the geometry fields onto the dialog window. It needs both the dialog and the
     * fragment's root view to exist, which is why onStart calls it rather than onCreate.
     */
    public final void updateWindowLayout() {
        // With no dialog, neither the window nor the cancelable flag is touched.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            if (bottomGravity) {
                lp.gravity = Gravity.BOTTOM;
            }

            // A width of 0 means fill the screen minus horizontalMargin on both sides; for example
            // a 1080 px screen with a margin that converts to 48 px gives 1080 - 96 = 984 px.
            if (dialogWidth == 0) {
                lp.width = DisplayUtils
                        .getScreenWidth(getActivity()) - (int) DisplayUtils.dpToPxDefault(((float) horizontalMargin)) * 2;
            } else {
                lp.width = (int) DisplayUtils.dpToPxDefault(dialogWidth);
            }

            // The root view's bottom margin is also set from horizontalMargin, so a non-zero
            // margin lifts the sheet off the bottom edge by the same amount as its side gap.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) DisplayUtils.dpToPxDefault(horizontalMargin));
            getView().setLayoutParams(layoutParams);

            // A height of 0 lets the window wrap its content; any other value is a fixed height in
            // dp.
            if (dialogHeight == 0) {
                lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = (int) DisplayUtils.dpToPxDefault(dialogHeight);
            }
            window.setWindowAnimations(windowAnimations);
            window.setAttributes(lp);
        }
        // Runs whenever a dialog exists, even if the window is null, so the back-press and
        // outside-touch behaviour follows the cancelable field.
        setCancelable(cancelable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the framework creates the dialog; later calls would
        // not reach the already built window.
        setStyle(STYLE_NO_TITLE, R.style.NiceDialog);
        // Only the geometry fields are restored; content such as title and items comes back from
        // the arguments bundle in onCreateView.
        if (savedInstanceState != null) {
            horizontalMargin = savedInstanceState.getInt(StringDecoder.decode(""));
            dialogWidth = savedInstanceState.getInt(StringDecoder.decode(""));
            dialogHeight = savedInstanceState.getInt(StringDecoder.decode(""));
            dimAmount = savedInstanceState.getFloat(StringDecoder.decode(""));
            bottomGravity = savedInstanceState.getBoolean(StringDecoder.decode(""));
            cancelable = savedInstanceState.getBoolean(StringDecoder.decode(""));
            windowAnimations = savedInstanceState.getInt(StringDecoder.decode(""));
            savedCornerValue = savedInstanceState.getInt(StringDecoder.decode(""));
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_operate, container, false);
        // The arguments bundle is used without a null check, so the dialog must be created with
        // arguments. Missing keys fall back to Bundle defaults: 0 for numbers, false for booleans
        // and null for strings, arrays and serializables.
        Bundle args = getArguments();
        // Two sets of eight corner radii, one for the content background and one for the cancel
        // button; when null, defaults are built near the end of this method.
        float[] radius = args.getFloatArray(StringDecoder.decode(""));
        float[] radius2 = args.getFloatArray(StringDecoder.decode(""));
        // A non-empty flat item list takes precedence; the nested groups are used only when this
        // list is null or empty.
        List<AdLayoutConfig> bottomDatas = (List<AdLayoutConfig>) args.getSerializable(StringDecoder.decode(""));
        NestedListHolder listsData = (NestedListHolder) args.getSerializable(StringDecoder.decode(""));
        title = args.getString(StringDecoder.decode(""));
        message = args.getString(StringDecoder.decode(""));
        showBackButton = args.getBoolean(StringDecoder.decode(""));
        backIconRes = args.getInt(StringDecoder.decode(""));
        closeIconRes = args.getInt(StringDecoder.decode(""));
        itemDividerHeight = args.getFloat(StringDecoder.decode(""));
        // Because the argument replaces the field's true initializer, the scroll height cap
        // applies only when the key is present and true.
        limitScrollHeight = args.getBoolean(StringDecoder.decode(""));
        compactRows = args.getBoolean(StringDecoder.decode(""));
        itemIconSize = args.getInt(StringDecoder.decode(""));
        boolean descriptionDivider = args.getBoolean(StringDecoder.decode(""), false);
        // The color values here and below are color resource ids passed to
        // getResources().getColor, and the sizes are sp; a value of 0 means keep the layout's own
        // styling.
        int textColor = args.getInt(StringDecoder.decode(""));
        int textSize = args.getInt(StringDecoder.decode(""));
        int textColor2 = args.getInt(StringDecoder.decode(""));
        int textSize2 = args.getInt(StringDecoder.decode(""));
        int textColor3 = args.getInt(StringDecoder.decode(""));
        int textSize3 = args.getInt(StringDecoder.decode(""));
        int[] padding = args.getIntArray(StringDecoder.decode(""));
        int margin = args.getInt(StringDecoder.decode(""));
        boolean isShowCheck = args.getBoolean(StringDecoder.decode(""), false);
        boolean showButton = args.getBoolean(StringDecoder.decode(""), false);
        int buttonHeight = args.getInt(StringDecoder.decode(""), 0);
        int dividerColor = args.getInt(StringDecoder.decode(""), 0);
        int descriptionDividerColor = args.getInt(StringDecoder.decode(""), 0);
        LinearLayout llContent = view.findViewById(R.id.ll_content);
        LinearLayout llContainer = view.findViewById(R.id.ll_container);
        ScrollView scrollView = view.findViewById(R.id.scrollView);
        FrameLayout flHeadline = view.findViewById(R.id.fl_headline);
        FrameLayout flDescription = view.findViewById(R.id.fl_description);
        View viewDesDivider = view.findViewById(R.id.view_des_divider);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        View viewDivider = view.findViewById(R.id.view_divider);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        ImageView ivCross = view.findViewById(R.id.iv_cross);
        TextView tvHeadline = view.findViewById(R.id.tv_headline);
        TextView tvDes = view.findViewById(R.id.tv_des);
        // buttonHeight is in dp and is applied only when non-zero.
        if (buttonHeight != 0) {
            LinearLayout.LayoutParams layoutParamsView = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
            layoutParamsView.height = (int) DisplayUtils.dpToPxDefault(buttonHeight);
            tvCancel.setLayoutParams(layoutParamsView);
        }
        // In check mode the cancel button gets different text and row taps toggle selection
        // instead of reporting a single item.
        if (isShowCheck) {
            tvCancel.setText(StringDecoder.decode(""));
        }
        // Padding is applied only when exactly four values are given, in the order left, top,
        // right, bottom, each in dp.
        if (padding != null && padding.length == 4) {
            flDescription.setPadding((int) DisplayUtils.dpToPxDefault(padding[0]),
                    (int) DisplayUtils.dpToPxDefault(padding[1]),
                    (int) DisplayUtils.dpToPxDefault(padding[2]),
                    (int) DisplayUtils.dpToPxDefault(padding[3]));
        }

        if (descriptionDivider) {
            viewDesDivider.setVisibility(View.VISIBLE);
        }

        // Setting color 0 makes the top divider fully transparent when the sheet floats with side
        // margins.
        if (horizontalMargin != 0) {
            viewDivider.setBackgroundColor(0);
        }

        // Each header or cancel click reports its code to buttonListener before dismissing, so
        // dismissal then also triggers onDismiss and its listener call.
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onButtonClick(2);
                }
                dismiss();
            }
        });
        ivCross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onButtonClick(1);
                }
                dismiss();
            }
        });
        // The cancel button reports code 0, then hands the checked items to the selection
        // listener, and only then dismisses.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onButtonClick(0);
                }
                if (listener != null) {
                    listener.onSelect(selectedItems);
                }
                dismiss();
            }
        });
        if (backIconRes != 0) {
            ivBack.setImageResource(backIconRes);
        }
        if (closeIconRes != 0) {
            ivCross.setImageResource(closeIconRes);
        }
        // Without a title the whole headline bar is hidden and the cancel button and divider are
        // always shown; textSize3 and textColor3 style the cancel button in this case only.
        if (TextUtils.isEmpty(title)) {
            flHeadline.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            if (textSize3 != 0) {
                tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize3);
            }
            if (textColor3 != 0) {
                tvCancel.setTextColor(getResources().getColor(textColor3));
            }
        } else {
            // With a title the cancel button appears only when showButton is set, and exactly one
            // of the back arrow or close cross is shown depending on showBackButton.
            flHeadline.setVisibility(View.VISIBLE);
            if (showButton) {
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.GONE);
            }
            viewDivider.setVisibility(View.GONE);
            tvHeadline.setText(title);
            if (showBackButton) {
                ivBack.setVisibility(View.VISIBLE);
                ivCross.setVisibility(View.GONE);
            } else {
                ivBack.setVisibility(View.GONE);
                ivCross.setVisibility(View.VISIBLE);
            }
            if (textSize2 != 0) {
                tvHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize2);
            }
            if (textColor2 != 0) {
                tvHeadline.setTextColor(getResources().getColor(textColor2));
            }
        }

        // An empty or null message hides the description block completely, so its padding and
        // divider settings have no visible effect.
        if (TextUtils.isEmpty(message)) {
            flDescription.setVisibility(View.GONE);
        } else {
            flDescription.setVisibility(View.VISIBLE);
            tvDes.setText(message);
            if (textSize != 0) {
                tvDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            if (textColor != 0) {
                tvDes.setTextColor(getResources().getColor(textColor));
            }
        }

        // Vertical list mode: one inflated row per item is appended to llContainer in list order.
        if (bottomDatas != null && !bottomDatas.isEmpty()) {
            Iterator<AdLayoutConfig> iterator = bottomDatas.iterator();
            // The outer loop runs only once: the inner loop consumes the iterator, the height cap
            // is scheduled, and the break leaves.
            while (true) {
                while (iterator.hasNext()) {
                    final AdLayoutConfig item = iterator.next();
                    // Rows are inflated with llContainer as parent but not attached, so their
                    // layout params are LinearLayout ones and can be edited before addView.
                    View child = LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_bottom_dialog, llContainer, false);
                    LinearLayout llItem = child.findViewById(R.id.ll_content);
                    TextView tvItem = child.findViewById(R.id.tv_item);
                    ImageView ivItem = child.findViewById(R.id.iv_item);
                    View viewDividerItem = child.findViewById(R.id.view_divider);
                    final ImageView ivChecked = child.findViewById(R.id.iv_checked);
                    if (dividerColor != 0) {
                        viewDividerItem.setBackgroundColor(getResources().getColor(dividerColor));
                    }
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewDividerItem.getLayoutParams();
                    // The divider's height comes from itemDividerHeight, and its side insets come
                    // from the margin argument only when that value is non-zero.
                    layoutParams1.height = (int) DisplayUtils.dpToPxDefault(itemDividerHeight);
                    if (margin != 0) {
                        layoutParams1.setMargins((int) DisplayUtils.dpToPxDefault(margin), 0, (int) DisplayUtils.dpToPxDefault(margin), 0);
                    }
                    viewDividerItem.setLayoutParams(layoutParams1);
                    // getOffsetTop is used as a drawable resource id; 0 hides the row icon.
                    if (item.getOffsetTop() == 0) {
                        ivItem.setVisibility(View.GONE);
                    } else {
                        ivItem.setVisibility(View.VISIBLE);
                        ivItem.setImageResource(item.getOffsetTop());
                    }

                    tvItem.setText(item.getLabel());
                    // A non-zero getPadding value sets the row text size in sp.
                    if (item.getPadding() != 0) {
                        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getPadding());
                    }

                    // isVisible centers the row content and clears both side margins; otherwise a
                    // non-zero getHeight becomes a left indent in dp.
                    FrameLayout.LayoutParams layoutParamsContent = (FrameLayout.LayoutParams) llItem.getLayoutParams();
                    if (item.isVisible()) {
                        layoutParamsContent.gravity = Gravity.CENTER_HORIZONTAL;
                        layoutParamsContent.leftMargin = 0;
                        layoutParamsContent.rightMargin = 0;
                    } else if (item.getHeight() != 0) {
                        layoutParamsContent.leftMargin = (int) DisplayUtils.dpToPxDefault(item.getHeight());
                    }
                    llItem.setLayoutParams(layoutParamsContent);
                    if (item.isEnabled()) {
                        tvItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    // A non-zero getCount value is read as a color resource id for the row text.
                    if (item.getCount() != 0) {
                        tvItem.setTextColor(getResources().getColor(item.getCount()));
                    }
                    // The check mode flag is copied into a final local so the anonymous click
                    // listener can capture it.
                    final boolean isChecked = isShowCheck;
                    child.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The check mark's visibility is the selection state: a visible mark
                            // means selected, so repeated taps alternately add and remove the same
                            // item.
                            if (isChecked) {
                                if (ivChecked.getVisibility() == View.VISIBLE) {
                                    ivChecked.setVisibility(View.GONE);
                                    selectedItems.remove(item);
                                } else {
                                    ivChecked.setVisibility(View.VISIBLE);
                                    selectedItems.add(item);
                                }
                            } else if (listener != null) {
                                listener.onSelect(item);
                            }

                        }
                    });
                    llContainer.addView(child);
                }

                // The height is known only after layout, so the check is posted; when the rows are
                // taller than 200 dp the scroll view is fixed at 200 dp and the rest scrolls.
                if (limitScrollHeight) {
                    llContainer.post(new Runnable() {
                        public void run() {
                            if (llContainer.getHeight() > DisplayUtils.dpToPxDefault(200.0F)) {
                                LinearLayout.LayoutParams layoutParamsScroll = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                                layoutParamsScroll.height = (int) DisplayUtils.dpToPxDefault(200.0F);
                                scrollView.setLayoutParams(layoutParamsScroll);
                            }
                        }
                    });
                }
                break;
            }
        } else if (listsData != null && !listsData.getGroups().isEmpty()) {
            // With more than one group each group becomes one horizontal row with its own divider,
            // stacked in group order.
            if (listsData.getGroups().size() > 1) {
                boolean isFirst = true;
                Iterator<List<AdLayoutConfig>> collectionIterator = listsData.getGroups().iterator();
                while (true) {
                    while (collectionIterator.hasNext()) {
                        List<AdLayoutConfig> item = collectionIterator.next();
                        View horizontalView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.bottom_dialog_horizontal, llContainer, false);
                        LinearLayout llContainerHorizontal = horizontalView.findViewById(R.id.ll_container_horizontal);
                        View viewDividerHorizontal = horizontalView.findViewById(R.id.view_divider);
                        if (dividerColor != 0) {
                            viewDividerHorizontal.setBackgroundColor(getResources().getColor(dividerColor));
                        }
                        // Every entry becomes an icon-and-label cell; taps report that entry to
                        // the listener, with no check mode here.
                        for (final AdLayoutConfig data : item) {
                            View horizontalItemView = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.item_bottom_dialog_horizontal, llContainerHorizontal, false);
                            TextView tvHorizontal = horizontalItemView.findViewById(R.id.tv_item);
                            ImageView ivHorizontal = horizontalItemView.findViewById(R.id.iv_icon);
                            tvHorizontal.setText(data.getLabel());
                            if (data.getOffsetTop() != 0) {
                                ivHorizontal.setImageResource(data.getOffsetTop());
                            }
                            // getWidth is assigned as a width in pixels with no dp conversion, and
                            // such cells also get 24 dp top and bottom padding.
                            if (data.getWidth() != 0) {
                                LinearLayout.LayoutParams horizontalLayoutParams = (LinearLayout.LayoutParams) horizontalItemView.getLayoutParams();
                                horizontalLayoutParams.width = data.getWidth();
                                horizontalItemView.setLayoutParams(horizontalLayoutParams);
                                horizontalItemView.setPadding(0, (int) DisplayUtils.dpToPxDefault(24.0F), 0, (int) DisplayUtils.dpToPxDefault(24.0F));
                            }
                            LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) ivHorizontal.getLayoutParams();
                            if (itemIconSize != 0) {
                                iconLayoutParams.width = (int) DisplayUtils.dpToPxDefault(itemIconSize);
                                iconLayoutParams.height = (int) DisplayUtils.dpToPxDefault(itemIconSize);
                            }

                            ivHorizontal.setLayoutParams(iconLayoutParams);
                            horizontalItemView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onSelect(data);
                                    }
                                }
                            });
                            llContainerHorizontal.addView(horizontalItemView);
                        }
                        // Only the first row's divider is hidden, so dividers appear between rows
                        // and not above the first one.
                        if (isFirst) {
                            viewDividerHorizontal.setVisibility(View.GONE);
                            isFirst = false;
                        }

                        llContainer.addView(horizontalView);
                    }
                    break;
                }
            } else if (compactRows) {
                Iterator<List<AdLayoutConfig>> collectionIterator = listsData.getGroups().iterator();
                while (collectionIterator.hasNext()) {
                    List<AdLayoutConfig> item = collectionIterator.next();
                    View horizontalView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.bottom_dialog_horizontal, llContainer, false);
                    LinearLayout llContainerHorizontal = horizontalView.findViewById(R.id.ll_container_horizontal);
                    for (final AdLayoutConfig data : item) {
                        View horizontalItemView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.item_bottom_dialog_horizontal, llContainerHorizontal, false);
                        TextView tvHorizontal = horizontalItemView.findViewById(R.id.tv_item);
                        ImageView ivHorizontal = horizontalItemView.findViewById(R.id.iv_icon);
                        tvHorizontal.setText(data.getLabel());
                        if (data.getOffsetTop() != 0) {
                            ivHorizontal.setImageResource(data.getOffsetTop());
                        }
                        if (data.getWidth() != 0) {
                            LinearLayout.LayoutParams horizontalLayoutParams = (LinearLayout.LayoutParams) horizontalItemView.getLayoutParams();
                            horizontalLayoutParams.width = data.getWidth();
                            horizontalItemView.setLayoutParams(horizontalLayoutParams);
                            horizontalItemView.setPadding(0, (int) DisplayUtils.dpToPxDefault(24.0F), 0, (int) DisplayUtils.dpToPxDefault(24.0F));
                        }

                        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) ivHorizontal.getLayoutParams();
                        if (itemIconSize != 0) {
                            iconLayoutParams.width = (int) DisplayUtils.dpToPxDefault(itemIconSize);
                            iconLayoutParams.height = (int) DisplayUtils.dpToPxDefault(itemIconSize);
                        }
                        ivHorizontal.setLayoutParams(iconLayoutParams);
                        horizontalItemView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onSelect(data);
                                }
                            }
                        });
                        llContainerHorizontal.addView(horizontalItemView);
                    }

                    llContainer.addView(horizontalView);
                }
            } else {
                // Grid mode: the single group is wrapped into rows of four equal cells, with 12 dp
                // above and below the grid.
                FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) llContainer.getLayoutParams();
                containerLayoutParams.topMargin = (int) DisplayUtils.dpToPxDefault(12.0F);
                containerLayoutParams.bottomMargin = (int) DisplayUtils.dpToPxDefault(12.0F);
                llContainer.setLayoutParams(containerLayoutParams);
                LinearLayout horizontalLayout = null;
                int index = 0;
                for (final AdLayoutConfig data : listsData.getGroups().get(0)) {
                    // Start a new row every four items
                    if (index == 0) {
                        horizontalLayout = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams horizontalLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        horizontalLayoutParams.setMargins((int) DisplayUtils.dpToPxDefault(7.0F), 0, (int) DisplayUtils.dpToPxDefault(7.0F), 0);
                        llContainer.addView(horizontalLayout, horizontalLayoutParams);
                    }

                    View horizontalItemView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_bottom_dialog_horizontal, horizontalLayout, false);
                    horizontalItemView.setPadding(0, (int) DisplayUtils.dpToPxDefault(12.0F), 0, (int) DisplayUtils.dpToPxDefault(12.0F));
                    TextView tvHorizontal = horizontalItemView.findViewById(R.id.tv_item);
                    ImageView ivHorizontal = horizontalItemView.findViewById(R.id.iv_icon);
                    tvHorizontal.setText(data.getLabel());
                    LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) ivHorizontal.getLayoutParams();
                    if (itemIconSize != 0) {
                        iconLayoutParams.width = (int) DisplayUtils.dpToPxDefault(itemIconSize);
                        iconLayoutParams.height = (int) DisplayUtils.dpToPxDefault(itemIconSize);
                    }
                    ivHorizontal.setLayoutParams(iconLayoutParams);
                    if (data.getOffsetTop() != 0) {
                        ivHorizontal.setImageResource(data.getOffsetTop());
                    }

                    horizontalItemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onSelect(data);
                            }
                        }
                    });
                    LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) horizontalItemView.getLayoutParams();
                    // Each cell is a quarter of the screen minus the side margin plus the row's
                    // own 7 dp inset on both sides; for example a 1080 px screen with margin 0 and
                    // 7 dp as 21 px gives (1080 - 42) / 4 = 259 px.
                    viewLayoutParams.width = (DisplayUtils
                            .getScreenWidth(getActivity()) - 2 * ((int) DisplayUtils
                            .dpToPxDefault(((float) (horizontalMargin + 7))))) / 4;
                    horizontalItemView.setLayoutParams(viewLayoutParams);
                    horizontalLayout.addView(horizontalItemView);
                    ++index;
                    // The counter cycles 0 to 3, so a new row starts at entries 0, 4, 8 and so on;
                    // six entries give one row of four and one of two.
                    if (index == 4) {
                        index = 0;
                    }
                }
            }

            // After any grouped layout, a non-zero horizontalMargin makes the divider transparent;
            // otherwise it becomes a 0.5 dp line.
            if (horizontalMargin != 0) {
                viewDivider.setBackgroundColor(0);
            } else {
                LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) viewDivider.getLayoutParams();
                viewLayoutParams.height = (int) DisplayUtils.dpToPxDefault(0.5F);
                viewDivider.setLayoutParams(viewLayoutParams);
                // A fixed color string is parsed first and then replaced by the
                // descriptionDividerColor resource when one is given.
                viewDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                if (descriptionDividerColor != 0) {
                    viewDivider.setBackgroundColor(getResources().getColor(descriptionDividerColor));
                }
            }
        }
        // Runs for every layout mode, including when no items were given, so a subclass can always
        // append content at the end of the container.
        View extraView = createExtraView(llContainer);
        if (extraView != null) {
            llContainer.addView(extraView);
        }

        // The default radii round only the top-left and top-right corners by 10 dp, since
        // RoundRectShape reads the eight values as x and y pairs starting at the top-left corner.
        if (radius == null) {
            float cornerRadius = DisplayUtils.dpToPxDefault(10.0F);
            radius = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0F, 0.0F, 0.0F, 0.0F};
        }

        ShapeDrawable shapeDrawable1 = new ShapeDrawable(new RoundRectShape(radius, null, null));
        // -1 is the ARGB value 0xFFFFFFFF, which is opaque white.
        shapeDrawable1.getPaint().setColor(-1);
        llContent.setBackgroundDrawable(shapeDrawable1);
        // By default the cancel button gets square corners on a white background.
        if (radius2 == null) {
            radius2 = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
        }

        ShapeDrawable shapeDrawable22 = new ShapeDrawable(new RoundRectShape(radius2, null, null));
        shapeDrawable22.getPaint().setColor(-1);
        tvCancel.setBackgroundDrawable(shapeDrawable22);
        return view;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        // After the framework handles the dismissal, the listener receives the DialogInterface
        // itself, so onSelect must cope with a dialog as well as items or a list.
        super.onDismiss(dialogInterface);
        if (listener != null) {
            listener.onSelect(dialogInterface);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Stores only the geometry fields that onCreate reads back; argument-driven content is not
        // duplicated here.
        super.onSaveInstanceState(outState);
        outState.putInt(StringDecoder.decode(""), horizontalMargin);
        outState.putInt(StringDecoder.decode(""), dialogWidth);
        outState.putInt(StringDecoder.decode(""), dialogHeight);
        outState.putFloat(StringDecoder.decode(""), dimAmount);
        outState.putBoolean(StringDecoder.decode(""), bottomGravity);
        outState.putBoolean(StringDecoder.decode(""), cancelable);
        outState.putInt(StringDecoder.decode(""), windowAnimations);
        outState.putInt(StringDecoder.decode(""), savedCornerValue);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here because the dialog window and the fragment's root view
        // both exist by this point in the lifecycle.
        updateWindowLayout();
    }

    /**
     * The margin is in dp and affects window width, bottom offset, divider transparency and grid
     * cell width, so it must be set before onCreateView and onStart run to change the layout.
     */
    public BottomOperationDialog setHorizontalMargin(final int margin) {
        horizontalMargin = margin;
        return this;
    }

    /**
     * Returns without doing anything when ActivityStateChecker reports the activity unavailable.
     * Otherwise it removes any fragment already registered under the dialog tag within the same
     * transaction and adds the transaction to the back stack.
     */
    public void showSafely(Activity activity) {
        if (ActivityStateChecker.isActivityUnavailable(activity)) {
            return;
        }

        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        Fragment candidate = activity.getFragmentManager().findFragmentByTag(StringDecoder.decode(""));
        if (candidate != null) {
            transaction.remove(candidate);
        }

        transaction.addToBackStack(null);
        // Calling this on an instance that is already added dismisses it instead of showing it
        // again; in that branch the transaction is never committed, so the queued removal does not
        // take effect.
        if (isAdded()) {
            dismiss();
        } else {
            show(transaction,StringDecoder.decode(""));
        }
    }

    /**
     * Receives the tapped item, the checked list from the cancel button, or the DialogInterface on
     * dismissal; null disables all three callbacks.
     */
    public SelectListener listener;

    /**
     * Returns this so configuration calls can be chained before showSafely.
     */
    public BottomOperationDialog setListener(final SelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Subclass hook: a non-null view returned here is appended to the item container after all
     * rows, and the default adds nothing.
     */
    public View createExtraView(final LinearLayout linearLayout) {
        return null;
    }
}
