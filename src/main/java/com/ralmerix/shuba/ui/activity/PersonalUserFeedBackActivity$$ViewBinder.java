/*
 * Binds five PersonalUserFeedBackActivity fields to their views by id: the toolbar, the counter,
 * the advice and contact inputs, and the submit view.
 */
package com.ralmerix.shuba.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralmerix.shuba.R;

public class PersonalUserFeedBackActivity$$ViewBinder<T extends PersonalUserFeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails if its id is missing from the layout, and castView converts the
   * view to the field's type, so changing any of these ids or view types breaks binding here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.words, "field 'mWords'");
    target.mWords = finder.castView(view, R.id.words, "field 'mWords'");
    view = finder.findRequiredView(source, R.id.advice_edit, "field 'mAdviceEdit'");
    target.mAdviceEdit = finder.castView(view, R.id.advice_edit, "field 'mAdviceEdit'");
    view = finder.findRequiredView(source, R.id.contactInfor, "field 'mContactInfor'");
    target.mContactInfor = finder.castView(view, R.id.contactInfor, "field 'mContactInfor'");
    view = finder.findRequiredView(source, R.id.advice_button, "field 'mAdviceButton'");
    target.mAdviceButton = finder.castView(view, R.id.advice_button, "field 'mAdviceButton'");
  }

  /**
   * Sets every bound field to null so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mWords = null;
    target.mAdviceEdit = null;
    target.mContactInfor = null;
    target.mAdviceButton = null;
  }
}
