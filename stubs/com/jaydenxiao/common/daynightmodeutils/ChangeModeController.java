// Stand-in for the jaydenxiao common library's ChangeModeController (not served by any registry):
// picks the day or night theme from the saved "isNight" flag.
package com.jaydenxiao.common.daynightmodeutils;

import android.app.Activity;
import android.content.Context;

public class ChangeModeController {

    /**
     * Reads the app's preference file (package name + "_preference"); must run before
     * setContentView.
     */
    public static void setTheme(Activity ctx, int dayStyleId, int nightStyleId) {
        boolean isNight = ctx.getSharedPreferences(ctx.getPackageName() + "_preference", Context.MODE_PRIVATE)
                .getBoolean("isNight", false);
        ctx.setTheme(isNight ? nightStyleId : dayStyleId);
    }
}
