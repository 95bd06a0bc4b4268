/*
 * Requests one page of hot words and hands the view the list returned by getHotList. onStart shows
 * the loading message. On success the list is delivered and then loading stops; on failure the
 * message is passed to showErrorTip. The subscription is added to mRxManage.
 */
package com.ralmerix.shuba.presenter;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.HotWordsBean;
import com.ralmerix.shuba.presenter.contract.HotWordsContract;

public class HotWordPresenter extends HotWordsContract.Presenter {
    @Override
    public void getHotWordRequest(String version, String eBookCode, String page, boolean showDialog) {
        // showDialog is passed through to RxSubscriber, so the caller decides that setting.
        mRxManage.add(mModel.getHotWords(version,eBookCode,page).subscribe(new RxSubscriber<HotWordsBean>(mContext, showDialog) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(HotWordsBean hotWordsBean) {
                // Only the hot word list is passed on, not the HotWordsBean itself.
                mView.returnHotWordList(hotWordsBean.getHotList());
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
