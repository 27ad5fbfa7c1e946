/*
 * Base for fragments. onCreateView() inflates getLayoutId(), binds ButterKnife to the view,
 * creates the presenter and, if it is a Presenter, attaches this fragment to it. onViewCreated()
 * then calls initData(), so data loading starts only once the views and the presenter exist.
 * onAttach() keeps the host context in mContext.
 */
package com.belvino.batterysp.mvpbase;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belvino.batterysp.util.Presenter;

import butterknife.ButterKnife;

/**
 * Base of the tabs and pages that name their layout: lays it out, binds the subclass's views (its committed
 * _ViewBinding), makes its presenter and lets it load its data.
 */
public abstract class BaseFragment<P> extends Fragment {
    public P mPresenter;
    /**
     * Set in onAttach() and never cleared here, so it still refers to the last host after a
     * detach.
     */
    public Context mContext;

    public abstract P createPresenter();

    public abstract int getLayoutId();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        // A presenter of any other type is kept in mPresenter but not attached.
        if (mPresenter instanceof Presenter) {
            ((Presenter) mPresenter).attachView(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
