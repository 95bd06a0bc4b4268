/*
 * Binds the catalog screen's toolbar and list from the given source to the activity's fields, and
 * unbind sets both fields back to null.
 */
package com.ralmerix.shuba.ui.activity;

import butterknife.ButterKnife;

import com.ralmerix.shuba.R;

public class BookCatalogActivity$$ViewBinder<T extends BookCatalogActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.irc = finder.castView(finder.findRequiredView(source, R.id.irc, "field 'irc'"), R.id.irc, "field 'irc'");
    }

    public void unbind(T target) {
        target.toolbar = null;
        target.irc = null;
    }
}
