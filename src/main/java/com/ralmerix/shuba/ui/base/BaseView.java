/*
 * Callbacks a presenter uses to report errors and loading state.
 */
package com.ralmerix.shuba.ui.base;

/**
 * View基类
 */
public interface BaseView {

    /**
     * 显示提示信息
     */
    void showErrorTip(String msg);

    void showLoading(String title);

    void stopLoading();
}
