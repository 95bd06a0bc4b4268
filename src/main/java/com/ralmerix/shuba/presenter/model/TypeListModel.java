/*
 * Requests the book category list through typeList with version and eBookCode, composed with
 * Api.ioMain().
 */
package com.ralmerix.shuba.presenter.model;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.bean.TypeListBean;
import com.ralmerix.shuba.presenter.contract.TypeListContract;

import rx.Observable;

/**
 * 书籍分类列表
 */
public class TypeListModel implements TypeListContract.Model {
    @Override
    public Observable<TypeListBean> getTypeListData(String version, String eBookCode) {
        return Api.getDefault().typeList(version, eBookCode)
                .compose(Api.<TypeListBean>ioMain());
    }
}
