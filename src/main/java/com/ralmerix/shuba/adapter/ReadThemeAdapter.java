/*
 * Draws each ReadTheme as an oval colour swatch. The selected field is compared with each theme's
 * theme value, not with the row position, to decide which swatch gets the thick accent stroke.
 * select stores its argument in that same field and redraws all rows.
 */
package com.ralmerix.shuba.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralmerix.shuba.R;
import com.ralmerix.shuba.manager.ReadTheme;
import com.ralmerix.shuba.utils.ScreenUtils;

import java.util.List;

/**
 * 阅读设置里的主题色块，选中的一块描粗边。
 */
public class ReadThemeAdapter extends BaseAdapter {
    private Context context;
    private List<ReadTheme> themes;
    /**
     * This value is compared with ReadTheme.theme in getView.
     */
    private int selected;

    public ReadThemeAdapter(Context context, List<ReadTheme> themes, int selected) {
        this.context = context;
        this.themes = themes;
        this.selected = selected;
    }

    /**
     * A full redraw is needed so that the swatch selected before loses its thick stroke.
     */
    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_read_theme, parent, false);
        }
        // A new drawable is made on each bind, so swatches never share one whose colour or stroke
        // another row changes.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(themes.get(position).color);
        boolean on = themes.get(position).theme == selected;
        // The selected swatch gets a 3dp stroke in system_color; every other swatch gets 1dp in
        // darktextcolor.
        shape.setStroke(ScreenUtils.dpToPxInt(on ? 3 : 1),
                ContextCompat.getColor(context, on ? R.color.system_color : R.color.darktextcolor));
        convertView.findViewById(R.id.ivThemeBg).setBackground(shape);
        return convertView;
    }
}
