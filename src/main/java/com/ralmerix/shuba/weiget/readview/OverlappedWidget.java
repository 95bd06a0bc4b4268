package com.ralmerix.shuba.weiget.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.utils.ScreenUtils;

import java.util.List;

/**
 * 覆盖翻页：上面一页整张滑开（或滑回），露出下面一页，右缘带阴影。
 * 动画中 mTouch.x 即滑动页的右缘，从它滑到 0（向后翻）或屏宽（向前翻）。
 */
public class OverlappedWidget extends BaseReadView {
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x55000000, 0x00000000});

    public OverlappedWidget(Context context, String bookId, List<BookDetailBean.Chapters> chapterList, OnReadStateChangeListener listener) {
        super(context, bookId, chapterList, listener);
    }

    @Override
    protected void drawTurning(Canvas canvas) {
        // 向后翻时滑开的是旧页，向前翻时滑回来的是新页
        Bitmap moving = forward ? mCurPageBitmap : mNextPageBitmap;
        Bitmap under = forward ? mNextPageBitmap : mCurPageBitmap;
        float edge = animating ? mTouch.x : (forward ? mScreenWidth + touch_down : touch_down);
        edge = Math.max(0, Math.min(mScreenWidth, edge));
        canvas.drawBitmap(under, 0, 0, null);
        canvas.drawBitmap(moving, edge - mScreenWidth, 0, null);
        shadow.setBounds((int) edge, 0, (int) edge + ScreenUtils.dpToPxInt(16), mScreenHeight);
        shadow.draw(canvas);
    }

    @Override
    protected void startAnimation() {
        if (forward) {
            mScroller.startScroll((int) (mScreenWidth + touch_down), (int) mTouch.y, (int) -(mScreenWidth + touch_down), 0, 400);
        } else {
            mScroller.startScroll((int) touch_down, (int) mTouch.y, (int) (mScreenWidth - touch_down), 0, 400);
        }
    }
}
