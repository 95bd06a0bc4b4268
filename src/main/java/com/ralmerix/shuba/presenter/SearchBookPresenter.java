/*
 * Runs two kinds of book search, by keyword and by type with paging, and returns each SearchBean
 * to its own view callback. Both methods follow the same subscriber pattern: the subscription goes
 * into mRxManage, onStart shows the loading message, success delivers the result before
 * stopLoading, and failure goes to showErrorTip.
 */
package com.ralmerix.shuba.presenter;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.SearchBean;
import com.ralmerix.shuba.presenter.contract.SearchBookContract;

public class SearchBookPresenter extends SearchBookContract.Presenter{
    @Override
    public void getBooksDataRequest(String version, String eBookCode, String keyWord) {
        // Keyword searches build the subscriber with false as the second argument.
        mRxManage.add(mModel.getBooksData(version,eBookCode,keyWord).subscribe(new RxSubscriber<SearchBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(SearchBean searchBean) {
                // Keyword results go to returnBooksListData while type results go to
                // returnBooksListDataForType, so the two searches can share the one SearchBean
                // type.
                mView.returnBooksListData(searchBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * This is the same flow as getBooksDataRequest, for one page of a book type. Its results go to
     * returnBooksListDataForType.
     */
    @Override
    public void getBooksDataRequestForType(String version, String eBookCode, String typeId, String page, String
            size) {
        mRxManage.add(mModel.getBooksDataForType(version,eBookCode,typeId,page,size).subscribe(new RxSubscriber<SearchBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(SearchBean searchBean) {
                mView.returnBooksListDataForType(searchBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
