package com.ralmerix.shuba.utils;

import android.content.Context;

import java.util.Locale;

public class DeviceUtils {

    /**
     * True when the device language is Chinese, whatever the region.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Matches on the language alone, so zh_CN and zh_TW both count.
        return locale.getLanguage().startsWith("zh");
    }
}
