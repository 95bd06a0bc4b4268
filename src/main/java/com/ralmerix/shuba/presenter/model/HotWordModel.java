/*
 * Requests one page of hot words through hotWords with version, eBookCode and page, composed with
 * Api.ioMain().
 */
package com.ralmerix.shuba.presenter.model;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.bean.HotWordsBean;
import com.ralmerix.shuba.presenter.contract.HotWordsContract;

import rx.Observable;

public class HotWordModel implements HotWordsContract.Model {
    @Override
    public Observable<HotWordsBean> getHotWords(String version, String eBookCode, String page) {
        return Api.getDefault().hotWords(version, eBookCode, page)
                .compose(Api.<HotWordsBean>ioMain());
    }
}
