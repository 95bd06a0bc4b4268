/*
 * Submits feedback content and contact text, along with version, eBookCode and mac, through the
 * model and passes the FeedBack response to the view. The subscriber is built with true as its
 * second argument. Success and failure are each logged under the okhttp tag before the view is
 * called.
 */
package com.ralmerix.shuba.presenter;

import android.util.Log;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.bean.FeedBack;
import com.ralmerix.shuba.presenter.contract.FeedBackContract;

public class FeedBackPresenter extends FeedBackContract.Presenter {
    @Override
    public void addFeedbackListDataRequest(String version, String eBookCode,String content,String contact,String mac) {
        mRxManage.add(mModel.addFeedbackData(version, eBookCode,content,contact,mac).subscribe(new RxSubscriber<FeedBack>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            protected void _onNext(FeedBack feedBack) {

                Log.d("okhttp","next...");
                mView.returnFeedbackData(feedBack);

            }

            @Override
            protected void _onError(String message) {
                Log.d("okhttp","error...");
                mView.showErrorTip(message);
            }
        }));
    }

}
