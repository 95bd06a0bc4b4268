// Stand-in for LitePal's LitePalApplication (not served by any registry): the app only hands it
// its context at start; no database is used through it.
package org.litepal;

import android.content.Context;

public class LitePalApplication {
    /**
     * Nothing here reads this field, unlike LitePal, whose getContext() returns the stored
     * context.
     */
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
