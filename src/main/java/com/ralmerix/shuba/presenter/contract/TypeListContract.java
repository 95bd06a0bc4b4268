package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.TypeListBean;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import rx.Observable;

/**
 * Contract for book categories. Unlike the list contracts, the view receives the whole
 * TypeListBean.
 */
public interface TypeListContract {
    interface Model extends BaseModel {
        Observable<TypeListBean> getTypeListData(String version, String eBookCode);
    }

    interface View extends BaseView {

        void returnTypeListData(TypeListBean typeListBean);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getTypeListRequest(String version, String eBookCode);
    }
}
