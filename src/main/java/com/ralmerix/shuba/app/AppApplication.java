/*
 * Runs one-time application startup: database, utilities, crash logging, preferences, analytics,
 * night mode and the mobile ads SDK.
 */
package com.ralmerix.shuba.app;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;
import com.jaydenxiao.common.baseapp.BaseApplication;
import com.ralmerix.shuba.manager.SharedPreferencesUtil;
import com.ralmerix.shuba.ui.base.CrashHandler;
import com.ralmerix.shuba.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

import org.litepal.LitePalApplication;

/**
 * 描述：整个应用的application,做一些初始化的工作
 */
public class AppApplication extends BaseApplication {

    /**
     * The order matters: preferences must be set up before initNightMode reads the stored night
     * flag through SharedPreferencesUtil.getInstance().
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LitePalApplication.initialize(this);
        //AppUtils初始化
        AppUtils.init(this);
        //日志崩溃初始化
        CrashHandler.getInstance().init(this);
        initPrefs();
        initYoumeng();
        initNightMode();
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

    }

    /**
     * Configures the MobclickAgent analytics: automatic activity duration tracking is off, and
     * uncaught exceptions are reported.
     */
    private void initYoumeng() {
        //关闭Activity页面时长的自动统计
        MobclickAgent.openActivityDurationTrack(false);
        //捕捉错误报告
        MobclickAgent.setCatchUncaughtExceptions(true);

    }

    protected void initPrefs() {
        // The preference file is named after the package plus "_preference", for example
        // "com.ralmerix.shuba_preference".
        SharedPreferencesUtil.init(getApplicationContext(), getPackageName() + "_preference", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

    }

    protected void initNightMode() {
        // The stored flag defaults to false, so a fresh install starts in day mode.
        boolean isNight = SharedPreferencesUtil.getInstance().getBoolean(AppConstant.ISNIGHT, false);
        // Applies the app-wide default mode, which affects activities created afterwards.
        if (isNight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
