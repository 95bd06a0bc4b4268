package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.BookNewList;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import java.util.List;

import rx.Observable;

/**
 * Contract for the paged book store list. The model gives an Observable of BookNewList, and the
 * presenter request takes the same four strings. The view receives only the child list of one
 * page, not the wrapper.
 */
public interface BooksContract {
    interface Model extends BaseModel {
        Observable<BookNewList> getBooksData(String version, String eBookCode, String page, String size);
    }

    interface View extends BaseView {

        void returnBooksListData(List<BookNewList.BookNewListChild> books);

    }

    /**
     * page and size stay strings all the way through to the request.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBooksDataRequest(String version, String eBookCode, String page, String size);
    }
}
