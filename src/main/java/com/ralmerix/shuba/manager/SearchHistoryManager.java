package com.ralmerix.shuba.manager;

import com.google.gson.reflect.TypeToken;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.SearchHistoryBean;
import com.ralmerix.shuba.utils.ReadFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searched keywords, newest first and each only once, kept in a file under
 * AppConstant.SEARCH_HISTORY so history survives a restart. Positions count in that order, the
 * order SearchActivity shows them in.
 */
public class SearchHistoryManager {
    private static SearchHistoryManager manager;

    public static synchronized SearchHistoryManager getInstance() {
        if (manager == null) {
            manager = new SearchHistoryManager();
        }
        return manager;
    }

    /**
     * A new list read from the file on each call; null before the first search, empty after the
     * last entry was deleted.
     */
    public List<SearchHistoryBean> getSearchHistoryList() {
        return ReadFileUtils.readJson(AppConstant.SEARCH_HISTORY, new TypeToken<List<SearchHistoryBean>>() {
        }.getType());
    }

    /**
     * Puts the keyword at the top; an earlier entry with the same keyword is removed.
     */
    public void putSearchHistory(SearchHistoryBean bean) {
        List<SearchHistoryBean> list = getSearchHistoryList();
        if (list == null) {
            list = new ArrayList<>();
        }
        // The loop walks backwards so that remove(i) never shifts an entry that is still to be
        // checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            // bean.getKeyWord() must not be null. Stored entries with a null keyword never match.
            if (bean.getKeyWord().equals(list.get(i).getKeyWord())) {
                list.remove(i);
            }
        }
        // For example, with [b, a] stored, putting a gives [a, b].
        list.add(0, bean);
        ReadFileUtils.saveJson(AppConstant.SEARCH_HISTORY, list);
    }

    /**
     * Deletes the entry at position, counted newest first as shown.
     */
    public void deleteSearchHistory(int position) {
        List<SearchHistoryBean> list = getSearchHistoryList();
        // A position out of range is ignored and nothing is written.
        if (list != null && position >= 0 && position < list.size()) {
            list.remove(position);
            ReadFileUtils.saveJson(AppConstant.SEARCH_HISTORY, list);
        }
    }

    /**
     * Stores an empty list rather than removing the file, so getSearchHistoryList gives an empty
     * list and the screen hides every row.
     */
    public void deleteSearchHistoryAll() {
        ReadFileUtils.saveJson(AppConstant.SEARCH_HISTORY, new ArrayList<SearchHistoryBean>());
    }
}
