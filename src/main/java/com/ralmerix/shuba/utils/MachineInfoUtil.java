/*
 * Collects device facts once: the first getInstance call reads the MAC address and device id and
 * keeps them, while the build, release and language fields are read as the object is built. Later
 * calls return the same object whatever context they pass. getVersionCode is separate and reads
 * the package info fresh each time.
 */
package com.ralmerix.shuba.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Device facts sent with the init request and the feedback.
 */
public class MachineInfoUtil {
    private static MachineInfoUtil instance;

    public String macAddress;
    public String IMEI;
    public String MANUFACTURER = Build.MANUFACTURER;
    public String MODEL = Build.MODEL;
    public String SDK_VERSION_STR = Build.VERSION.RELEASE;
    public String language = Locale.getDefault().getLanguage();

    /**
     * Each lookup is guarded on its own; a missing service, no connection info or a
     * SecurityException (a RuntimeException) leaves that field null without touching the other.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private MachineInfoUtil(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            macAddress = info == null ? null : info.getMacAddress();
        } catch (RuntimeException e) {
            macAddress = null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            IMEI = null;
        }
    }

    /**
     * synchronized so two first calls can't build two instances.
     */
    public static synchronized MachineInfoUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MachineInfoUtil(context);
        }
        return instance;
    }

    /**
     * The app's version code as a string, "0" when the package can't be read.
     */
    public static String getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is turned into a string, e.g. 12 gives "12".
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
