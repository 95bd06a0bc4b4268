/*
 * A Gson model of a bookStore page whose bookList holds the rows. Each row is either a book or an
 * ad row. BookListAdapter chooses each row's layout from showType, and BookCityManager saves the
 * list as JSON to show first at the next start.
 */
package com.ralmerix.shuba.bean;

import java.util.List;

/**
 * One page of the book city as bookStore answers it.
 */
public class BookNewList {
    /**
     * Null if the answer has no bookList field.
     */
    private List<BookNewListChild> bookList;

    public List<BookNewListChild> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookNewListChild> bookList) {
        this.bookList = bookList;
    }

    /**
     * A row of the book city. showType "2" marks an ad row, any other value a book.
     */
    public class BookNewListChild {
        private String showType;
        private String bookId;
        private String bookName;
        private String bookAuthor;
        private String bookDesc;
        private String bookIcon;

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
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

        public String getBookDesc() {
            return bookDesc;
        }

        public void setBookDesc(String bookDesc) {
            this.bookDesc = bookDesc;
        }

        public String getBookIcon() {
            return bookIcon;
        }

        public void setBookIcon(String bookIcon) {
            this.bookIcon = bookIcon;
        }
    }
}
