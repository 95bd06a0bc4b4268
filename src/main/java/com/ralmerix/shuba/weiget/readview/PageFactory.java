package com.ralmerix.shuba.weiget.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.manager.CacheManager;
import com.ralmerix.shuba.manager.SettingManager;
import com.ralmerix.shuba.manager.SharedPreferencesUtil;
import com.ralmerix.shuba.utils.ScreenUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 章节的分页与绘制：正文按字号和可用宽高断成行、排成页，每页记下首尾字符位置；
 * 页面上画章节名、正文、电量、时间和页码。
 */
class PageFactory {

    /**
     * 一章：lines 为每行 {起, 止}，pages 为每页 {首行, 止行, 首字符, 止字符}（止都不含）。
     */
    static class Chapter {
        int no;
        String title;
        String text;
        List<int[]> lines = new ArrayList<>();
        List<int[]> pages = new ArrayList<>();

        /**
         * 含该字符位置的页，超出时为首页或末页。
         */
        int pageOf(int offset) {
            for (int i = 0; i < pages.size(); i++) {
                if (offset < pages.get(i)[3]) {
                    return i;
                }
            }
            return Math.max(0, pages.size() - 1);
        }
    }

    private static final String PUNCTUATION = "，。、；：？！…）》」』”’,.;:?!)";

    private final String bookId;
    private final List<BookDetailBean.Chapters> chapters;
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final TextPaint infoPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int margin, headerH, footerH;
    int width, height, adHeight;
    int bgColor;
    int battery = 100;
    String time = new SimpleDateFormat("HH:mm").format(new Date());

    PageFactory(Context context, String bookId, List<BookDetailBean.Chapters> chapters) {
        this.bookId = bookId;
        this.chapters = chapters;
        margin = ScreenUtils.dpToPxInt(16);
        headerH = ScreenUtils.dpToPxInt(40);
        footerH = ScreenUtils.dpToPxInt(36);
        textPaint.setTextSize(SettingManager.getInstance().getReadFontSize());
        textPaint.setColor(ContextCompat.getColor(context, R.color.chapter_content_day));
        infoPaint.setTextSize(ScreenUtils.dpToPxInt(12));
        infoPaint.setColor(ContextCompat.getColor(context, R.color.chapter_title_day));
    }

    int chapterCount() {
        return chapters.size();
    }

    /**
     * 读入第 no 章（从 1 起）并分页；不在目录里或没有缓存时为 null。繁简设置为 1 时转成繁体。
     */
    Chapter load(int no) {
        File file = no >= 1 && no <= chapters.size() ? CacheManager.getInstance().getChapterFile(bookId, no) : null;
        String text = file == null ? null : read(file);
        if (text == null) {
            return null;
        }
        Chapter c = new Chapter();
        c.no = no;
        c.title = chapters.get(no - 1).getTitle();
        c.text = text.replace("\uFEFF", "").replace("\r\n", "\n").replace('\r', '\n');
        if (SharedPreferencesUtil.getInstance().getInt(AppConstant.SIMPLECOMPLEX, 0) == 1) {
            c.text = ZhConverterUtil.toTraditional(c.text);
            c.title = c.title == null ? null : ZhConverterUtil.toTraditional(c.title);
        }
        layout(c);
        return c;
    }

    /**
     * 文件按 UTF-8 读，不合 UTF-8 的（多为本地书）按 GBK 读。
     */
    private static String read(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(bytes);
            } finally {
                in.close();
            }
            try {
                return Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException e) {
                return new String(bytes, "GBK");
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 断行分页。空行并入上一行，所以每行都有字；每个字符正好落在一页上。尺寸未知时不分页。
     */
    void layout(Chapter c) {
        c.lines.clear();
        c.pages.clear();
        if (width <= 0 || height <= 0) {
            return;
        }
        String text = c.text;
        int len = text.length();
        float maxWidth = width - 2 * margin;
        for (int pos = 0; pos < len; ) {
            int nl = text.indexOf('\n', pos);
            if (nl < 0) {
                nl = len;
            }
            if (nl == pos && !c.lines.isEmpty()) {
                c.lines.get(c.lines.size() - 1)[1] = ++pos;
                continue;
            }
            int end = pos + Math.max(1, textPaint.breakText(text, pos, nl, true, maxWidth, null));
            // 行首不放句读，把它挂在上一行末尾（页边距里放得下）
            if (end < nl && PUNCTUATION.indexOf(text.charAt(end)) >= 0) {
                end++;
            }
            if (end == nl && nl < len) {
                end++;
            }
            c.lines.add(new int[]{pos, end});
            pos = end;
        }
        float size = textPaint.getTextSize();
        float space = size / 2;
        int perPage = Math.max(1, (int) ((height - headerH - footerH - adHeight + space) / (size + space)));
        for (int i = 0; i == 0 || i < c.lines.size(); i += perPage) {
            int endLine = Math.min(i + perPage, c.lines.size());
            int start = i < c.lines.size() ? c.lines.get(i)[0] : 0;
            int end = endLine > 0 ? c.lines.get(endLine - 1)[1] : 0;
            c.pages.add(new int[]{i, endLine, start, end});
        }
    }

    /**
     * 该页第一行的文字（去掉首尾空白和全角空格）。
     */
    String headLine(Chapter c, int page) {
        int[] p = c.pages.get(page);
        if (p[0] >= p[1]) {
            return "";
        }
        int[] line = c.lines.get(p[0]);
        return c.text.substring(line[0], line[1]).replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
    }

    /**
     * 画一页；c 为 null 时是章节还在加载中的空白页。
     */
    void draw(Canvas canvas, Chapter c, int page) {
        canvas.drawColor(bgColor);
        if (c == null || c.pages.isEmpty()) {
            canvas.drawText("章节加载中…", margin, headerH + textPaint.getTextSize(), textPaint);
            return;
        }
        if (c.title != null) {
            CharSequence title = TextUtils.ellipsize(c.title, infoPaint, width - 2 * margin, TextUtils.TruncateAt.END);
            canvas.drawText(title, 0, title.length(), margin, headerH - ScreenUtils.dpToPxInt(14), infoPaint);
        }
        int[] p = c.pages.get(page);
        float size = textPaint.getTextSize();
        float y = headerH + size;
        for (int i = p[0]; i < p[1]; i++) {
            int[] line = c.lines.get(i);
            int end = line[1];
            while (end > line[0] && c.text.charAt(end - 1) == '\n') {
                end--;
            }
            canvas.drawText(c.text, line[0], end, margin, y, textPaint);
            y += size * 1.5f;
        }
        // 页脚：电池（按电量填充）、电量、时间，右边页码
        float base = height - adHeight - ScreenUtils.dpToPxInt(14);
        float bw = ScreenUtils.dpToPxInt(22), bh = ScreenUtils.dpToPxInt(11);
        RectF body = new RectF(margin, base - bh, margin + bw, base);
        infoPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(body, infoPaint);
        infoPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(body.right, body.top + bh / 3, body.right + bh / 4, body.bottom - bh / 3, infoPaint);
        float inset = ScreenUtils.dpToPxInt(2);
        canvas.drawRect(body.left + inset, body.top + inset,
                body.left + inset + (bw - 2 * inset) * Math.max(0, Math.min(100, battery)) / 100f, body.bottom - inset, infoPaint);
        canvas.drawText(battery + "%  " + time, body.right + bh, base, infoPaint);
        String pageText = (page + 1) + "/" + c.pages.size();
        canvas.drawText(pageText, width - margin - infoPaint.measureText(pageText), base, infoPaint);
    }
}
