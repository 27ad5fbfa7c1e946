/*
 * Hosts a single fragment in a screen whose toolbar back arrow closes it. The static start method
 * launches it from any context. onCreate inflates the layout, puts a new MeFragment into the
 * container with a fade, and wires the toolbar's navigation icon to finish().
 */
package com.belvino.batterysp.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.fragment.MeFragment;
import com.belvino.niuniu.speed.R;

public class MeActivity extends AbstractBaseActivity {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as a service or application context
     * start this screen, and NO_ANIMATION skips the window transition.
     */
    public static void start(Context context)
    {
        Intent starter = new Intent(context, MeActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(starter);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // Commit fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new MeFragment();
        // The fragment was created one line above, so isAdded() is false here and the replace
        // always runs.
        if (!fragment.isAdded()) {
            // replace removes whatever fragment already sits in frag_container_fl, so a re-created
            // activity does not stack a second copy on top of the first.
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.frag_container_fl, fragment,
                    StringDecoder.decrypt(""));
        }
        transaction.show(fragment);
        // Unlike commit(), this does not throw if the activity state is already saved, but the
        // transaction can then be lost on restore.
        transaction.commitAllowingStateLoss();
        Toolbar toolbarView = findViewById(R.id.toolbar_report);
        toolbarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
