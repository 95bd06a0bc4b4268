/*
 * Defines the model, view and presenter for submitting feedback: five strings go from the
 * presenter to the model, which returns an Observable of FeedBack that the view receives through
 * returnFeedbackData.
 */
package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.FeedBack;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import rx.Observable;

public interface FeedBackContract {

    interface Model extends BaseModel {
        Observable<FeedBack> addFeedbackData(String version, String eBookCode, String content, String contact, String mac);
    }

    interface View extends BaseView {

        void returnFeedbackData(FeedBack feedBack);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void addFeedbackListDataRequest(String version, String eBookCode,String content,String contact,String mac);
    }
}
