package com.ralmerix.shuba.manager;

import com.google.gson.reflect.TypeToken;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.BookNewList;
import com.ralmerix.shuba.utils.ReadFileUtils;

import java.util.List;

/**
 * 书城首页缓存：第一页书单存成文件，下次启动时先显示
 */
public class BookCityManager {
    private static final String FILE = AppConstant.PATH_BOOKCITY + "/bookCityList";

    private static BookCityManager manager;

    /**
     * Created lazily without locking, so the first call should come from a single thread.
     */
    public static BookCityManager getInstance() {
        if (manager == null) {
            manager = new BookCityManager();
        }
        return manager;
    }

    /**
     * Read from the file on each call, so every caller gets its own list; null when nothing is cached.
     */
    public List<BookNewList.BookNewListChild> getBookCityList() {
        return ReadFileUtils.readJson(FILE, new TypeToken<List<BookNewList.BookNewListChild>>() {
        }.getType());
    }

    /**
     * Overwrites the cached file; the next getBookCityList reads back this list.
     */
    public void putBookCityList(List<BookNewList.BookNewListChild> list) {
        ReadFileUtils.saveJson(FILE, list);
    }
}
