/*
 * Requests the default book data for a version and eBookCode and passes the result to the view.
 * Loading is shown in onStart, the result reaches returnDefaultBookData before stopLoading, and
 * errors go to showErrorTip; the subscription is added to mRxManage.
 */
package com.ralmerix.shuba.presenter;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.DefaultBookBean;
import com.ralmerix.shuba.presenter.contract.BookDefaultContract;

public class BookDefaultPresenter extends BookDefaultContract.Presenter {
    @Override
    public void getDefaultBookRequest(String version, String eBookCode) {
        // The subscriber is built with false as its second argument, where the article and hot
        // word presenters pass on the caller's showDialog value instead.
        mRxManage.add(mModel.getDefaultBookData(version,eBookCode).subscribe(new RxSubscriber<DefaultBookBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(DefaultBookBean defaultBookBean) {
                mView.returnDefaultBookData(defaultBookBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
