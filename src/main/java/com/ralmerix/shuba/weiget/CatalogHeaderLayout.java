/*
 * Header of the catalog list showing the book name and its chapter count.
 */
package com.ralmerix.shuba.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.BookDetailBean;

/**
 * 目录页的头部（post_detail_headerlayout）：书名、章节数和切换顺序的 aesc / aesc2。
 */
public class CatalogHeaderLayout extends LinearLayout {

    public CatalogHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finds its child views on each call, so it works only after they are inflated; the chapter
     * list must be set, and its size fills catalog_count's format.
     */
    public void setChapterHead(Context context, BookDetailBean book) {
        ((TextView) findViewById(R.id.catalog_book_name)).setText(book.getBookName());
        ((TextView) findViewById(R.id.catalog_count)).setText(
                String.format(context.getString(R.string.catalog_count), "" + book.getChapters().size()));
    }
}
