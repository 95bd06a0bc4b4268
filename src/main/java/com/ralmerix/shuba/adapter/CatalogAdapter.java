/*
 * Binds each chapter's title and, on a tap, opens ReadActivity with the book and the chapter's
 * index in book.getChapters() as a string. The index is found with indexOf, which relies on
 * equals, and Chapters doesn't override it. The rows must therefore hold the same objects as the
 * book's list, or the index is -1. For example, in a reversed list of three chapters, the first
 * row holds the object at index 2 and so opens "2".
 */
package com.ralmerix.shuba.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.ui.read.ReadActivity;

/**
 * 目录的章节行。点一行从该章开始阅读；列表可能是倒序，所以按它在书中章节列表里的位置（从 0 起）打开。
 */
public class CatalogAdapter extends CommonRecycleViewAdapter<BookDetailBean.Chapters> {
    /**
     * This is the book whose chapter list gives the positions, and the book passed to
     * ReadActivity.
     */
    private BookDetailBean book;

    public CatalogAdapter(Context context, int layoutId, BookDetailBean book) {
        super(context, layoutId);
        this.book = book;
    }

    @Override
    public void convert(ViewHolderHelper helper, final BookDetailBean.Chapters chapter) {
        helper.setText(R.id.chapter_title, chapter.getTitle());
        // Only the title view takes the click, not the whole row.
        helper.setOnClickListener(R.id.chapter_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadActivity.startActivity(mContext, book, String.valueOf(book.getChapters().indexOf(chapter)));
            }
        });
    }
}
