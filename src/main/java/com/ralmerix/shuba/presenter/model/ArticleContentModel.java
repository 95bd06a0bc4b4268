/*
 * Fetches one chapter body through articleContent with the four ids. It is composed with
 * Api.ioMain() like the other models, and unlike bookDetail it is called without
 * Api.CACHE_CONTROL.
 */
package com.ralmerix.shuba.presenter.model;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.bean.ArticleContentBean;
import com.ralmerix.shuba.presenter.contract.ArticleContentContract;

import rx.Observable;

/**
 * 章节正文：按 version、eBookCode、bookId、chapterId 查询 articleContent。
 */
public class ArticleContentModel implements ArticleContentContract.Model {
    @Override
    public Observable<ArticleContentBean> getArticleContentData(String version, String eBookCode, String bookId, String chapterId) {
        return Api.getDefault().articleContent(version, eBookCode, bookId, chapterId)
                .compose(Api.<ArticleContentBean>ioMain());
    }
}
