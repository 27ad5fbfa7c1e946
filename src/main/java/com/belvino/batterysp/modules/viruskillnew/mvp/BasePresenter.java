/*
 * Holds a model and a view and ties itself to the view's lifecycle. When the view is a
 * LifecycleOwner, the presenter is registered as an observer, and so is the model if it observes
 * lifecycles. At ON_DESTROY the presenter unregisters itself.
 */
package com.belvino.batterysp.modules.viruskillnew.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.belvino.batterysp.util.Marker4;
import com.belvino.batterysp.util.Marker5;

public class BasePresenter<M extends Marker5, V extends Marker4> implements LifecycleObserver{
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

    /**
     * The model is registered only through the view, so a view that is not a LifecycleOwner leaves
     * both unregistered.
     */
    public void bindLifecycle() {
        if(view instanceof LifecycleOwner) {
            ((LifecycleOwner)view).getLifecycle().addObserver(this);
            if(model instanceof LifecycleObserver) {
                ((LifecycleOwner)view).getLifecycle().addObserver((LifecycleObserver)model);
            }
        }
    }

    /**
     * Stops observing the lifecycle
     * */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner host) {
        // Only the presenter is removed; a model added in bindLifecycle stays registered on the
        // host.
        host.getLifecycle().removeObserver(this);
    }

    public BasePresenter(){
        String simpleName = getClass().getSimpleName();
        bindLifecycle();
    }

}
