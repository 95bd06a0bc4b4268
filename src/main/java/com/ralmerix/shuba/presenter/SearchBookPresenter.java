package com.ralmerix.shuba.presenter;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.SearchBean;
import com.ralmerix.shuba.presenter.contract.SearchBookContract;

public class SearchBookPresenter extends SearchBookContract.Presenter{
    @Override
    public void getBooksDataRequest(String line, String token, String keyWord) {
        // The subscription is registered with mRxManage so it can be released together with the
        // other requests.
        mRxManage.add(mModel.getBooksData(line,token,keyWord).subscribe(new RxSubscriber<SearchBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(SearchBean booksBean) {
                // The plain keyword search is answered through returnBooksListData. The typed
                // search below uses a separate view callback, so the two results never share a
                // handler.
                mView.returnBooksListData(booksBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * This is the same flow as getBooksDataRequest, with type and imei added. Its results go to
     * returnBooksListDataForType.
     */
    @Override
    public void getBooksDataRequestForType(String line, String token, String keyWord, String type, String
            imei) {
        mRxManage.add(mModel.getBooksDataForType(line,token,keyWord,type,imei).subscribe(new RxSubscriber<SearchBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(SearchBean booksBean) {
                mView.returnBooksListDataForType(booksBean);
                // The indicator is cleared only after a successful typed search.
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                // On error, the message is shown and stopLoading is not called here.
                mView.showErrorTip(message);
            }
        }));
    }
}
