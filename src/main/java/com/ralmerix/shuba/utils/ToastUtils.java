package com.ralmerix.shuba.utils;

import android.widget.Toast;

/**
 * Toasts on the application context. showSingleToast reuses one toast, so quick repeats replace
 * the text instead of queueing.
 */
public class ToastUtils {
    /**
     * Used only by showSingleToast; showToast makes a new toast each call.
     */
    private static Toast mToast;

    public static void showToast(String msg) {
        Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSingleToast(String msg) {
        // Made on the first call; after that only the text changes, and the duration stays
        // LENGTH_SHORT.
        if (mToast == null) {
            mToast = Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }
}
