// Stand-in for the jaydenxiao common library's RxSubscriber (not served by any registry): shows a
// loading dialog while asked to and turns failures into a readable message.
package com.jaydenxiao.common.baserx;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import java.io.IOException;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {
    private Context mContext;
    private boolean showDialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog needs an activity window; other contexts just skip it.
        if (showDialog && mContext instanceof Activity) {
            LoadingDialog.showDialogForLoading((Activity) mContext, "加载中...", true);
        }
    }

    @Override
    public void onCompleted() {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
        e.printStackTrace();
        _onError(message(e));
    }

    /**
     * No connection, an HTTP error status, a failed connection, else the exception's own text.
     */
    private String message(Throwable e) {
        if (!isNetConnected()) {
            return "网络不可用，请检查网络设置";
        }
        // retrofit's HttpException: the server answered with an error status
        if (e.getClass().getSimpleName().equals("HttpException")) {
            return "服务器错误，请稍后重试";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请稍后重试";
        }
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    private boolean isNetConnected() {
        Context context = mContext != null ? mContext : BaseApplication.getAppContext();
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
