/*
 * Connects SearchActivity's view fields to the views in its layout, and releases them again. bind
 * asks the ButterKnife Finder for each id inside source, casts the found view to the field's
 * declared type and stores it on target. ButterKnife throws if a required id is absent or the view
 * has another type, and the quoted field text words that error. Only the cancel view also gets a
 * click handler, which forwards to target.cancel(). unbind sets every field that bind assigned
 * back to null, so bind must run after the layout exists and unbind once the views are no longer
 * used.
 */
package com.ralmerix.shuba.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ralmerix.shuba.R;

/**
 * The bound T extends SearchActivity lets subclasses reuse this binder. Every field written here
 * is assigned directly from this same-package class, so the target fields cannot be private.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how ids are searched inside source, for example an activity's window or a
   * view tree. The description strings passed along word the error when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Only cancel uses this local, because its found view is needed twice: once for the field and
    // once for the listener.
    View view;
    // The description names both the field and the method because the cancel id backs the cancel
    // field and the @OnClick(R.id.cancel) method. A missing id therefore fails for both at once.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // DebouncingOnClickListener turns off all debounced listeners after one click until the main
    // thread re-enables them, so a rapid double tap calls cancel() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is captured as a final parameter, so the listener keeps calling the activity
        // bound here. The cancel() it calls finishes that activity.
        target.cancel();
      }
    });
    // Every remaining line follows one pattern: find the required view, cast it to the field's
    // type, and assign it. No lookup depends on another, so their order does not matter.
    target.noBook = finder.castView(finder.findRequiredView(source, R.id.no_book, "field 'noBook'"), R.id.no_book, "field 'noBook'");
    target.noBookText = finder.castView(finder.findRequiredView(source, R.id.no_book_text, "field 'noBookText'"), R.id.no_book_text, "field 'noBookText'");
    target.searchEdit = finder.castView(finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
    // mRecView is cast to IRecyclerView, so the layout must declare that widget class under
    // R.id.irc or the cast step throws.
    target.mRecView = finder.castView(finder.findRequiredView(source, R.id.irc, "field 'mRecView'"), R.id.irc, "field 'mRecView'");
    target.nubOne = finder.castView(finder.findRequiredView(source, R.id.nub_one, "field 'nubOne'"), R.id.nub_one, "field 'nubOne'");
    target.hotWordOne = finder.castView(finder.findRequiredView(source, R.id.hot_word_one, "field 'hotWordOne'"), R.id.hot_word_one, "field 'hotWordOne'");
    target.nubTwo = finder.castView(finder.findRequiredView(source, R.id.nub_two, "field 'nubTwo'"), R.id.nub_two, "field 'nubTwo'");
    target.hotWordTwo = finder.castView(finder.findRequiredView(source, R.id.hot_word_two, "field 'hotWordTwo'"), R.id.hot_word_two, "field 'hotWordTwo'");
    target.nubThree = finder.castView(finder.findRequiredView(source, R.id.nub_three, "field 'nubThree'"), R.id.nub_three, "field 'nubThree'");
    target.hotWordThree = finder.castView(finder.findRequiredView(source, R.id.hot_word_three, "field 'hotWordThree'"), R.id.hot_word_three, "field 'hotWordThree'");
    target.nubFour = finder.castView(finder.findRequiredView(source, R.id.nub_four, "field 'nubFour'"), R.id.nub_four, "field 'nubFour'");
    target.hotWordFour = finder.castView(finder.findRequiredView(source, R.id.hot_word_four, "field 'hotWordFour'"), R.id.hot_word_four, "field 'hotWordFour'");
    target.nubFive = finder.castView(finder.findRequiredView(source, R.id.nub_five, "field 'nubFive'"), R.id.nub_five, "field 'nubFive'");
    target.hotWordFive = finder.castView(finder.findRequiredView(source, R.id.hot_word_five, "field 'hotWordFive'"), R.id.hot_word_five, "field 'hotWordFive'");
    target.nubSix = finder.castView(finder.findRequiredView(source, R.id.nub_six, "field 'nubSix'"), R.id.nub_six, "field 'nubSix'");
    target.hotWordSix = finder.castView(finder.findRequiredView(source, R.id.hot_word_six, "field 'hotWordSix'"), R.id.hot_word_six, "field 'hotWordSix'");
    target.nubSeven = finder.castView(finder.findRequiredView(source, R.id.nub_seven, "field 'nubSeven'"), R.id.nub_seven, "field 'nubSeven'");
    target.hotWordSeven = finder.castView(finder.findRequiredView(source, R.id.hot_word_seven, "field 'hotWordSeven'"), R.id.hot_word_seven, "field 'hotWordSeven'");
    target.nubEight = finder.castView(finder.findRequiredView(source, R.id.nub_eight, "field 'nubEight'"), R.id.nub_eight, "field 'nubEight'");
    target.hotWordEight = finder.castView(finder.findRequiredView(source, R.id.hot_word_eight, "field 'hotWordEight'"), R.id.hot_word_eight, "field 'hotWordEight'");
    // nubNine and hotWordNine are bound to ids spelled nub_night and hot_word_night. A rename must
    // change the layout id, this line and the @Bind in SearchActivity together.
    target.nubNine = finder.castView(finder.findRequiredView(source, R.id.nub_night, "field 'nubNine'"), R.id.nub_night, "field 'nubNine'");
    target.hotWordNine = finder.castView(finder.findRequiredView(source, R.id.hot_word_night, "field 'hotWordNine'"), R.id.hot_word_night, "field 'hotWordNine'");
    target.nubTen = finder.castView(finder.findRequiredView(source, R.id.nub_ten, "field 'nubTen'"), R.id.nub_ten, "field 'nubTen'");
    target.hotWordTen = finder.castView(finder.findRequiredView(source, R.id.hot_word_ten, "field 'hotWordTen'"), R.id.hot_word_ten, "field 'hotWordTen'");
    target.mChange = finder.castView(finder.findRequiredView(source, R.id.change, "field 'mChange'"), R.id.change, "field 'mChange'");
    target.hotSearch = finder.castView(finder.findRequiredView(source, R.id.hot_search_scroll, "field 'hotSearch'"), R.id.hot_search_scroll, "field 'hotSearch'");
    target.his_1 = finder.castView(finder.findRequiredView(source, R.id.history_layout_1, "field 'his_1'"), R.id.history_layout_1, "field 'his_1'");
    target.textView1 = finder.castView(finder.findRequiredView(source, R.id.tv_1, "field 'textView1'"), R.id.tv_1, "field 'textView1'");
    // The lineN fields are declared as plain View, so the found view is assigned without a
    // castView step.
    target.line1 = finder.findRequiredView(source, R.id.search_line_1, "field 'line1'");
    target.clear1 = finder.castView(finder.findRequiredView(source, R.id.clear1, "field 'clear1'"), R.id.clear1, "field 'clear1'");
    target.his_2 = finder.castView(finder.findRequiredView(source, R.id.history_layout_2, "field 'his_2'"), R.id.history_layout_2, "field 'his_2'");
    target.textView2 = finder.castView(finder.findRequiredView(source, R.id.tv_2, "field 'textView2'"), R.id.tv_2, "field 'textView2'");
    target.line2 = finder.findRequiredView(source, R.id.search_line_2, "field 'line2'");
    target.clear2 = finder.castView(finder.findRequiredView(source, R.id.clear2, "field 'clear2'"), R.id.clear2, "field 'clear2'");
    target.his_3 = finder.castView(finder.findRequiredView(source, R.id.history_layout_3, "field 'his_3'"), R.id.history_layout_3, "field 'his_3'");
    target.textView3 = finder.castView(finder.findRequiredView(source, R.id.tv_3, "field 'textView3'"), R.id.tv_3, "field 'textView3'");
    target.line3 = finder.findRequiredView(source, R.id.search_line_3, "field 'line3'");
    target.clear3 = finder.castView(finder.findRequiredView(source, R.id.clear3, "field 'clear3'"), R.id.clear3, "field 'clear3'");
    target.his_4 = finder.castView(finder.findRequiredView(source, R.id.history_layout_4, "field 'his_4'"), R.id.history_layout_4, "field 'his_4'");
    target.textView4 = finder.castView(finder.findRequiredView(source, R.id.tv_4, "field 'textView4'"), R.id.tv_4, "field 'textView4'");
    target.line4 = finder.findRequiredView(source, R.id.search_line_4, "field 'line4'");
    target.clear4 = finder.castView(finder.findRequiredView(source, R.id.clear4, "field 'clear4'"), R.id.clear4, "field 'clear4'");
    target.his_5 = finder.castView(finder.findRequiredView(source, R.id.history_layout_5, "field 'his_5'"), R.id.history_layout_5, "field 'his_5'");
    target.textView5 = finder.castView(finder.findRequiredView(source, R.id.tv_5, "field 'textView5'"), R.id.tv_5, "field 'textView5'");
    target.line5 = finder.findRequiredView(source, R.id.search_line_5, "field 'line5'");
    target.clear5 = finder.castView(finder.findRequiredView(source, R.id.clear5, "field 'clear5'"), R.id.clear5, "field 'clear5'");
    target.clearAllLayout = finder.castView(finder.findRequiredView(source, R.id.clear_all_layout, "field 'clearAllLayout'"), R.id.clear_all_layout, "field 'clearAllLayout'");
    target.clearAllButton = finder.castView(finder.findRequiredView(source, R.id.clear_all_button, "field 'clearAllButton'"), R.id.clear_all_button, "field 'clearAllButton'");
  }

  /**
   * Clears the references in the same order bind set them. After this the activity's view fields
   * are null, so code that runs after unbind must not read them.
   */
  @Override public void unbind(T target) {
    target.cancel = null;
    target.noBook = null;
    target.noBookText = null;
    target.searchEdit = null;
    target.mRecView = null;
    target.nubOne = null;
    target.hotWordOne = null;
    target.nubTwo = null;
    target.hotWordTwo = null;
    target.nubThree = null;
    target.hotWordThree = null;
    target.nubFour = null;
    target.hotWordFour = null;
    target.nubFive = null;
    target.hotWordFive = null;
    target.nubSix = null;
    target.hotWordSix = null;
    target.nubSeven = null;
    target.hotWordSeven = null;
    target.nubEight = null;
    target.hotWordEight = null;
    target.nubNine = null;
    target.hotWordNine = null;
    target.nubTen = null;
    target.hotWordTen = null;
    target.mChange = null;
    target.hotSearch = null;
    target.his_1 = null;
    target.textView1 = null;
    target.line1 = null;
    target.clear1 = null;
    target.his_2 = null;
    target.textView2 = null;
    target.line2 = null;
    target.clear2 = null;
    target.his_3 = null;
    target.textView3 = null;
    target.line3 = null;
    target.clear3 = null;
    target.his_4 = null;
    target.textView4 = null;
    target.line4 = null;
    target.clear4 = null;
    target.his_5 = null;
    target.textView5 = null;
    target.line5 = null;
    target.clear5 = null;
    target.clearAllLayout = null;
    target.clearAllButton = null;
  }
}
