/*
 * Sends the start-up init request through the model and passes the UserBean or the error message
 * to the view. The subscription is added to mRxManage, so when BasePresenter.onDestroy clears it,
 * nothing reaches the view after destroy.
 */
package com.ralmerix.shuba.presenter;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.bean.UserBean;
import com.ralmerix.shuba.presenter.contract.InitContract;

import java.util.HashMap;

public class InitPresenter extends InitContract.Presenter {
    @Override
    public void initRequest(HashMap<String, String> params) {
        // Sent once on start with no loading dialog; a failure only reaches showErrorTip.
        mRxManage.add(mModel.init(params).subscribe(new RxSubscriber<UserBean>(mContext, false) {
            @Override
            protected void _onNext(UserBean userBean) {
                mView.returnInitSuccess(userBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
