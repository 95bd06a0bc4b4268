package com.ralmerix.shuba.presenter.model;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.bean.NewChapters;
import com.ralmerix.shuba.presenter.contract.ChaptersContract;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Asks which shelf books have more chapters than the shelf knows of.
 */
public class ChaptersModel implements ChaptersContract.Model {
    @Override
    public Observable<NewChapters> chapters(RequestBody json) {
        // The caller builds the JSON body, and it is sent as is.
        return Api.getDefault().chapters(json)
                .compose(Api.<NewChapters>ioMain());
    }
}
