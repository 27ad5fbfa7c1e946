package com.belvino.batterysp.modules.viruskillnew.mvp;

import android.arch.lifecycle.OnLifecycleEvent;

import com.common.BaseModel;
import com.common.LifecycleAware;
import com.common.LifecycleEvents;
import com.common.LifecycleHost;
import com.common.MvpView;

public class BasePresenter<M extends BaseModel, V extends MvpView> implements LifecycleAware{
    public V view;
    public M model;
    /**
     * Keeps the model and view and observes the view's lifecycle
     */
    public BasePresenter(M model,V view){
        String simpleName = getClass().getSimpleName();
        this.model=model;
        this.view=view;
        bindLifecycle();
    }

    public void bindLifecycle() {
        if(view instanceof LifecycleHost) {
            ((LifecycleHost)view).getLifecycle().addObserver(this);
            if(model instanceof LifecycleAware) {
                ((LifecycleHost)view).getLifecycle().addObserver((LifecycleAware)model);
            }
        }
    }

    /**
     * Stops observing the lifecycle
     * */
    @OnLifecycleEvent(LifecycleEvents.Event.ON_DESTROY)
    public void onDestroy(LifecycleHost host) {
        host.getLifecycle().removeObserver(this);
    }

    public BasePresenter(){
        String simpleName = getClass().getSimpleName();
        bindLifecycle();
    }

}
