/*
 * Binds the views of a FunctionFragment. The constructor looks up each required view in the given
 * source view by resource id, stores it in the matching fragment field, and gives four views a
 * debouncing click listener that forwards to target.onViewClicked. Those four views are also kept
 * in this object's own fields so unbind can detach their listeners. unbind clears every fragment
 * field it set and may run only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.batterysp.modules.main.view.FlippableView;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class FunctionFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value marks the binding as already unbound.
     */
    public FunctionFragment target;

    /**
     * This field and the three below exist only so unbind can remove the click listeners installed
     * on these views.
     */
    public View permissionView;

    public View netSpeedView;

    public View weatherView;

    public View historyTodayView;

    /**
     * Must run on the UI thread. Each ButterKnife lookup throws an exception if source has no view
     * with that id or the view is not of the requested class, so a layout missing any of these ids
     * fails here.
     */
    @UiThread
    public FunctionFragment_ViewBinding(final FunctionFragment target, View source) {
        this.target = target;

        // Reused for each clickable view; each value is copied into its own field before the next
        // lookup overwrites it.
        View view;
        target.function_rubbish = Utils.findRequiredViewAsType(source, R.id.function_rubbish, StringDecoder.decode(""), FlippableView.class);
        target.function_wechat = Utils.findRequiredViewAsType(source, R.id.function_wechat, StringDecoder.decode(""), FlippableView.class);
        target.function_deep = Utils.findRequiredViewAsType(source, R.id.function_deep, StringDecoder.decode(""), FlippableView.class);
        target.function_speed = Utils.findRequiredViewAsType(source, R.id.function_speed, StringDecoder.decode(""), FlippableView.class);
        target.function_cool = Utils.findRequiredViewAsType(source, R.id.function_cool, StringDecoder.decode(""), FlippableView.class);
        target.function_virus = Utils.findRequiredViewAsType(source, R.id.function_virus, StringDecoder.decode(""), FlippableView.class);
        target.function_battery = Utils.findRequiredViewAsType(source, R.id.function_battery, StringDecoder.decode(""), FlippableView.class);
        target.adViewGroupRoot = Utils.findRequiredViewAsType(source, R.id.adViewGroup_root, StringDecoder.decode(""), RelativeLayout.class);
        target.adViewGroupContainer = Utils.findRequiredViewAsType(source, R.id.adViewGroup_container, StringDecoder.decode(""), RelativeLayout.class);
        target.img_permission = Utils.findRequiredViewAsType(source, R.id.img_permission, StringDecoder.decode(""), ImageView.class);
        // Finding and casting are split because the raw view is needed both for the typed fragment
        // field and for the listener.
        view = Utils.findRequiredView(source, R.id.tv_permission, StringDecoder.decode(""));
        target.tv_permission = Utils.castView(view, R.id.tv_permission, StringDecoder.decode(""), TextView.class);
        permissionView = view;
        // ButterKnife's debouncing listener collapses rapid repeat taps before delegating to the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.function_zoom = Utils.findRequiredViewAsType(source, R.id.function_zoom, StringDecoder.decode(""), FlippableView.class);
        target.function_splash = Utils.findRequiredViewAsType(source, R.id.function_splash, StringDecoder.decode(""), FlippableView.class);
        target.function_test = Utils.findRequiredViewAsType(source, R.id.function_test, StringDecoder.decode(""), FlippableView.class);
        target.function_calendar = Utils.findRequiredViewAsType(source, R.id.function_calendar, StringDecoder.decode(""), FlippableView.class);
        view = Utils.findRequiredView(source, R.id.tv_net_speed, StringDecoder.decode(""));
        // The view at tv_net_speed is cast to FlippableView, so the layout must place that class
        // at this id.
        target.tv_net_speed = Utils.castView(view, R.id.tv_net_speed, StringDecoder.decode(""), FlippableView.class);
        netSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The weather and history views get no fragment field; only a click listener and a field
        // here for later detachment.
        view = Utils.findRequiredView(source, R.id.tv_weather, StringDecoder.decode(""));
        weatherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history_today, StringDecoder.decode(""));
        historyTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling this.target before any clearing makes a repeated unbind
        // fail fast at the check above.
        FunctionFragment target = this.target;
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.function_rubbish = null;
        target.function_wechat = null;
        target.function_deep = null;
        target.function_speed = null;
        target.function_cool = null;
        target.function_virus = null;
        target.function_battery = null;
        target.adViewGroupRoot = null;
        target.adViewGroupContainer = null;
        target.img_permission = null;
        target.tv_permission = null;
        target.function_zoom = null;
        target.function_splash = null;
        target.function_test = null;
        target.function_calendar = null;
        target.tv_net_speed = null;

        // Removing the listeners drops each view's reference to its anonymous listener and,
        // through it, to the fragment.
        permissionView.setOnClickListener(null);
        permissionView = null;
        netSpeedView.setOnClickListener(null);
        netSpeedView = null;
        weatherView.setOnClickListener(null);
        weatherView = null;
        historyTodayView.setOnClickListener(null);
        historyTodayView = null;
    }
}
