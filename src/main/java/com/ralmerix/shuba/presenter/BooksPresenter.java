/*
 * Loads one page of the book list and hands the view only the list inside the BookNewList
 * response. The subscription is kept in mRxManage. onStart shows the loading text, success
 * delivers the list before stopLoading, and a failure goes to showErrorTip.
 */
package com.ralmerix.shuba.presenter;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.BookNewList;
import com.ralmerix.shuba.presenter.contract.BooksContract;

public class BooksPresenter extends BooksContract.Presenter {
    @Override
    public void getBooksDataRequest(String version, String eBookCode, String page, String size) {
        // The parameters are passed as strings in the order version, eBookCode, page, size,
        // matching the model signature.
        mRxManage.add(mModel.getBooksData(version,eBookCode,page,size).subscribe(new RxSubscriber<BookNewList>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(BookNewList bookNewList) {
                // The view receives bookNewList.getBookList() rather than the wrapper, so any
                // other fields of the response are not passed on here.
                mView.returnBooksListData(bookNewList.getBookList());
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
