package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.SearchBean;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import rx.Observable;

public interface SearchBookContract {
    interface Model extends BaseModel {
        /**
         * The arguments are line, token, keyWord, in that order.
         */
        Observable<SearchBean> getBooksData(String str1, String str2, String str3);
        /**
         * The typed search adds type and imei after the three plain-search arguments.
         */
        Observable<SearchBean> getBooksDataForType(String str1, String str2, String str3,
                                                   String str4, String str5);
    }

    interface View extends BaseView {

        void returnBooksListData(SearchBean books);

        /**
         * This is kept separate from returnBooksListData so the view can tell typed results from
         * plain ones.
         */
        void returnBooksListDataForType(SearchBean books);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBooksDataRequest(String str1, String str2,String str3);
        public abstract void getBooksDataRequestForType(String str1, String str2,String str3,String str4,String str5);
    }
}
