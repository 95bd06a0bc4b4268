package com.ralmerix.shuba.manager;

import com.google.gson.reflect.TypeToken;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.HotWordsBean;
import com.ralmerix.shuba.utils.ReadFileUtils;

import java.util.List;

/**
 * The last page of hot words, kept in a file under AppConstant.HOT_WORD so it outlives a restart.
 */
public class HotWordManager {
    private static HotWordManager manager;

    public static synchronized HotWordManager getInstance() {
        if (manager == null) {
            manager = new HotWordManager();
        }
        return manager;
    }

    /**
     * A new list read from the file on each call, or null while none was ever stored.
     */
    public List<HotWordsBean.HotWord> getHotWordList() {
        // The TypeToken keeps the element type, so Gson builds HotWord objects instead of maps.
        return ReadFileUtils.readJson(AppConstant.HOT_WORD, new TypeToken<List<HotWordsBean.HotWord>>() {
        }.getType());
    }

    public void putHotWordList(List<HotWordsBean.HotWord> list) {
        // The stored page is replaced whole, not merged with the previous one.
        ReadFileUtils.saveJson(AppConstant.HOT_WORD, list);
    }
}
