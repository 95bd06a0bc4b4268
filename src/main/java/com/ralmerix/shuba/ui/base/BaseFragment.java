/*
 * onCreateView inflates the layout only once and reuses rootView for later views. Each time the
 * view is created it makes a new RxManager, binds ButterKnife, gets the presenter and model from
 * TUtil, gives the presenter the activity as context, then calls initPresenter and initView in
 * that order. onDestroyView unbinds, lets the presenter drop its subscriptions and clears the
 * RxManager.
 */
package com.ralmerix.shuba.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.TUtil;

/**
 * Fragment基类, in the form of BaseActivity: layout, ButterKnife, then presenter and model created by
 * TUtil from the type parameters, initPresenter and initView.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so a fragment whose view is created again gets the same
        // View object back.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }
        mRxManager = new RxManager();
        ButterKnife.bind(this, rootView);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // The context is set before initPresenter, so requests started there can use it;
            // InitPresenter, for example, passes mContext to RxSubscriber.
            mPresenter.mContext = this.getActivity();
        }
        // Subclasses normally connect view and model here, and BasePresenter.setVM then calls
        // onStart.
        initPresenter();
        initView();
        return rootView;
    }

    //获取布局文件
    protected abstract int getLayoutResource();

    //简单页面无需mvp就不用管此方法即可,完美兼容各种实际场景的变通
    public abstract void initPresenter();

    //初始化view
    protected abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mPresenter != null) {
            // The presenter clears its own RxManager, so answers to pending requests no longer
            // reach the destroyed view.
            mPresenter.onDestroy();
        }
        mRxManager.clear();
    }
}
