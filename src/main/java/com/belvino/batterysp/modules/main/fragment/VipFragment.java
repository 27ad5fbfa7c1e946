/*
 * Declares a support-library Fragment with no behaviour of its own, relying on the base class for
 * its view.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class VipFragment extends Fragment {

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Delegates to the base Fragment, which returns null here, so no UI.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
