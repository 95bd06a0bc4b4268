/*
 * Reads and writes reading settings through the SharedPreferencesUtil singleton, which must be
 * initialised before prefs() is used. Simple settings map to one key each. Reading progress is
 * packed into one comma-separated string per book, and bookmarks into one JSON array per book.
 * Both keys are a prefix plus bookId.
 */
package com.ralmerix.shuba.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralmerix.shuba.bean.BookMark;
import com.ralmerix.shuba.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读设置：主题、字号、音量键翻页、自动亮度、阅读进度与书签，都存在 SharedPreferencesUtil 里。
 */
public class SettingManager {
    private static SettingManager manager;

    public static synchronized SettingManager getInstance() {
        if (manager == null) {
            manager = new SettingManager();
        }
        return manager;
    }

    private SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance();
    }

    /**
     * 上次选的日间主题（0..5）；夜间主题 6 不存。
     */
    public int getReadTheme() {
        return prefs().getInt("readTheme", 0);
    }

    public void saveReadTheme(int theme) {
        // Only 0..5 is stored. NIGHT and negative values are ignored, so the last day theme
        // survives a switch to night.
        if (theme >= 0 && theme < ThemeManager.NIGHT) {
            prefs().putInt("readTheme", theme);
        }
    }

    /**
     * 正文字号（px），默认 20dp。
     */
    public int getReadFontSize() {
        // The default is computed on each call from the screen density, for example 40 px at a
        // density of 2.0.
        return prefs().getInt("readFontSize", ScreenUtils.dpToPxInt(20));
    }

    public void saveFontSize(int px) {
        prefs().putInt("readFontSize", px);
    }

    public boolean isVolumeFlipEnable() {
        return prefs().getBoolean("volumeFlip", false);
    }

    public void saveVolumeFlipEnable(boolean enable) {
        prefs().putBoolean("volumeFlip", enable);
    }

    public boolean isAutoBrightness() {
        return prefs().getBoolean("autoBrightness", false);
    }

    public void saveAutoBrightness(boolean enable) {
        prefs().putBoolean("autoBrightness", enable);
    }

    /**
     * 阅读进度：{章节(从 1 起), 页首字符位置, 页尾字符位置}。
     */
    public void saveReadProgress(String bookId, int chapter, int startPos, int endPos) {
        // For example, chapter 3 with a page from 1200 to 1850 is stored as "3,1200,1850" under
        // "progress-" + bookId.
        prefs().putString("progress-" + bookId, chapter + "," + startPos + "," + endPos);
    }

    /**
     * 没读过时为 {1, 0, 0}。
     */
    public int[] getReadProgress(String bookId) {
        String[] s = prefs().getString("progress-" + bookId, "1,0,0").split(",");
        // Expects the three integer parts written by saveReadProgress. Index 0 is the chapter,
        // index 1 the page start and index 2 the page end.
        return new int[]{Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2])};
    }

    /**
     * 按添加先后存放的书签，没有时为空列表。
     */
    public List<BookMark> getBookMarks(String bookId) {
        // A missing key falls back to "[]", which parses to an empty list. The null check covers
        // stored text that Gson parses to null.
        List<BookMark> list = new Gson().fromJson(prefs().getString("marks-" + bookId, "[]"),
                new TypeToken<List<BookMark>>() {
                }.getType());
        return list == null ? new ArrayList<BookMark>() : list;
    }

    /**
     * 同一章同一页首已有书签时不再添加，返回 false。
     */
    public boolean addBookMark(String bookId, BookMark mark) {
        List<BookMark> list = getBookMarks(bookId);
        for (BookMark m : list) {
            // Two bookmarks are duplicates when they have the same chapter and the same startPos.
            // endPos and any other fields are not compared.
            if (m.chapter == mark.chapter && m.startPos == mark.startPos) {
                return false;
            }
        }
        list.add(mark);
        // The whole list is serialized again and replaces the stored string.
        prefs().putString("marks-" + bookId, new Gson().toJson(list));
        return true;
    }

    public void clearBookMarks(String bookId) {
        // Removing the key makes the next getBookMarks fall back to "[]".
        prefs().remove("marks-" + bookId);
    }
}
