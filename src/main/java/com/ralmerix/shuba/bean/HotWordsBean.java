package com.ralmerix.shuba.bean;

import java.util.List;

/**
 * One page of hot words as hotWords answers it.
 */
public class HotWordsBean {
    /**
     * Kept in the answer's order; sequence holds the rank.
     */
    private List<HotWord> hotList;

    public List<HotWord> getHotList() {
        return hotList;
    }

    /**
     * A hot word names a book; sequence is its rank, counted from "1".
     */
    public static class HotWord {
        private String bookId;
        private String bookName;
        /**
         * Text, so ranks sort as strings unless parsed: "10" comes before "2".
         */
        private String sequence;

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

        public String getSequence() {
            return sequence;
        }

    }
}
