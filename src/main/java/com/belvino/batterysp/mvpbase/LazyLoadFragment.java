/*
 * Defers loadData() until two conditions both hold: the view exists (viewCreated, set in
 * onViewCreated) and the fragment is shown to the user (the user-visible hint that pagers set).
 * Both entry points update their flag and call lazyLoad(). lazyLoad() runs loadData() at most once
 * per fragment instance, on whichever condition arrives last. Widgets and listeners are set up
 * eagerly in onCreateView().
 */
package com.belvino.batterysp.mvpbase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A page that sets up its views at once and loads its data the first time it is both created and visible.
 */
public abstract class LazyLoadFragment<P> extends Fragment {
    public P mPresenter;
    public boolean isVisibleToUser;
    public boolean viewCreated;
    public boolean dataLoaded;

    public abstract P createPresenter();

    public abstract int getLayoutId();

    public abstract void initWidgets(View rootView);

    public abstract void setListeners(View view);

    public abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        initWidgets(view);
        setListeners(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // The hint is read here as well, because a pager may have set it before the view existed,
        // as it does for its first page.
        isVisibleToUser = getUserVisibleHint();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView(); viewCreated is still false then, so loading waits
        // for onViewCreated().
        this.isVisibleToUser = isVisibleToUser;
        lazyLoad();
    }

    private void lazyLoad() {
        if (viewCreated && isVisibleToUser && !dataLoaded) {
            // The flag is set before loadData() so a call back into lazyLoad() from inside it
            // cannot load twice. It is never reset, so a recreated view does not reload.
            dataLoaded = true;
            loadData();
        }
    }
}
