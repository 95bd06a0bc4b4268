/*
 * Attaches the reading screen's views to the fields of a ReadActivity and routes taps on them to
 * its methods. bind finds each view by resource id through the Finder, casts it to the field's
 * type and stores it. Where a view also has a handler, bind attaches a DebouncingOnClickListener
 * that calls that method on the target. unbind clears the same fields again, so the activity's
 * code that uses them depends on bind having run first.
 */
package com.ralmerix.shuba.ui.read;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmerix.shuba.R;

/**
 * The type parameter lets one binder fill ReadActivity or any subclass of it, because it only
 * touches fields and methods that ReadActivity declares.
 */
public class ReadActivity$$ViewBinder<T extends ReadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, and the Finder decides how it is searched.
   * findRequiredView fails when an id is missing from the layout, and the description string names
   * the field and method in that failure, so every id used here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click handler, so the listener goes onto
    // the same object that was stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    // A DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The tapped view is passed in but ignored, because the handler methods take no arguments.
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Views without a handler are found and cast in one expression. The id is passed twice, once
    // for the lookup and once so a wrong view type can be reported with the field name.
    target.flReadWidget = finder.castView(finder.findRequiredView(source, R.id.flReadWidget, "field 'flReadWidget'"), R.id.flReadWidget, "field 'flReadWidget'");
    target.mLlBookReadTop = finder.castView(finder.findRequiredView(source, R.id.llBookReadTop, "field 'mLlBookReadTop'"), R.id.llBookReadTop, "field 'mLlBookReadTop'");
    target.mTvBookReadTocTitle = finder.castView(finder.findRequiredView(source, R.id.tvBookReadTocTitle, "field 'mTvBookReadTocTitle'"), R.id.tvBookReadTocTitle, "field 'mTvBookReadTocTitle'");
    view = finder.findRequiredView(source, R.id.tvBookReadMode, "field 'mTvBookReadMode' and method 'onClickChangeMode'");
    target.mTvBookReadMode = finder.castView(view, R.id.tvBookReadMode, "field 'mTvBookReadMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickChangeMode();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookReadSettings, "field 'mTvBookReadSettings' and method 'setting'");
    target.mTvBookReadSettings = finder.castView(view, R.id.tvBookReadSettings, "field 'mTvBookReadSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookReadToc, "field 'mTvBookReadToc' and method 'onClickToc'");
    target.mTvBookReadToc = finder.castView(view, R.id.tvBookReadToc, "field 'mTvBookReadToc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToc();
      }
    });
    target.mLlBookReadBottom = finder.castView(finder.findRequiredView(source, R.id.llBookReadBottom, "field 'mLlBookReadBottom'"), R.id.llBookReadBottom, "field 'mLlBookReadBottom'");
    target.mRlBookReadRoot = finder.castView(finder.findRequiredView(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'"), R.id.rlBookReadRoot, "field 'mRlBookReadRoot'");
    target.mTvDownloadProgress = finder.castView(finder.findRequiredView(source, R.id.tvDownloadProgress, "field 'mTvDownloadProgress'"), R.id.tvDownloadProgress, "field 'mTvDownloadProgress'");
    target.rlReadAaSet = finder.castView(finder.findRequiredView(source, R.id.rlReadAaSet, "field 'rlReadAaSet'"), R.id.rlReadAaSet, "field 'rlReadAaSet'");
    // The brightness row: the two buttons step the level through ReadActivity's handlers. The seek
    // bar between them gets no click handler here, because ReadActivity attaches its own change
    // listener.
    view = finder.findRequiredView(source, R.id.ivBrightnessMinus, "field 'ivBrightnessMinus' and method 'brightnessMinus'");
    target.ivBrightnessMinus = finder.castView(view, R.id.ivBrightnessMinus, "field 'ivBrightnessMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.brightnessMinus();
      }
    });
    target.seekbarLightness = finder.castView(finder.findRequiredView(source, R.id.seekbarLightness, "field 'seekbarLightness'"), R.id.seekbarLightness, "field 'seekbarLightness'");
    view = finder.findRequiredView(source, R.id.ivBrightnessPlus, "field 'ivBrightnessPlus' and method 'brightnessPlus'");
    target.ivBrightnessPlus = finder.castView(view, R.id.ivBrightnessPlus, "field 'ivBrightnessPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.brightnessPlus();
      }
    });
    // The font size row follows the same pattern: minus and plus buttons with handlers, and a seek
    // bar whose listener ReadActivity sets.
    view = finder.findRequiredView(source, R.id.tvFontsizeMinus, "field 'tvFontsizeMinus' and method 'fontsizeMinus'");
    target.tvFontsizeMinus = finder.castView(view, R.id.tvFontsizeMinus, "field 'tvFontsizeMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fontsizeMinus();
      }
    });
    target.seekbarFontSize = finder.castView(finder.findRequiredView(source, R.id.seekbarFontSize, "field 'seekbarFontSize'"), R.id.seekbarFontSize, "field 'seekbarFontSize'");
    view = finder.findRequiredView(source, R.id.tvFontsizePlus, "field 'tvFontsizePlus' and method 'fontsizePlus'");
    target.tvFontsizePlus = finder.castView(view, R.id.tvFontsizePlus, "field 'tvFontsizePlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fontsizePlus();
      }
    });
    // The bookmark panel: the add button and the list. The list's item clicks are set up by
    // ReadActivity when it first fills the list.
    target.rlReadMark = finder.castView(finder.findRequiredView(source, R.id.rlReadMark, "field 'rlReadMark'"), R.id.rlReadMark, "field 'rlReadMark'");
    view = finder.findRequiredView(source, R.id.tvAddMark, "field 'tvAddMark' and method 'addBookMark'");
    target.tvAddMark = finder.castView(view, R.id.tvAddMark, "field 'tvAddMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addBookMark();
      }
    });
    target.lvMark = finder.castView(finder.findRequiredView(source, R.id.lvMark, "field 'lvMark'"), R.id.lvMark, "field 'lvMark'");
    // The view with id book_type goes into cbAutoBrightness. ReadActivity uses it as the
    // auto-brightness toggle, with a click listener it sets itself, so no handler is bound here.
    target.cbAutoBrightness = finder.castView(finder.findRequiredView(source, R.id.book_type, "field 'cbAutoBrightness'"), R.id.book_type, "field 'cbAutoBrightness'");
    target.gvTheme = finder.castView(finder.findRequiredView(source, R.id.gvTheme, "field 'gvTheme'"), R.id.gvTheme, "field 'gvTheme'");
    // The field and the handler method are both named addShelf; Java keeps fields and methods
    // apart, so this is valid.
    view = finder.findRequiredView(source, R.id.add_shelf, "field 'addShelf' and method 'addShelf'");
    target.addShelf = finder.castView(view, R.id.add_shelf, "field 'addShelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addShelf();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookMark, "field 'tvBookMark' and method 'onClickMark'");
    target.tvBookMark = finder.castView(view, R.id.tvBookMark, "field 'tvBookMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMark();
      }
    });
    view = finder.findRequiredView(source, R.id.fanJian, "field 'mFanJian' and method 'changeFanJian'");
    target.mFanJian = finder.castView(view, R.id.fanJian, "field 'mFanJian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeFanJian();
      }
    });
    // The three flip-style buttons each call a handler that stores a style number and rebuilds the
    // page widget.
    view = finder.findRequiredView(source, R.id.fangzhen, "field 'mFangzhen' and method 'changeFangzhen'");
    target.mFangzhen = finder.castView(view, R.id.fangzhen, "field 'mFangzhen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeFangzhen();
      }
    });
    view = finder.findRequiredView(source, R.id.huadong, "field 'mHuadong' and method 'huadong'");
    target.mHuadong = finder.castView(view, R.id.huadong, "field 'mHuadong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.huadong();
      }
    });
    view = finder.findRequiredView(source, R.id.wu, "field 'mWu' and method 'wu'");
    target.mWu = finder.castView(view, R.id.wu, "field 'mWu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wu();
      }
    });
    // tvClear is bound only for its click and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tvClear, "method 'clearBookMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearBookMark();
      }
    });
  }

  /**
   * Nulls every bound field, but the click listeners stay on the views. Code that can still run
   * afterwards, such as the brightness observer, has to check for null fields.
   */
  @Override public void unbind(T target) {
    // Each of the 28 fields set in bind is cleared here, so a field added to bind needs a matching
    // line in this method.
    target.mIvBack = null;
    target.flReadWidget = null;
    target.mLlBookReadTop = null;
    target.mTvBookReadTocTitle = null;
    target.mTvBookReadMode = null;
    target.mTvBookReadSettings = null;
    target.mTvBookReadToc = null;
    target.mLlBookReadBottom = null;
    target.mRlBookReadRoot = null;
    target.mTvDownloadProgress = null;
    target.rlReadAaSet = null;
    target.ivBrightnessMinus = null;
    target.seekbarLightness = null;
    target.ivBrightnessPlus = null;
    target.tvFontsizeMinus = null;
    target.seekbarFontSize = null;
    target.tvFontsizePlus = null;
    target.rlReadMark = null;
    target.tvAddMark = null;
    target.lvMark = null;
    target.cbAutoBrightness = null;
    target.gvTheme = null;
    target.addShelf = null;
    target.tvBookMark = null;
    target.mFanJian = null;
    target.mFangzhen = null;
    target.mHuadong = null;
    target.mWu = null;
  }
}
