/*
 * Requests one page of the book store. Api.CACHE_CONTROL is passed ahead of version, eBookCode,
 * page and size, and page and size are forwarded unchanged as strings.
 */
package com.ralmerix.shuba.presenter.model;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.bean.BookNewList;
import com.ralmerix.shuba.presenter.contract.BooksContract;

import rx.Observable;

/**
 * 书城首页的分页数据
 */
public class BooksModel implements BooksContract.Model {
    @Override
    public Observable<BookNewList> getBooksData(String version, String eBookCode, String page, String size) {
        return Api.getDefault().bookStore(Api.CACHE_CONTROL, version, eBookCode, page, size)
                .compose(Api.<BookNewList>ioMain());
    }
}
