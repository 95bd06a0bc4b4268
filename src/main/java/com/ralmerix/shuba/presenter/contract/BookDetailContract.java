/*
 * Defines the model, view and presenter for one book's detail: a request keyed by version,
 * eBookCode and bookId yields an Observable of BookDetailBean, which the presenter passes to
 * returnBookDetailData.
 */
package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import rx.Observable;

public interface BookDetailContract {
    interface Model extends BaseModel {
        Observable<BookDetailBean> getBookDetailData(String version,String eBookCode,String bookId);
    }

    interface View extends BaseView {

        void returnBookDetailData(BookDetailBean bookDetailBean);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBookDetailRequest(String version, String eBookCode,String bookId);
    }
}
