/*
 * Defines the model, view and presenter for an init request. A HashMap of string parameters goes
 * to the model, the model returns an Observable of UserBean, and the view declares
 * returnInitSuccess to receive it.
 */
package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.UserBean;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import java.util.HashMap;

import rx.Observable;

public interface InitContract {
    interface Model extends BaseModel {
        Observable<UserBean> init(HashMap<String,String> params);
    }

    interface View extends BaseView {

        void returnInitSuccess(UserBean userBean);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void initRequest(HashMap<String,String> params);
    }
}
