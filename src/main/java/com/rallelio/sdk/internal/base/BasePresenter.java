package com.rallelio.sdk.internal.base;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * A presenter holds its view controller (a screen) weakly between attach and detach, so the
 * presenter never keeps a closed screen alive; getViewController is null outside that time.
 */
public abstract class BasePresenter<V> {

    private WeakReference<V> viewController;

    public void attachViewController(V viewController) {
        this.viewController = new WeakReference<>(viewController);
    }

    public void detachViewController() {
        viewController = null;
    }

    @Nullable
    protected V getViewController() {
        return viewController == null ? null : viewController.get();
    }
}
