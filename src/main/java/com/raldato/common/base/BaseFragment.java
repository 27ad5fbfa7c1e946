/*
 * A base fragment that logs each lifecycle callback under the subclass's simple name and keeps the
 * host activity as a Context. On API 24 and above it also passes that activity to EventBusHelper
 * during onCreate. It sets a flag once onViewCreated has run.
 */
package com.raldato.common.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.util.EventBusHelper;
import com.belvino.batterysp.util.Logs;
import com.belvino.batterysp.util.StringDecoder;

public class BaseFragment extends Fragment {
    /**
     * Evaluated per instance, so a subclass logs under its own class name.
     */
    public String tag = getClass().getSimpleName();
    public Context activity;
    //视图是否已创建
    public boolean viewCreated = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logs.debug(tag, StringDecoder.decode(""));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.debug(tag, StringDecoder.decode(""));
        // Read in onCreate, which comes after onAttach, so the fragment is attached to its host
        // here.
        activity = getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            EventBusHelper.getInstance().setActivity(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logs.debug(tag, StringDecoder.decode(""));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logs.debug(tag, StringDecoder.decode(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        Logs.debug(tag, StringDecoder.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logs.debug(tag, StringDecoder.decode(""));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set when the view is created and never reset in this class, so isViewCreated stays true
        // from then on.
        viewCreated = true;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }
}
