package com.ralmerix.shuba.bean;

/**
 * 书签：第 chapter 章（从 1 起）中 startPos 到 endPos 的一页，title 为章节名，desc 为该页首行。
 */
public class BookMark {
    /**
     * Counted from 1, as the reading page's table of contents counts.
     */
    public int chapter;
    public int startPos;
    public int endPos;
    public String title;
    public String desc;
}
