/*
 * Holds shared constants: ad unit and placement IDs, file suffixes, preference keys and storage
 * paths under the app's root directory. The key strings are used with SharedPreferencesUtil, for
 * example ISNIGHT in AppApplication.initNightMode. NATIVEID is used by SearchBooksAdapter.
 */
package com.ralmerix.shuba.app;

import com.ralmerix.shuba.utils.AppUtils;
import com.ralmerix.shuba.utils.ReadFileUtils;

public class AppConstant {
    public static final String GOOGLE_INTERSTITIALID_READ = "YOUR_ADMOB_INTERSTITIAL_READ_UNIT_ID";
    public static final String GOOGLE_BANNERID_READ = "YOUR_ADMOB_BANNER_READ_UNIT_ID";
    public static final String GOOGLE_BANNERID_BOOKSELF = "YOUR_ADMOB_BANNER_BOOKSHELF_UNIT_ID";

    public static final String SUFFIX_ZIP = ".zip";
    public static final String SUFFIX_EPUB = ".epub";
    public static final String SUFFIX_TXT = ".txt";
    public static final String SUFFIX_PDF = ".pdf";
    public static final String SUFFIX_CHM = ".chm";

    public static final String NATIVEID = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static final String BANNERID = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static final String INTERSTITIALID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    public static final String APP_INIT = "app_init";
    public static final String ISNIGHT = "isNight";
    public static final String FLIP_STYLE = "flipStyle";
    public static final String SIMPLECOMPLEX = "simpleComplex";
    public static final String LIGHT = "light";
    public static final String ISBYUPDATESORT = "isByUpdateSort";
    public static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";
    public static final String MENU_SHOW_HIDE = "MENU_SHOW_HIDE";
    public static final String BOOK_DEFAULT = "book_default2";
    public static final String ISSIMPLE = "issimple";
    /**
     * These paths are computed once, when the class is initialized, from AppUtils.getAppContext(),
     * so that context must be available at that point. They are not final. For a root of R,
     * PATH_TXT is R + "/cache/book/" and PATH_EPUB is R + "/cache/epub".
     */
    public static String PATH_DATA = ReadFileUtils.createRootPath(AppUtils.getAppContext()) + "/cache";
    public static String PATH_TXT = PATH_DATA + "/book/";
    public static String PATH_EPUB = PATH_DATA + "/epub";

    public static String PATH_COLLECT = ReadFileUtils.createRootPath(AppUtils.getAppContext()) + "/collect2";
    public static String PATH_BOOKCITY = ReadFileUtils.createRootPath(AppUtils.getAppContext()) + "/bookcity";
    public static String HOT_WORD = ReadFileUtils.createRootPath(AppUtils.getAppContext()) + "/hotWord";
    public static String SEARCH_HISTORY = ReadFileUtils.createRootPath(AppUtils.getAppContext()) + "/searchHistory";
    /**
     * Unlike the paths above, BASE_PATH is the app's internal cache directory, taken from the
     * context rather than from ReadFileUtils.
     */
    public static String BASE_PATH = AppUtils.getAppContext().getCacheDir().getPath();
}
