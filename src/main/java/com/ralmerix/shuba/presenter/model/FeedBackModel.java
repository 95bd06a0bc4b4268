/*
 * Sends one feedback entry through feedBack with Api.CACHE_CONTROL first and the five strings
 * after it. The result is composed with Api.ioMain(), the same transformer the other models here
 * use.
 */
package com.ralmerix.shuba.presenter.model;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.bean.FeedBack;
import com.ralmerix.shuba.presenter.contract.FeedBackContract;

import rx.Observable;

public class FeedBackModel implements FeedBackContract.Model {
    /**
     * PersonalUserFeedBackActivity passes version, eBookCode, content, contact and the device mac.
     */
    @Override
    public Observable<FeedBack> addFeedbackData(String version, String eBookCode, String content, String contact, String mac) {
        return Api.getDefault().feedBack(Api.CACHE_CONTROL, version, eBookCode, content, contact, mac)
                .compose(Api.<FeedBack>ioMain());
    }
}
