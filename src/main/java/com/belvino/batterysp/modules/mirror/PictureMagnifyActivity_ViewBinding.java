/*
 * Binds PictureMagnifyActivity's views and click handlers: the constructor looks up four views by
 * id and stores them, typed, in the activity's fields. It then gives the finish, zoom-down and
 * zoom-up views debounced click listeners, all forwarding to onViewClicked, which tells them apart
 * by id. The three clickable views are kept in fields so unbind can detach their listeners, and
 * unbind clears everything and can run only once.
 */
package com.belvino.batterysp.modules.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringResolver;
import butterknife.internal.DebouncingOnClickListener;
import com.belvino.batterysp.util.ViewFinder;
import com.xw.repo.BubbleSeekBar;

public class PictureMagnifyActivity_ViewBinding implements Unbinder
{

    public PictureMagnifyActivity target;

    /**
     * Finish view, kept so unbind can remove its click listener; the next two fields hold the
     * zoom-down and zoom-up views for the same reason.
     */
    public View view2131231997;

    public View view2131232181;

    public View view2131232182;

    @UiThread
    public PictureMagnifyActivity_ViewBinding(final PictureMagnifyActivity target, View source)
    {
        this.target = target;

        // Reused for each clickable view in turn before that view is stored in its own field.
        View view;
        target.iv_magnify_picture = ViewFinder.findTypedViewOrThrow(source, R.id.iv_magnify_picture, StringResolver.decode(""), ImageView.class);
        target.seekBar = ViewFinder.findTypedViewOrThrow(source, R.id.seekbar, StringResolver.decode(""), BubbleSeekBar.class);
        target.ll_zoom_set = ViewFinder.findTypedViewOrThrow(source, R.id.ll_zoom_set, StringResolver.decode(""), LinearLayout.class);
        target.ll_magnify_picture = ViewFinder.findTypedViewOrThrow(source, R.id.ll_magnify_picture, StringResolver.decode(""), LinearLayout.class);
        view = ViewFinder.findViewOrThrow(source, R.id.tv_finish, StringResolver.decode(""));
        view2131231997 = view;
        // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
        // re-enables clicks after the current one, so a double tap cannot call onViewClicked twice
        // at once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = ViewFinder.findViewOrThrow(source, R.id.tv_zoom_down, StringResolver.decode(""));
        view2131232181 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = ViewFinder.findViewOrThrow(source, R.id.tv_zoom_up, StringResolver.decode(""));
        view2131232182 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PictureMagnifyActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        this.target = null;

        target.iv_magnify_picture = null;
        target.seekBar = null;
        target.ll_zoom_set = null;
        target.ll_magnify_picture = null;

        // Listener removal depends on the constructor having stored each view; the fields are then
        // nulled to drop the references.
        view2131231997.setOnClickListener(null);
        view2131231997 = null;
        view2131232181.setOnClickListener(null);
        view2131232181 = null;
        view2131232182.setOnClickListener(null);
        view2131232182 = null;
    }
}
