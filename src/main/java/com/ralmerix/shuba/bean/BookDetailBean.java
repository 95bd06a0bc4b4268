package com.ralmerix.shuba.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book with its chapter list, as bookDetail answers it. It travels in Intents and is kept on the
 * shelf, so it is Serializable; local, localPath, select and recentReadingTime are the shelf's own.
 */
public class BookDetailBean implements Serializable {
    /**
     * The server's id for an online book; for a local book the file path, which is also the shelf
     * key.
     */
    private String bookId;
    private String bookName;
    private String bookAuthor;
    private String bookType;
    /**
     * What the cover is loaded from; local books show a fixed drawable instead.
     */
    private String bookIcon;
    private String bookWords;
    private String bookDesc;
    /** "0" while the book is still being written. */
    private String isSerialize;
    private String updateTime;
    /** Count of chapters the server has beyond those the shelf knows, as a whole number. */
    private String showNewChapters;
    /**
     * In reading order: a chapter's index from 0 is what the catalog opens, and its index plus 1
     * is its chapter number.
     */
    private List<Chapters> chapters;
    /** Set when the book was opened from a file on storage. */
    public boolean isFromSD;
    private boolean local;
    private String localPath;
    /**
     * The batch manager's tick, flipped on each tap there.
     */
    private boolean select;
    private long recentReadingTime;

    /**
     * Serializable too, because the chapter list travels with the book in Intents and on the
     * shelf.
     */
    public static class Chapters implements Serializable {
        private String chapterId;
        private String title;

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public String getBookWords() {
        return bookWords;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getIsSerialize() {
        return isSerialize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getShowNewChapters() {
        return showNewChapters;
    }

    public void setShowNewChapters(String showNewChapters) {
        this.showNewChapters = showNewChapters;
    }

    public List<Chapters> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getRecentReadingTime() {
        return recentReadingTime;
    }

    public void setRecentReadingTime(long recentReadingTime) {
        this.recentReadingTime = recentReadingTime;
    }
}
