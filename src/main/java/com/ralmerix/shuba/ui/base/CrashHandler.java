/*
 * init saves the current default uncaught-exception handler and installs this one in its place. On
 * a crash, uncaughtException writes the stack trace to a time-named log under crash/ and then
 * passes the crash on to the saved handler. A crash before init is not logged here.
 */
package com.ralmerix.shuba.ui.base;

import android.content.Context;

import com.ralmerix.shuba.utils.LogUtils;
import com.ralmerix.shuba.utils.ReadFileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志: writes an uncaught crash to crash/<time>.log under the app's root path, then hands it
 * on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept, so no Activity is held for the life of the process.
        mContext = context.getApplicationContext();
        // Saved before it is replaced, so the previous handler still runs after the log is
        // written.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(ReadFileUtils.createRootPath(mContext) + "/crash");
        dir.mkdirs();
        // The name has the form yyyyMMdd-HHmmss.log. Locale.US keeps the digits ASCII on any
        // device locale, and a second crash within the same second overwrites the first log, since
        // FileWriter truncates.
        String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)))) {
            ex.printStackTrace(out);
        } catch (IOException e) {
            // A failed write is only logged, and the crash is still passed on below.
            LogUtils.e("crash log not written: " + e.getMessage());
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
