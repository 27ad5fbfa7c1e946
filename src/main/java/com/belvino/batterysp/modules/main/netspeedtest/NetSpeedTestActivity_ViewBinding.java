/*
 * Looks up the back image, forwards its clicks to the activity's onViewClicked, and clears that
 * link in unbind.
 */
package com.belvino.batterysp.modules.main.netspeedtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.DebouncingOnClickListener;
import com.belvino.batterysp.util.ViewFinder;

public class NetSpeedTestActivity_ViewBinding implements Unbinder
{
    public NetSpeedTestActivity target;

    public View imgBack;

    @UiThread
    public NetSpeedTestActivity_ViewBinding( final NetSpeedTestActivity target , View source )
    {
        this.target = target;

        View view;
        view = ViewFinder.findViewOrThrow( source , R.id.img_back , StringDecoder.decode( "" ) );
        imgBack = view;
        // The debouncing listener lets onViewClicked run from the click while filtering rapid
        // repeat taps.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View value )
            {
                target.onViewClicked();
            }
        } );
    }

    @Override
    @CallSuper
    public void unbind( )
    {
        NetSpeedTestActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // unbinding twice.
        if ( target == null )
        {
            throw new IllegalStateException( StringDecoder.decode( "" ) );
        }
        this.target = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        imgBack.setOnClickListener( null );
        imgBack = null;
    }
}
