package com.ralmerix.shuba.bean;

/**
 * One searched keyword, as kept by SearchHistoryManager.
 */
public class SearchHistoryBean {
    /**
     * The keyword as searched; nothing here trims it or changes its case.
     */
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
