package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.FeedBack;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import rx.Observable;

public interface FeedBackContract {

    interface Model extends BaseModel {
        /**
         * The arguments are apikey, sessionToken, token, content, contact, in that order.
         */
        Observable<FeedBack> addFeedbackData(String str1, String str2, String str3, String str4, String str5);
    }

    interface View extends BaseView {

        /**
         * This is called only when the submission succeeds. Failures go to showErrorTip.
         */
        void returnFeedbackData(FeedBack feedBack);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void addFeedbackListDataRequest(String str1, String str2,String str3,String str4,String str5);
    }
}
