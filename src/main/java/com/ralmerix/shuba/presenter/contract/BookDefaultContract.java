/*
 * Defines the model, view and presenter for the default book request: the presenter takes version
 * and eBookCode, the model returns an Observable of DefaultBookBean, and the view receives that
 * bean.
 */
package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.DefaultBookBean;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import rx.Observable;

public interface BookDefaultContract {
    interface Model extends BaseModel {
        Observable<DefaultBookBean> getDefaultBookData(String version,String eBookCode);
    }

    interface View extends BaseView {

        void returnDefaultBookData(DefaultBookBean defaultBookBean);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getDefaultBookRequest(String version, String eBookCode);
    }
}
