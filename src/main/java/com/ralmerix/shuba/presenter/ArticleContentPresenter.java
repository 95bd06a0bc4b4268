/*
 * Fetches one chapter's article content through the model and hands it to the view together with
 * the caller's articleIndex. The subscription goes into mRxManage. onStart shows a loading
 * message, a result reaches the view before loading is stopped, and a failure message goes to
 * showErrorTip.
 */
package com.ralmerix.shuba.presenter;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.ArticleContentBean;
import com.ralmerix.shuba.presenter.contract.ArticleContentContract;

public class ArticleContentPresenter extends ArticleContentContract.Presenter {
    @Override
    public void getArticleContentRequest(String version, String eBookCode, String bookId, String chapterId, final int articleIndex, boolean showDialog) {
        // articleIndex is declared final so the anonymous subscriber below can read it and return
        // it unchanged with the content.
        mRxManage.add(mModel.getArticleContentData(version, eBookCode, bookId, chapterId).subscribe(new RxSubscriber<ArticleContentBean>(mContext, showDialog) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(ArticleContentBean articleContentBean) {
                mView.returnArticleContentData(articleContentBean,articleIndex);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
