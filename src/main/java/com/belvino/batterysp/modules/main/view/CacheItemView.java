/*
 * Builds one row of a cache-cleaning list as a ConstraintLayout that inflates either a full or a
 * thin child layout, chosen from XML attributes. The constructor reads the layout type and thin
 * style mode. onFinishInflate then inflates the matching layout, looks up the child views, applies
 * thin-mode texts and attaches click handlers, in that order. Clean-button clicks go to the
 * ClickInterface, and select-icon clicks go to the optional OnIvSelectClickListener. The public
 * setters change texts and the selection image after inflation.
 */
package com.belvino.batterysp.modules.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringDecoder;

public class CacheItemView extends ConstraintLayout {

	public OnIvSelectClickListener onIvSelectClickListener;
	public int layoutType;
	public int styleMode;
	public TextView titleText;
	public TextView sizeText;
	public TextView descText;
	public TextView cleanButton;
	public ImageView selectIcon;
	public CacheItemView.ClickInterface clickInterface;

	public CacheItemView(Context context) {
		this(context, null);
	}

	public CacheItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CacheItemView(Context context,
		AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Values are read by index within the CacheItemView styleable array, and both default to
		// 0, so a view with no attributes gets the full layout.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
			com.belvino.batterysp.R.styleable.CacheItemView, defStyleAttr, 0);
		// 布局类型 0全部布局 1精简布局
		layoutType = typedArray.getInt(1, 0);
		// 精简布局样式 用于title text的具体展示
		styleMode = typedArray.getInt(0, 0);
		// Recycling must come after both reads, because the TypedArray cannot be used once it is
		// returned.
		typedArray.recycle();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Any layoutType other than 0 or 1 inflates nothing, which leaves every child field null
		// after bindViews.
		if (layoutType == 0) {
			inflate(getContext(), R.layout.item_clean_cache, this);
		} else if (layoutType == 1) {
			inflate(getContext(), R.layout.item_clean_cache_thin, this);
		}
		// The children must be bound before the next two calls dereference them.
		bindViews();
		setThinTexts();
		bindClickListeners();
	}

	public final void bindViews() {
		titleText = findViewById(R.id.title_tv);
		sizeText = findViewById(R.id.cache_size_tv);
		descText = findViewById(R.id.dec_tv);
		cleanButton = findViewById(R.id.btn_clean);
		selectIcon = findViewById(R.id.iv_cache_select);
	}

	public final void setThinTexts() {
		if (layoutType != 1) {
			return;
		}

		// Style modes other than 1, 2, 4 and 5, including the default 0, keep the texts defined in
		// the thin layout.
		switch (styleMode) {
			case 1:
			case 5: {
				titleText.setText(StringDecoder.decode(""));
				descText.setText(StringDecoder.decode(""));
				break;
			}
			case 2:
			case 4: {
				titleText.setText(StringDecoder.decode(""));
				descText.setText(StringDecoder.decode(""));
				break;
			}
		}
	}

	public final void bindClickListeners() {
		// The lambda reads clickInterface at click time, so setClickInterface may be called after
		// inflation but must happen before the first click.
		cleanButton.setOnClickListener(view -> clickInterface.onCleanClick());
		// findViewById returns null when the inflated layout has no select icon, so the icon is
		// optional here and in setCacheSelect.
		if (selectIcon != null) {
			selectIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (CacheItemView.this.onIvSelectClickListener != null) {
						CacheItemView.this.onIvSelectClickListener.onSelectClick();
					}
				}
			});
		}
	}

	public void setClickInterface(CacheItemView.ClickInterface clickInterface) {
		this.clickInterface = clickInterface;
	}

	/**
	 * descText is assigned in onFinishInflate, so this setter and setTotalSize only work after
	 * inflation.
	 */
	public void setDecTv(String decTv) {
		descText.setText(decTv);
	}

	public void setTotalSize(String totalSize) {
		sizeText.setText(totalSize);
	}

	public void setCacheSelect(boolean isSelect) {
		if (selectIcon == null) {
			return;
		}

		int selectRes = isSelect ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected;
		selectIcon.setImageResource(selectRes);
	}

	public void setOnIvSelectClickListener(OnIvSelectClickListener onIvSelectClickListener) {
		this.onIvSelectClickListener = onIvSelectClickListener;
	}

	public interface OnIvSelectClickListener {
		void onSelectClick();
	}

	// 清理按钮点击回调
	public interface ClickInterface {
		void onCleanClick();
	}
}
