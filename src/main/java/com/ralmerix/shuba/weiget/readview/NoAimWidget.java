/*
 * Page-turn widget built on OverlappedWidget that overrides only the scroll finishing a turn,
 * using 700 ms by default.
 */
package com.ralmerix.shuba.weiget.readview;

import android.content.Context;

import com.ralmerix.shuba.bean.BookDetailBean;

import java.util.List;

/**
 * 描述：页面无动画
 */

public class NoAimWidget extends OverlappedWidget {
    public NoAimWidget(Context context, String bookId, List<BookDetailBean.Chapters> mChapterList, OnReadStateChangeListener listener) {
        super(context, bookId, mChapterList, listener);
    }

    @Override
    protected void startAnimation() {
        startAnimation(700);
    }

    protected void startAnimation(int duration) {
        // A touch starting on the right half scrolls x from touch_down plus width to 0; for width
        // 1080 and touch_down -200 that is 880 by -880. Otherwise x runs from touch_down up to the
        // full width, with y fixed.
        if (actiondownX > mScreenWidth / 2) {
            mScroller.startScroll((int) (touch_down + mScreenWidth), (int) (mTouch.y), (int) (-(mScreenWidth + touch_down)), 0, duration);
        } else {
            mScroller.startScroll((int) (touch_down), (int) (mTouch.y), (int) (mScreenWidth - touch_down), 0, duration);
        }
    }
}
