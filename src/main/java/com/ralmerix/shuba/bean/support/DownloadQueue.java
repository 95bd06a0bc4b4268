/*
 * Describes a download job as a book id, its chapter list and an inclusive range counted from 1.
 * For example, start 1 and end 3 cover chapters.get(0) through chapters.get(2).
 */
package com.ralmerix.shuba.bean.support;

import com.ralmerix.shuba.bean.BookDetailBean;

import java.util.List;

/**
 * 一次下载任务：书的章节列表中第 start 到第 end 章（从 1 起，含两端）。
 */
public class DownloadQueue {
    public String bookId;
    public List<BookDetailBean.Chapters> chapters;
    public int start;
    public int end;

    public DownloadQueue(String bookId, List<BookDetailBean.Chapters> chapters, int start, int end) {
        this.bookId = bookId;
        this.chapters = chapters;
        this.start = start;
        this.end = end;
    }
}
