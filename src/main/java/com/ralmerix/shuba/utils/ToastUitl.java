package com.ralmerix.shuba.utils;

import android.widget.Toast;

/**
 * Toast with a caller-given duration (Toast.LENGTH_SHORT or LENGTH_LONG).
 */
public class ToastUitl {

    public static void show(CharSequence text, int duration) {
        // Uses the application context, so AppUtils.init must have run first.
        Toast.makeText(AppUtils.getAppContext(), text, duration).show();
    }
}
