/*
 * Fills BookCityFragment's three view fields and clears them. bind looks up each id in source,
 * failing with the quoted field description if it is missing, and casts the view into its field.
 * unbind sets all three back to null.
 */
package com.ralmerix.shuba.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ralmerix.shuba.R;

public class BookCityFragment$$ViewBinder<T extends BookCityFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
        target.irc = finder.castView(view, R.id.irc, "field 'irc'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'textView'");
        target.textView = finder.castView(view, R.id.tv_title, "field 'textView'");
        view = finder.findRequiredView(source, R.id.select, "field 'searchImage'");
        target.searchImage = finder.castView(view, R.id.select, "field 'searchImage'");
    }

    @Override public void unbind(T target) {
        target.irc = null;
        target.textView = null;
        target.searchImage = null;
    }
}
