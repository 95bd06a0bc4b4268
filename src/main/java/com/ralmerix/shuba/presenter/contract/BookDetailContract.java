package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import rx.Observable;

public interface BookDetailContract {
    interface Model extends BaseModel {
        /**
         * The arguments are isbn, token, imei, in that order, as called by BookDetailPresenter.
         */
        Observable<BookDetailBean> getBookDetailData(String str1,String str2,String str3);
    }

    interface View extends BaseView {

        void returnBookDetailData(BookDetailBean defaultBookBean);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The argument order here must match the model method's order.
         */
        public abstract void getBookDetailRequest(String str1, String str2,String str3);
    }
}
