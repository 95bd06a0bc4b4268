package com.ralmerix.shuba.presenter;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.HotWordsBean;
import com.ralmerix.shuba.presenter.contract.HotWordsContract;

public class HotWordPresenter extends HotWordsContract.Presenter {
    @Override
    public void getHotWordRequest(String isbn, String imei, String token, boolean is) {
        // The flag "is" is passed through to RxSubscriber, so the caller decides that setting.
        mRxManage.add(mModel.getHotWords(isbn,imei,token).subscribe(new RxSubscriber<HotWordsBean>(mContext, is) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(HotWordsBean hotWordsBean) {
                // Only the hot list is passed to the view, not the HotWordsBean wrapper.
                mView.returnHotWordList(hotWordsBean.getHotList());
                // stopLoading follows the delivery only on success.
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
