/*
 * A Gson model shared by the searchBook answer and one page of a type from bookList. Both give a
 * list of BookList rows with the same fields. The setters let screens build rows of their own,
 * such as ad rows, alongside the parsed ones.
 */
package com.ralmerix.shuba.bean;

import java.util.List;

/**
 * Books found by searchBook, or one page of a type from bookList.
 */
public class SearchBean {
    /**
     * Null if the answer has no bookList field, so callers check before iterating.
     */
    private List<BookList> bookList;

    public List<BookList> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookList> bookList) {
        this.bookList = bookList;
    }

    /**
     * bookType is the type's name; "0" marks an ad row the screens insert.
     */
    public class BookList {
        /**
         * Used as the key when a row opens a book.
         */
        private String bookId;
        private String bookName;
        private String bookAuthor;
        private String bookDesc;
        private String bookIcon;
        private String bookType;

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

        public String getBookType() {
            return bookType;
        }

        public void setBookType(String bookType) {
            this.bookType = bookType;
        }
    }
}
