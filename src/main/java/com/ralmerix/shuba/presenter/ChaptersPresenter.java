/*
 * Sends a prepared RequestBody to the model's chapters call and passes the NewChapters result, or
 * the failure message, to the view.
 */
package com.ralmerix.shuba.presenter;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.bean.NewChapters;
import com.ralmerix.shuba.presenter.contract.ChaptersContract;

import okhttp3.RequestBody;

public class ChaptersPresenter extends ChaptersContract.Presenter {
    @Override
    public void chaptersRequest(RequestBody json) {
        mRxManage.add(mModel.chapters(json).subscribe(new RxSubscriber<NewChapters>(mContext, false) {
            @Override
            public void onStart() {
                // Unlike the other presenters here, onStart only calls super, so no loading
                // message is shown, and _onNext does not call stopLoading.
                super.onStart();
            }

            @Override
            protected void _onNext(NewChapters chapters) {
                mView.returnChaptersData(chapters);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
