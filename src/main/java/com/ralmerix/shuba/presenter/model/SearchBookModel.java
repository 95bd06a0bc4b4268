package com.ralmerix.shuba.presenter.model;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.bean.SearchBean;
import com.ralmerix.shuba.presenter.contract.SearchBookContract;

import rx.Observable;

/**
 * Keyword search (searchBook) and one page of a book type (bookList); both answer a SearchBean.
 */
public class SearchBookModel implements SearchBookContract.Model {
    @Override
    public Observable<SearchBean> getBooksData(String version, String eBookCode, String keyWord) {
        // The keyword is passed on unchanged. This call sends no Api.CACHE_CONTROL.
        return Api.getDefault().searchBook(version, eBookCode, keyWord)
                .compose(Api.<SearchBean>ioMain());
    }

    /**
     * SearchForClassfiyActivity passes the type id, page and page size after version and eBookCode.
     */
    @Override
    public Observable<SearchBean> getBooksDataForType(String version, String eBookCode, String typeId, String page, String size) {
        // The order must stay version, eBookCode, typeId, page, size to match bookList.
        return Api.getDefault().bookList(version, eBookCode, typeId, page, size)
                .compose(Api.<SearchBean>ioMain());
    }
}
