/*
 * Wires BookDetailActivity's layout views to its fields and click handlers, then clears those
 * fields again. bind looks up each view by resource id in source through the finder, casts it to
 * the field's type and stores it on the target. Four of the views also get a debounced click
 * listener that calls a target method. unbind only nulls the fields, so it belongs after bind, and
 * the target must not use the views once it has run.
 */
package com.ralmerix.shuba.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmerix.shuba.R;

public class BookDetailActivity$$ViewBinder<T extends com.ralmerix.shuba.ui.activity.BookDetailActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * The description strings passed to findRequiredView and castView appear only in the error
     * raised when a view is missing or has the wrong type. They name the field and, where there is
     * one, the click method that needed the view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused for every lookup. Each setOnClickListener attaches to
        // the view found just before it, so each lookup must stay paired with its listener, in
        // this order.
        View view;
        view = finder.findRequiredView(source, R.id.book_cover, "field 'mBookCover'");
        target.mBookCover = finder.castView(view, R.id.book_cover, "field 'mBookCover'");
        view = finder.findRequiredView(source, R.id.book_author, "field 'mBookAuthor'");
        target.mBookAuthor = finder.castView(view, R.id.book_author, "field 'mBookAuthor'");
        view = finder.findRequiredView(source, R.id.book_name, "field 'mBookName'");
        target.mBookName = finder.castView(view, R.id.book_name, "field 'mBookName'");
        view = finder.findRequiredView(source, R.id.book_words, "field 'mBookWords'");
        target.mBookWords = finder.castView(view, R.id.book_words, "field 'mBookWords'");
        view = finder.findRequiredView(source, R.id.book_desc, "field 'mBookDesc'");
        target.mBookDesc = finder.castView(view, R.id.book_desc, "field 'mBookDesc'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.down_or_up, "field 'mDownOrUp'");
        target.mDownOrUp = finder.castView(view, R.id.down_or_up, "field 'mDownOrUp'");
        view = finder.findRequiredView(source, R.id.chapter, "field 'chapter'");
        target.chapter = finder.castView(view, R.id.chapter, "field 'chapter'");
        view = finder.findRequiredView(source, R.id.add_shelf, "field 'addShelf' and method 'onClickAddShelf'");
        target.addShelf = finder.castView(view, R.id.add_shelf, "field 'addShelf'");
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // finished with the previous one, so a fast double tap calls onClickAddShelf only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddShelf();
            }
        });
        view = finder.findRequiredView(source, R.id.download, "field 'downLoad' and method 'downloadBook'");
        target.downLoad = finder.castView(view, R.id.download, "field 'downLoad'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloadBook();
            }
        });
        view = finder.findRequiredView(source, R.id.tvDownloadProgress, "field 'tvDownloadProgress'");
        target.tvDownloadProgress = finder.castView(view, R.id.tvDownloadProgress, "field 'tvDownloadProgress'");
        view = finder.findRequiredView(source, R.id.chapter_click, "field 'chapterClick' and method 'onChapterClick'");
        target.chapterClick = finder.castView(view, R.id.chapter_click, "field 'chapterClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChapterClick();
            }
        });
        view = finder.findRequiredView(source, R.id.is_serialize, "field 'mIsSerialise'");
        target.mIsSerialise = finder.castView(view, R.id.is_serialize, "field 'mIsSerialise'");
        view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.banner_container, "field 'adContainer'");
        target.adContainer = finder.castView(view, R.id.banner_container, "field 'adContainer'");
        // The read view is looked up only to attach its listener and is stored in no field, which
        // is why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.read, "method 'onClickRead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRead();
            }
        });
    }

    /**
     * Nulls the same fifteen fields that bind set, in the same order. The listeners stay attached
     * to the views.
     */
    @Override
    public void unbind(T target) {
        target.mBookCover = null;
        target.mBookAuthor = null;
        target.mBookName = null;
        target.mBookWords = null;
        target.mBookDesc = null;
        target.toolbar = null;
        target.mDownOrUp = null;
        target.chapter = null;
        target.addShelf = null;
        target.downLoad = null;
        target.tvDownloadProgress = null;
        target.chapterClick = null;
        target.mIsSerialise = null;
        target.mTime = null;
        target.adContainer = null;
    }
}
