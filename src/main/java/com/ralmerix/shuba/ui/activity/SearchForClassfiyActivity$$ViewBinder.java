/*
 * Binds the category screen's toolbar, empty-state image and text, category title and result list
 * into SearchForClassfiyActivity by resource id; unbind nulls the same five fields.
 */
package com.ralmerix.shuba.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ralmerix.shuba.R;

public class SearchForClassfiyActivity$$ViewBinder<T extends SearchForClassfiyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.no_book, "field 'noBook'");
    target.noBook = finder.castView(view, R.id.no_book, "field 'noBook'");
    view = finder.findRequiredView(source, R.id.no_book_text, "field 'noBookText'");
    target.noBookText = finder.castView(view, R.id.no_book_text, "field 'noBookText'");
    // Each lookup must find its view, so a layout missing any of these ids makes bind fail before
    // the activity uses any field.
    view = finder.findRequiredView(source, R.id.classfiy_name, "field 'classfiyName'");
    target.classfiyName = finder.castView(view, R.id.classfiy_name, "field 'classfiyName'");
    view = finder.findRequiredView(source, R.id.irc, "field 'mRecView'");
    target.mRecView = finder.castView(view, R.id.irc, "field 'mRecView'");
  }

  /**
   * Clearing the fields releases the views, after which the activity must not read them.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.noBook = null;
    target.noBookText = null;
    target.classfiyName = null;
    target.mRecView = null;
  }
}
