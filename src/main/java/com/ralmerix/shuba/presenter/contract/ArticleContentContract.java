/*
 * Declares the model, view and presenter roles for loading article content. The model returns an
 * Observable of ArticleContentBean for a book and chapter, and the view receives that bean along
 * with the index the presenter was given.
 */
package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.ArticleContentBean;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import rx.Observable;

public interface ArticleContentContract {
    interface Model extends BaseModel {
        Observable<ArticleContentBean> getArticleContentData(String version,String eBookCode,String bookId,String chapterId);
    }

    interface View extends BaseView {

        /**
         * articleIndex is the same int that was passed as index to the presenter request.
         */
        void returnArticleContentData(ArticleContentBean articleContentBean,int articleIndex);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The index is echoed back to the view, and showDialog is forwarded to RxSubscriber.
         */
        public abstract void getArticleContentRequest(String version, String eBookCode, String bookId, String chapterId,int index,boolean showDialog);
    }
}
