/*
 * Loads the detail of one book, identified by bookId under a version and eBookCode, and returns it
 * to the view. The loading message is shown when the subscriber starts and is cleared after
 * returnBookDetailData has run on success.
 */
package com.ralmerix.shuba.presenter;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.presenter.contract.BookDetailContract;

public class BookDetailPresenter extends BookDetailContract.Presenter {
    @Override
    public void getBookDetailRequest(String version, String eBookCode, String bookId) {
        // The subscription is tracked by mRxManage. The parameters are passed to the model in the
        // order version, eBookCode, bookId.
        mRxManage.add(mModel.getBookDetailData(version,eBookCode,bookId).subscribe(new RxSubscriber<BookDetailBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(BookDetailBean bookDetailBean) {
                mView.returnBookDetailData(bookDetailBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                // The failure arrives as a message string, which is shown as the view's error tip.
                mView.showErrorTip(message);
            }
        }));
    }
}
