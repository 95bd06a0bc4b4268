/*
 * Lists a book's chapters in the reading page's contents. getView compares the chapter number
 * position+1 with currentChapter and asks CacheManager whether that chapter's file exists in order
 * to choose the colour. setCurrentChapter stores the new chapter and redraws the list.
 */
package com.ralmerix.shuba.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.manager.CacheManager;

import java.util.List;

/**
 * 阅读页目录：当前章（从 1 起）用强调色，已缓存的章用默认字色，未缓存的灰色。
 */
public class TocListAdapter extends BaseAdapter {
    private Context context;
    private List<BookDetailBean.Chapters> chapters;
    private String bookId;
    /**
     * Counted from 1, so position 0 is chapter 1.
     */
    private int currentChapter;

    public TocListAdapter(Context context, List<BookDetailBean.Chapters> chapters, String bookId, int currentChapter) {
        this.context = context;
        this.chapters = chapters;
        this.bookId = bookId;
        this.currentChapter = currentChapter;
    }

    public void setCurrentChapter(int chapter) {
        currentChapter = chapter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_toc_list, parent, false);
            // 主题的默认字色，已缓存的章用它
            convertView.setTag(((TextView) convertView.findViewById(R.id.tvTocItem)).getTextColors());
        }
        TextView title = convertView.findViewById(R.id.tvTocItem);
        title.setText(chapters.get(position).getTitle());
        // For example, with currentChapter at 5, the row at position 4 gets the accent colour,
        // even if that chapter is not cached.
        if (position + 1 == currentChapter) {
            title.setTextColor(ContextCompat.getColor(context, R.color.system_color));
        } else if (CacheManager.getInstance().getChapterFile(bookId, position + 1) != null) {
            title.setTextColor((ColorStateList) convertView.getTag());
        } else {
            title.setTextColor(ContextCompat.getColor(context, R.color.darktextcolor));
        }
        return convertView;
    }
}
