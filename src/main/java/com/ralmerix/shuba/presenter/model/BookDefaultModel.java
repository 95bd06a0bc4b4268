/*
 * Requests the default book list by version and eBookCode through defaultBook. It is composed with
 * Api.ioMain() and passes no Api.CACHE_CONTROL argument.
 */
package com.ralmerix.shuba.presenter.model;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.bean.DefaultBookBean;
import com.ralmerix.shuba.presenter.contract.BookDefaultContract;

import rx.Observable;

/**
 * Default books put on the shelf at the first start.
 */
public class BookDefaultModel implements BookDefaultContract.Model {
    @Override
    public Observable<DefaultBookBean> getDefaultBookData(String version, String eBookCode) {
        return Api.getDefault().defaultBook(version, eBookCode)
                .compose(Api.<DefaultBookBean>ioMain());
    }
}
