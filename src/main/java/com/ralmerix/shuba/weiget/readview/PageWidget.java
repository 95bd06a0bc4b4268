package com.ralmerix.shuba.weiget.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.utils.ScreenUtils;

import java.util.List;

/**
 * 仿真翻页：页角（按下处靠上取右上角，否则右下角）被拉到翻页点 T，折线是页角与 T 连线的中垂线。
 * 折线外侧露出下面一页，翻起的部分沿折线翻到正面上，画成淡淡的反字纸背。
 * 向后翻时 T 就是手指；向前翻时翻回来的是新页，T 取 2×手指 x − 屏宽，手指到右缘时新页刚好铺平。
 */
public class PageWidget extends BaseReadView {
    private final Paint backPaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageWidget(Context context, String bookId, List<BookDetailBean.Chapters> chapterList, OnReadStateChangeListener listener) {
        super(context, bookId, chapterList, listener);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setColor(0x44000000);
    }

    private float cornerY() {
        return actiondownY < mScreenHeight / 2 ? 0 : mScreenHeight;
    }

    @Override
    protected void drawTurning(Canvas canvas) {
        Bitmap top = forward ? mCurPageBitmap : mNextPageBitmap;
        Bitmap under = forward ? mNextPageBitmap : mCurPageBitmap;
        float cx = mScreenWidth, cy = cornerY();
        float tx = forward ? mTouch.x : 2 * mTouch.x - mScreenWidth, ty = mTouch.y;
        float len = (float) Math.hypot(cx - tx, cy - ty);
        if (len < 1) {
            canvas.drawBitmap(top, 0, 0, null);
            return;
        }
        // 折线过中点 (mx, my)，法向 n 指向页角
        float nx = (cx - tx) / len, ny = (cy - ty) / len, mx = (cx + tx) / 2, my = (cy + ty) / 2;
        Path flat = half(mx, my, nx, ny, -1);
        Path lifted = half(mx, my, nx, ny, 1);

        canvas.save();
        canvas.clipPath(flat);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();

        canvas.save();
        canvas.clipPath(lifted);
        canvas.drawBitmap(under, 0, 0, null);
        float s = ScreenUtils.dpToPxInt(30);
        shadowPaint.setShader(new LinearGradient(mx, my, mx + nx * s, my + ny * s, 0x66000000, 0, Shader.TileMode.CLAMP));
        canvas.drawPaint(shadowPaint);
        canvas.restore();

        // 翻起部分关于折线的镜像：纸背
        float k = 2 * (mx * nx + my * ny);
        Matrix mirror = new Matrix();
        mirror.setValues(new float[]{1 - 2 * nx * nx, -2 * nx * ny, k * nx, -2 * nx * ny, 1 - 2 * ny * ny, k * ny, 0, 0, 1});
        Path back = new Path();
        lifted.transform(mirror, back);
        canvas.save();
        canvas.clipPath(back);
        canvas.concat(mirror);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();
        backPaint.setColor((factory.bgColor & 0x00FFFFFF) | 0xD0000000);
        canvas.drawPath(back, backPaint);
        canvas.drawPath(back, edgePaint);
    }

    /**
     * 页面矩形在折线一侧的部分（side 为 1 取页角一侧，-1 取另一侧）。
     */
    private Path half(float mx, float my, float nx, float ny, int side) {
        float[] xs = {0, mScreenWidth, mScreenWidth, 0};
        float[] ys = {0, 0, mScreenHeight, mScreenHeight};
        Path path = new Path();
        boolean first = true;
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            float di = side * ((xs[i] - mx) * nx + (ys[i] - my) * ny);
            float dj = side * ((xs[j] - mx) * nx + (ys[j] - my) * ny);
            if (di >= 0) {
                first = lineTo(path, first, xs[i], ys[i]);
            }
            if ((di >= 0) != (dj >= 0)) {
                float t = di / (di - dj);
                first = lineTo(path, first, xs[i] + t * (xs[j] - xs[i]), ys[i] + t * (ys[j] - ys[i]));
            }
        }
        path.close();
        return path;
    }

    private static boolean lineTo(Path path, boolean first, float x, float y) {
        if (first) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        return false;
    }

    @Override
    protected void startAnimation() {
        float cy = cornerY();
        if (!dragged) {
            // 点按翻页从页角附近起翻，折线斜着扫过整页
            mTouch.y = cy == 0 ? mScreenHeight * 0.15f : mScreenHeight * 0.85f;
        }
        // 向后翻把 T 拉到左边界外一整页处；向前翻手指到右缘，新页铺平
        float toX = forward ? -mScreenWidth : mScreenWidth;
        mScroller.startScroll((int) mTouch.x, (int) mTouch.y, (int) (toX - mTouch.x), (int) (cy - mTouch.y), 500);
    }
}
