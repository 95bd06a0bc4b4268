package com.ralmerix.shuba.presenter.contract;

import com.ralmerix.shuba.bean.HotWordsBean;
import com.ralmerix.shuba.ui.base.BaseModel;
import com.ralmerix.shuba.ui.base.BasePresenter;
import com.ralmerix.shuba.ui.base.BaseView;

import java.util.List;

import rx.Observable;

/**
 * Contract for hot words. The model fetches one page by version, eBookCode and page, and the view
 * receives only the word list.
 */
public interface HotWordsContract {
    interface Model extends BaseModel {
        Observable<HotWordsBean> getHotWords(String version, String eBookCode, String page);
    }

    interface View extends BaseView {

        /**
         * Gets only the list of one page of hot words, not the wrapper.
         */
        void returnHotWordList(List<HotWordsBean.HotWord> hotWordList);

    }

    /**
     * showDialog is a presenter-side flag; the model call takes no such argument.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getHotWordRequest(String version, String eBookCode, String page, boolean showDialog);
    }
}
