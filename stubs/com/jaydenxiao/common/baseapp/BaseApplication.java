// Stand-in for the jaydenxiao common library's BaseApplication (not served by any registry):
// keeps the running application so library code can reach a context.
package com.jaydenxiao.common.baseapp;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    /**
     * Null until an application of this type has been created.
     */
    public static Context getAppContext() {
        return baseApplication;
    }
}
