package com.ralmerix.shuba.ui.base;

import android.content.Context;

import com.jaydenxiao.common.baserx.RxManager;

/**
 * Presenter基类: holds the view and model set by setVM, and the subscriptions of its requests.
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    /**
     * One RxManager per presenter, cleared by onDestroy.
     */
    public RxManager mRxManage = new RxManager();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        // onStart runs only after view and model are set, so subclasses can use both there.
        this.onStart();
    }

    public void onStart() {
    }

    /**
     * Drops the pending requests, so no answer reaches a destroyed view.
     */
    public void onDestroy() {
        mRxManage.clear();
    }
}
