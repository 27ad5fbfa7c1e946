/*
 * Base for activities. onCreate() sets the layout from getLayoutId(), binds ButterKnife fields and
 * then calls initViews(), so subclasses find their views already inflated and bound there.
 * initToolbar() installs a toolbar as the action bar with its title hidden and an optional up
 * arrow. onOptionsItemSelected() routes that arrow to onBackPressed(), so a subclass's back
 * handling also applies to it. setupToolbar(), showMessage() and setStatusBarLight() only forward
 * to the other helpers.
 */
package com.belvino.batterysp.mvpbase;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the screens that name their layout: lays it out, binds the subclass's views (its committed
 * _ViewBinding) and then lets it set them up.
 */
public abstract class BaseActivity<P> extends AppCompatActivity {
    /**
     * Never set here; a subclass that uses a presenter has to assign it.
     */
    public P mPresenter;

    public abstract int getLayoutId();

    public void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: binding needs the layout in place, and initViews() needs both.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    public void initToolbar(Toolbar toolbar, boolean showBack) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public void setupToolbar(Toolbar toolbar, boolean showBack) {
        initToolbar(toolbar, showBack);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going through onBackPressed() rather than finish() lets overrides, such as
            // ScanJunkActivity's, run for the up arrow too.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    // dark status-bar icons on a light page, light ones on a dark page
    public static void setLightStatusBar(Activity activity, boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M); on older versions the status bar
        // is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Read, modify, write, so the other system UI flags on the decor view are kept.
            int flags = decorView.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    public static void setStatusBarLight(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }
}
