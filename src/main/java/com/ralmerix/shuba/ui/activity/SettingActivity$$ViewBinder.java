/*
 * Binds the settings screen's toolbar and three toggle buttons into SettingActivity's fields by
 * resource id, and nulls them in unbind.
 */
package com.ralmerix.shuba.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.ralmerix.shuba.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The toggle bound from btn_push_light is the one SettingActivity uses for the volume-flip
    // setting.
    view = finder.findRequiredView(source, R.id.btn_push_light, "field 'volumeFlip'");
    target.volumeFlip = finder.castView(view, R.id.btn_push_light, "field 'volumeFlip'");
    // A missing id in the settings layout makes findRequiredView fail during bind.
    view = finder.findRequiredView(source, R.id.lightalways, "field 'lightAlways'");
    target.lightAlways = finder.castView(view, R.id.lightalways, "field 'lightAlways'");
    view = finder.findRequiredView(source, R.id.daynight, "field 'daynight'");
    target.daynight = finder.castView(view, R.id.daynight, "field 'daynight'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.volumeFlip = null;
    target.lightAlways = null;
    target.daynight = null;
  }
}
