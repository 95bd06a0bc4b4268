/*
 * Carries a book id and a progress text while a download runs.
 */
package com.ralmerix.shuba.bean.support;

/**
 * 下载进行中的进度提示。
 */
public class DownloadProgress {
    public String bookId;
    public String message;

    public DownloadProgress(String bookId, String message) {
        this.bookId = bookId;
        this.message = message;
    }
}
