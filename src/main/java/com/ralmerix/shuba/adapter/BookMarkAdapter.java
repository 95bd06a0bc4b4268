/*
 * Backs a ListView of bookmarks from its own copy of the list. clear and addAll change that copy
 * and notify the view so that it redraws. getView reuses recycled rows and fills in each mark's
 * title and desc.
 */
package com.ralmerix.shuba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.BookMark;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签列表：章节名与该页首行。
 */
public class BookMarkAdapter extends BaseAdapter {
    private Context context;
    private List<BookMark> list;

    public BookMarkAdapter(Context context, List<BookMark> list) {
        this.context = context;
        // The list is copied, so later changes to the caller's list don't reach the adapter and
        // clear() leaves the caller's list alone.
        this.list = new ArrayList<>(list);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Marks are appended as given, with no check for duplicates, so a mark added twice is shown
     * twice.
     */
    public void addAll(List<BookMark> marks) {
        list.addAll(marks);
        notifyDataSetChanged();
    }

    /**
     * 该行的书签，行号越界时为 null。
     */
    public BookMark getData(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Because this goes through getData, an out-of-range position gives null here, while
        // getView reads the list directly.
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_mark, parent, false);
        }
        BookMark mark = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvMarkTitle)).setText(mark.title);
        ((TextView) convertView.findViewById(R.id.tvMarkContent)).setText(mark.desc);
        return convertView;
    }
}
