/*
 * Binds the scan layout's toolbar and recycler view into ScanLocalBookActivity's fields by
 * resource id, and clears both fields in unbind.
 */
package com.ralmerix.shuba.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ralmerix.shuba.R;

public class ScanLocalBookActivity$$ViewBinder<T extends ScanLocalBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name describes the view in ButterKnife's failure message when an id is
    // missing from the layout or has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mCommonToolbar'");
    target.mCommonToolbar = finder.castView(view, R.id.toolbar, "field 'mCommonToolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.irc, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mCommonToolbar = null;
    target.mRecyclerView = null;
  }
}
