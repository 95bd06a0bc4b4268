/*
 * Keeps the bookshelf as one JSON list in a file. Every call reads the whole list, and every
 * change writes the whole list back. Each mutator reads, edits and saves while holding the class
 * lock, so concurrent add, remove and setRecentReadingTime calls do not overwrite each other's
 * changes. Lookups match by bookId through indexOf. getCollectionListBySort reorders the list it
 * has just read and does not save that order.
 */
package com.ralmerix.shuba.manager;

import com.google.gson.reflect.TypeToken;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.utils.ReadFileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 书架：收藏的书保存在 AppConstant.PATH_COLLECT 文件中，重启后仍在。每个 bookId 只存一本。
 */
public class CollectionsManager {
    private static CollectionsManager instance;

    private CollectionsManager() {
    }

    public static synchronized CollectionsManager getInstance() {
        if (instance == null) {
            instance = new CollectionsManager();
        }
        return instance;
    }

    /**
     * 书架上的书，按加入的先后；没有时为空列表。
     */
    public synchronized List<BookDetailBean> getCollectionList() {
        List<BookDetailBean> list = ReadFileUtils.readJson(AppConstant.PATH_COLLECT,
                new TypeToken<List<BookDetailBean>>() {}.getType());
        // readJson gives null when nothing is stored yet. That becomes a new empty list, so
        // callers can add to it and save it.
        return list == null ? new ArrayList<BookDetailBean>() : list;
    }

    /**
     * 最近阅读的排在前面。
     */
    public List<BookDetailBean> getCollectionListBySort() {
        List<BookDetailBean> list = getCollectionList();
        Collections.sort(list, new Comparator<BookDetailBean>() {
            @Override
            public int compare(BookDetailBean a, BookDetailBean b) {
                // The arguments are swapped to sort in descending order: a book read at time 200
                // comes before one read at 100. Books with equal times keep their file order,
                // because Collections.sort is stable.
                return Long.compare(b.getRecentReadingTime(), a.getRecentReadingTime());
            }
        });
        return list;
    }

    public boolean isCollected(String bookId) {
        // Reads and parses the whole file on every check.
        return indexOf(getCollectionList(), bookId) >= 0;
    }

    /**
     * 已在书架上的书不再重复加入。
     */
    public synchronized void add(BookDetailBean bean) {
        List<BookDetailBean> list = getCollectionList();
        // A book whose bookId is already on the shelf is ignored, and the file is written only
        // when the list actually changed.
        if (indexOf(list, bean.getBookId()) < 0) {
            list.add(bean);
            ReadFileUtils.saveJson(AppConstant.PATH_COLLECT, list);
        }
    }

    public synchronized void remove(String bookId) {
        List<BookDetailBean> list = getCollectionList();
        int i = indexOf(list, bookId);
        if (i >= 0) {
            list.remove(i);
            ReadFileUtils.saveJson(AppConstant.PATH_COLLECT, list);
        }
    }

    /**
     * 记下这本书最近一次打开的时间，书架据此排序。
     */
    public synchronized void setRecentReadingTime(String bookId) {
        List<BookDetailBean> list = getCollectionList();
        int i = indexOf(list, bookId);
        if (i >= 0) {
            // Only a book already on the shelf gets a time, and the time is in milliseconds since
            // the epoch.
            list.get(i).setRecentReadingTime(System.currentTimeMillis());
            ReadFileUtils.saveJson(AppConstant.PATH_COLLECT, list);
        }
    }

    private int indexOf(List<BookDetailBean> list, String bookId) {
        for (int i = 0; i < list.size(); i++) {
            // Entries with a null bookId never match, and neither does a null argument. The first
            // match wins, so the scan stops at the earliest entry.
            if (list.get(i).getBookId() != null && list.get(i).getBookId().equals(bookId)) {
                return i;
            }
        }
        return -1;
    }
}
