/*
 * Defines the model, view and presenter for chapter data. The request is an already built okhttp
 * RequestBody, and the result is an Observable of NewChapters handed to returnChaptersData.
 */
package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.NewChapters;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface ChaptersContract {
    interface Model extends BaseModel {
        Observable<NewChapters> chapters(RequestBody json);
    }

    interface View extends BaseView {

        void returnChaptersData(NewChapters chapters);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void chaptersRequest(RequestBody json);
    }
}
