/*
 * Hosts the network speed test fragment and, when launched with a particular string extra, records
 * the launch and remembers it in fromIntent. The back button reads that field to decide whether to
 * reopen the main screen before closing.
 */
package com.belvino.batterysp.modules.main.netspeedtest;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import butterknife.OnClick;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.Constants;
import com.belvino.batterysp.util.EventTracker;
import com.util.FlagUtils;
import com.belvino.batterysp.util.StringDecoder;

public class NetSpeedTestActivity extends BaseActivity
{

    /**
     * Set to true in initViews only when the string extra is non-empty; onViewClicked reads it.
     */
    public boolean fromIntent = false;

    @Override
    public int getLayoutId( )
    {
        return R.layout.activity_net_speed_test;
    }

    @Override
    public void initViews( )
    {
        setLightStatusBar( this , false );
        if ( this.getIntent() != null
                && ! TextUtils.isEmpty( this.getIntent().getStringExtra( StringDecoder.decode( "" ) ) ) )
        {
            // The boolean extra defaults to false when absent, so the flag is set only when the
            // launcher explicitly passes true.
            boolean isFirst = this.getIntent().getBooleanExtra( StringDecoder.decode( "" ) , false );
            if ( isFirst )
            {
                FlagUtils.setFlag( Constants.Keys.SPEED_TEST );
            }
            EventTracker.reportEvent( StringDecoder.decode( "" ) , Pair.create(
                    StringDecoder.decode( "" ) , StringDecoder.decode( "" ) ) );
            fromIntent = true;
        }
        // Using replace rather than add swaps out any fragment already in the container, so only
        // one speed test fragment is shown.
        this.getSupportFragmentManager().beginTransaction()
                .replace( R.id.fragment_speed , NetSpeedTestFrag.newInstance( 2 ) ).commit();
    }

    // Go back to the main screen when it is not running or when this screen was opened from an intent
    @OnClick(R.id.img_back)
    public void onViewClicked( )
    {
        if ( ! MainActivity.isAlive || fromIntent )
        {
            startActivity( new Intent( NetSpeedTestActivity.this , MainActivity.class ) );
        }
        // Runs in both cases, so this screen always closes whether or not the main screen was
        // started.
        finish();
    }
}
