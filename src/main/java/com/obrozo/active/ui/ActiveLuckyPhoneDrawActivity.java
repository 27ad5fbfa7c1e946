/*
 * Lucky draw screen that also acts as the presenter's ProgressListener: initViews finds the views,
 * creates the presenter with this activity, and asks for the prize items, which setItems turns
 * into grid cells. A tap on the draw button disables it and starts the draw; onProgress and
 * setPosition move the highlight by cell index, and onResult, onFailure, onFinish and onCancel
 * each turn the button back on. The part count is read from BatteryMonitor at setup and after each
 * result. The presenter's music follows onResume and onPause, and the presenter is released in
 * onDestroy.
 */
package com.obrozo.active.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.widget.GridLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.batterysp.util.ApiRequest;
import com.belvino.batterysp.util.BatteryMonitor;
import com.belvino.batterysp.util.LuckyDrawPresenter;
import com.belvino.batterysp.util.PhoneSignListener;
import com.belvino.batterysp.util.ProgressFailure;
import com.belvino.batterysp.util.ProgressListener;
import com.belvino.batterysp.util.ProgressResult;
import com.belvino.batterysp.util.ViewTypeItem;
import com.belvino.niuniu.speed.R;
import com.obrozo.active.base.draw.LuckyDrawPhoneSignView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone lucky draw: nine prizes round a draw button (LuckyDrawPresenter spins the highlight and settles
 * the result with the coin server, here its stand-in), the collected phone parts, and the daily sign-in
 * strip (LuckyDrawPhoneSignView).
 */
public class ActiveLuckyPhoneDrawActivity extends BaseActivity<LuckyDrawPresenter> implements ProgressListener {

    /**
     * Intent extra key under which start() passes the caller's origin string.
     */
    public static final String EXTRA_FROM = "lucky_draw_from";
    /**
     * Background colour of the lit prize cell, parsed once when the class loads.
     */
    public static final int HIGHLIGHT = Color.parseColor("#FFD54F");

    public LuckyDrawPhoneSignView signView;
    public GridLayout prizeGrid;
    public TextView drawButton;
    public TextView resultView;
    public TextView partCountView;
    public ProgressBar partProgress;
    /**
     * Prize cells in grid order, so an index from the draw maps straight to a cell; setItems
     * rebuilds it.
     */
    public final List<TextView> cells = new ArrayList<>();

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, ActiveLuckyPhoneDrawActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, needs a new task or the start fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The phone parts collected, a fraction of a whole phone, as a percentage with two decimals. */
    public static String formatPartCount(double part) {
        // Locale.US keeps the decimal point a dot in every device language; for example 0.1234
        // becomes 12.34.
        return String.format(Locale.US, "%.2f", part * 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lucky_phone_draw;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar, true);
        signView = findViewById(R.id.lucky_draw_sign_view);
        prizeGrid = findViewById(R.id.lucky_draw_grid);
        drawButton = findViewById(R.id.tv_lucky_draw_start);
        resultView = findViewById(R.id.tv_lucky_draw_result);
        partCountView = findViewById(R.id.tv_lucky_draw_parts);
        partProgress = findViewById(R.id.pb_lucky_draw_parts);
        signView.setSignListener(new PhoneSignListener(this));
        // mPresenter stays null until this runs, which is why onResume, onPause and onDestroy
        // check it first.
        mPresenter = new LuckyDrawPresenter(this);
        drawButton.setOnClickListener(v -> {
            // The button is disabled before the draw starts so a second tap cannot start a second
            // spin while one runs.
            drawButton.setEnabled(false);
            mPresenter.startDraw();
        });
        showParts();
        // The prize grid stays empty until setItems is given the items.
        mPresenter.buildItems();
    }

    public final void showParts() {
        // The fraction is read afresh on each call, so the page follows it after every draw.
        double part = BatteryMonitor.instance.getPartProgress();
        partCountView.setText(formatPartCount(part));
        // The bar takes whole percent, so the fraction is scaled and truncated: 0.4567 shows 45 on
        // the bar while the text reads 45.67.
        partProgress.setProgress((int) (part * 100));
    }

    @Override
    public void setItems(List<ViewTypeItem> items) {
        // Grid and list are cleared together so list indices keep matching the cells on screen.
        prizeGrid.removeAllViews();
        cells.clear();
        for (ViewTypeItem item : items) {
            TextView cell = new TextView(this);
            // Every item must be an ApiRequest; its name becomes the cell text.
            cell.setText(((ApiRequest) item).getName());
            cell.setPadding(16, 32, 16, 32);
            // An undefined position with weight 1 lets the grid place cells in order and share
            // spare width and height equally among them.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            prizeGrid.addView(cell, params);
            cells.add(cell);
        }
    }

    public final void highlight(int index, boolean on) {
        // Indices outside the cells, such as -1 or any index before the grid is built, are
        // ignored.
        if (index >= 0 && index < cells.size()) {
            cells.get(index).setBackgroundColor(on ? HIGHLIGHT : Color.TRANSPARENT);
        }
    }

    /** The spin starts on this prize. */
    @Override
    public void onProgress(int index) {
        highlight(index, true);
    }

    /** The highlight moves from one prize to the next. */
    @Override
    public void setPosition(int from, int to) {
        // Clearing before lighting means a move where from equals to still ends with that cell
        // lit.
        highlight(from, false);
        highlight(to, true);
    }

    @Override
    public void reset() {
        // Unlights every cell and empties the result text, so a cancelled spin leaves no stray
        // highlight.
        for (int i = 0; i < cells.size(); i++) {
            highlight(i, false);
        }
        resultView.setText("");
    }

    /** The draw's range of prizes is the grid itself; nothing to change on the page. */
    @Override
    public void onRange(int min, int max) {
    }

    @Override
    public void onResult(ProgressResult result) {
        resultView.setText(R.string.lucky_draw_done);
        // The part count is refreshed because a draw may have added parts.
        showParts();
        drawButton.setEnabled(true);
    }

    @Override
    public void onFailure(ProgressFailure error) {
        resultView.setText(R.string.lucky_draw_failed);
        drawButton.setEnabled(true);
    }

    @Override
    public void onFinish() {
        // Only the button comes back here; the highlight and result text stay as they were.
        drawButton.setEnabled(true);
    }

    @Override
    public void onCancel() {
        // A cancelled spin is cleared from the grid before the button can start another.
        reset();
        drawButton.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Paired with pauseMusic in onPause, so the presenter's music plays only while the
            // page is in front.
            mPresenter.resumeMusic();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.pauseMusic();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // The presenter is released before the base class's own teardown runs.
            mPresenter.release();
        }
        super.onDestroy();
    }
}
