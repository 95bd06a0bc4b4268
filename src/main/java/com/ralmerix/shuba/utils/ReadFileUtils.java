package com.ralmerix.shuba.utils;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.ralmerix.shuba.app.AppConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;

/**
 * File helpers: the app's root folder, copying a book in, and the JSON files the managers keep.
 */
public class ReadFileUtils {
    private static final Gson GSON = new Gson();

    /**
     * The external cache folder when storage is mounted, else the internal cache folder.
     */
    public static String createRootPath(Context context) {
        // getExternalCacheDir can be null even with storage mounted; the internal cache folder is
        // the fallback.
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    /**
     * The file a book copied in from storage is kept as: its only chapter, under PATH_TXT.
     */
    public static File createWifiTransferFile(String fileName) {
        // The folder is named after the file, and its single chapter file is "1" plus SUFFIX_TXT.
        File dir = new File(AppConstant.PATH_TXT + fileName);
        dir.mkdirs();
        return new File(dir, "1" + AppConstant.SUFFIX_TXT);
    }

    public static void fileChannelCopy(File source, File target) {
        try (FileChannel in = new FileInputStream(source).getChannel();
             FileChannel out = new FileOutputStream(target).getChannel()) {
            // The try closes both channels; a failure only writes a log line.
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            LogUtils.e("copy failed: " + e.getMessage());
        }
    }

    public static void saveJson(String path, Object o) {
        File file = new File(path);
        // Parent folders are made first so that FileOutputStream can create the file.
        file.getParentFile().mkdirs();
        // UTF-8, the same charset readJson uses.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            GSON.toJson(o, w);
        } catch (IOException e) {
            LogUtils.e("save failed: " + path);
        }
    }

    /**
     * The object kept at path, or null when there is none or it can't be read.
     */
    public static <T> T readJson(String path, Type type) {
        File file = new File(path);
        // A missing path or a folder reads as null.
        if (!file.isFile()) {
            return null;
        }
        try (Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return GSON.fromJson(r, type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
