/*
 * Forwards the start-up parameter map unchanged to init and composes the result with Api.ioMain().
 */
package com.ralmerix.shuba.presenter.model;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.bean.UserBean;
import com.ralmerix.shuba.presenter.contract.InitContract;

import java.util.HashMap;

import rx.Observable;

public class InitModel implements InitContract.Model {
    @Override
    public Observable<UserBean> init(HashMap<String, String> params) {
        return Api.getDefault().init(params).compose(Api.<UserBean>ioMain());
    }
}
