package com.ralmerix.shuba.utils;

import android.content.Context;

/**
 * Keeps the application context for classes that have none of their own (AppConstant's paths,
 * the managers, the toasts).
 */
public class AppUtils {

    private static Context mContext;

    public static void init(Context context) {
        // Only the application context is kept, so no activity stays held after it ends.
        mContext = context.getApplicationContext();
    }

    /**
     * Null until init has been called.
     */
    public static Context getAppContext() {
        return mContext;
    }
}
