/*
 * Requests one book's details. Api.CACHE_CONTROL goes first, ahead of version, eBookCode and
 * bookId, and the result is composed with Api.ioMain().
 */
package com.ralmerix.shuba.presenter.model;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.presenter.contract.BookDetailContract;

import rx.Observable;

/**
 * 书籍详情：按 version、eBookCode、bookId 查询 bookDetail。
 */
public class BookDetailModel implements BookDetailContract.Model {
    @Override
    public Observable<BookDetailBean> getBookDetailData(String version, String eBookCode, String bookId) {
        return Api.getDefault().bookDetail(Api.CACHE_CONTROL, version, eBookCode, bookId)
                .compose(Api.<BookDetailBean>ioMain());
    }
}
