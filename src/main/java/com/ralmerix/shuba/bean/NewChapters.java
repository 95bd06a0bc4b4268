package com.ralmerix.shuba.bean;

import java.util.List;

/**
 * newChapters' answer: the shelf books that have more chapters on the server than were sent.
 */
public class NewChapters {
    /**
     * A shelf book not listed here has no new chapters.
     */
    private List<Book> bookList;

    public List<Book> getBookList() {
        return bookList;
    }

    public void setBookList(List<Book> bookList) {
        this.bookList = bookList;
    }

    /**
     * showNewChapters is the count of chapters added since, as BookDetailBean holds it.
     */
    public static class Book {
        private String bookId;
        /**
         * A whole number as text, such as "3", in the same form as BookDetailBean.showNewChapters.
         */
        private String showNewChapters;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getShowNewChapters() {
            return showNewChapters;
        }

        public void setShowNewChapters(String showNewChapters) {
            this.showNewChapters = showNewChapters;
        }
    }
}
