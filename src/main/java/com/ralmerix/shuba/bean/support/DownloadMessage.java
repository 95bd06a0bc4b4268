/*
 * Carries the end of a download: the book id, the text to show and the completion flag. All three
 * are set in the constructor.
 */
package com.ralmerix.shuba.bean.support;

/**
 * 下载结束时的消息；isComplete 仅在所有章节都已缓存时为 true。
 */
public class DownloadMessage {
    public String bookId;
    public String message;
    public boolean isComplete;

    public DownloadMessage(String bookId, String message, boolean isComplete) {
        this.bookId = bookId;
        this.message = message;
        this.isComplete = isComplete;
    }
}
