/*
 * Fetches the type list for a version and eBookCode and gives the TypeListBean to the view. The
 * subscription is added to mRxManage. onStart shows the loading message, on success
 * returnTypeListData runs before stopLoading, and a failure message goes to showErrorTip.
 */
package com.ralmerix.shuba.presenter;

import com.jaydenxiao.common.baserx.RxSubscriber;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.TypeListBean;
import com.ralmerix.shuba.presenter.contract.TypeListContract;

public class TypeListPresenter extends TypeListContract.Presenter {

    @Override
    public void getTypeListRequest(String version, String eBookCode) {
        mRxManage.add(mModel.getTypeListData(version,eBookCode).subscribe(new RxSubscriber<TypeListBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(TypeListBean typeListBean) {
                mView.returnTypeListData(typeListBean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
