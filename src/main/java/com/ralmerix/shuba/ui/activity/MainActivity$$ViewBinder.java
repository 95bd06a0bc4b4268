/*
 * Binds MainActivity's tabLayout field to the view with id tab_layout through ButterKnife's
 * required lookup, which fails if the layout lacks it, and clears the field on unbind.
 */
package com.ralmerix.shuba.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmerix.shuba.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
  }
}
