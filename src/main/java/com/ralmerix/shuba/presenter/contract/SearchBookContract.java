/*
 * Defines the model, view and presenter for book searches in two forms: by keyword, and by type
 * with page and size. Each form has its own model method, presenter method and view callback, and
 * both forms carry their results as SearchBean.
 */
package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.SearchBean;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import rx.Observable;

public interface SearchBookContract {
    interface Model extends BaseModel {
        Observable<SearchBean> getBooksData(String version, String eBookCode, String keyWord);
        /**
         * One page of a book type: the type id, page and page size follow version and eBookCode.
         */
        Observable<SearchBean> getBooksDataForType(String version, String eBookCode, String typeId,
                                                   String page, String size);
    }

    interface View extends BaseView {

        /**
         * Receives keyword search results; results for a type arrive through
         * returnBooksListDataForType instead.
         */
        void returnBooksListData(SearchBean books);

        void returnBooksListDataForType(SearchBean books);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBooksDataRequest(String version, String eBookCode,String keyWord);
        public abstract void getBooksDataRequestForType(String version, String eBookCode,String typeId,String page,String size);
    }
}
