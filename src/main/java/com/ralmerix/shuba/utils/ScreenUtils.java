/*
 * Converts between dp and px and reads or writes brightness. Brightness is kept in the system
 * setting as 0..255; the 0..100 methods scale by 2.55, and saving from an Activity also sets that
 * window's brightness as a fraction. dpToPxInt, pxToDpInt and the brightness getters use AppUtils'
 * context, so AppUtils.init must have run.
 */
package com.ralmerix.shuba.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕尺寸换算与亮度：亮度写入系统设置，也设到当前窗口上。
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the platform's resources; 0 when the device has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPxInt(float dp) {
        // Adding 0.5 rounds: 10dp at density 2.75 is 27.5, plus 0.5 gives 28px.
        return (int) (dp * AppUtils.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDpInt(float px) {
        return (int) (px / AppUtils.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private static ContentResolver resolver() {
        return AppUtils.getAppContext().getContentResolver();
    }

    /**
     * 系统亮度 0..255。
     */
    public static int getScreenBrightnessInt255() {
        // 128 when the setting can't be found.
        return Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /**
     * 系统亮度换算成 0..100。
     */
    public static int getScreenBrightness() {
        // E.g. 128 / 2.55 is about 50.2, rounded to 50.
        return Math.round(getScreenBrightnessInt255() / 2.55f);
    }

    public static boolean isAutoBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * 打开系统自动亮度，窗口不再自定亮度。
     */
    public static void startAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // BRIGHTNESS_OVERRIDE_NONE hands the window back to the system brightness.
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    public static void stopAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * 亮度 0..100 换算成 0..255 后保存。
     */
    public static void saveScreenBrightnessInt100(int brightness, Context context) {
        // E.g. 40 * 2.55 rounds to 102; 100 gives 255.
        saveScreenBrightnessInt255(Math.round(brightness * 2.55f), context);
    }

    public static void saveScreenBrightnessInt255(int brightness, Context context) {
        // Clamped so callers can pass out-of-range values; 300 is stored as 255.
        brightness = Math.max(0, Math.min(255, brightness));
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        if (context instanceof Activity) {
            // Windows take brightness as 0..1, e.g. 128 becomes about 0.50.
            setWindowBrightness((Activity) context, brightness / 255f);
        }
    }

    private static void setWindowBrightness(Activity activity, float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value;
        activity.getWindow().setAttributes(lp);
    }
}
