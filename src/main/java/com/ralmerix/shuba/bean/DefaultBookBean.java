package com.ralmerix.shuba.bean;

import java.util.List;

/**
 * The books put on the shelf at the first start, each with its chapter list.
 */
public class DefaultBookBean {
    /**
     * Each entry is the same type the shelf keeps.
     */
    private List<BookDetailBean> bookList;

    public List<BookDetailBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookDetailBean> bookList) {
        this.bookList = bookList;
    }
}
