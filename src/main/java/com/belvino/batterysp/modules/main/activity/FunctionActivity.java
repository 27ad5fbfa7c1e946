/*
 * Hosts a FunctionFragment inside the frag_container_fl container, under a toolbar whose back
 * arrow closes the screen. A new fragment is created and put in place with a fade on every
 * onCreate. The transaction is committed while allowing state loss.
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

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.fragment.FunctionFragment;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringDecoder;

public class FunctionActivity extends AbstractBaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, FunctionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NO_ANIMATION suppresses the window transition when the screen opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment nowFrag = new FunctionFragment();
        // A freshly created fragment is never added yet, so the replace runs on every onCreate.
        // This includes recreation, where it replaces any fragment restored into the container.
        if (!nowFrag.isAdded()) {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).
                    replace(R.id.frag_container_fl, nowFrag, StringDecoder.decode(""));
        }
        fragmentTransaction.show(nowFrag);
        // Allowing state loss keeps the commit from throwing if the activity's state has already
        // been saved. The cost is that this transaction may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

        Toolbar toolbar = findViewById(R.id.toolbar_report);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
