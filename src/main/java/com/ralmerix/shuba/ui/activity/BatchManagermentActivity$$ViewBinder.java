/*
 * Binds the batch-management screen's toolbar, list and two text views to the activity's fields,
 * and routes taps on the two text views to the activity's click methods. bind must run against the
 * inflated layout before the activity reads those fields, and unbind sets the same four fields
 * back to null.
 */
package com.ralmerix.shuba.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralmerix.shuba.R;

public class BatchManagermentActivity$$ViewBinder<T extends BatchManagermentActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * A debounced click handler that forwards a tap on the select view to the activity's
     * onClickSelect.
     */
    class SelectClickListener extends DebouncingOnClickListener {
        final BatchManagermentActivity target;

        SelectClickListener(BatchManagermentActivity batchManagermentActivity) {
            this.target = batchManagermentActivity;
        }

        public void doClick(View v) {
            this.target.onClickSelect();
        }
    }

    /**
     * Uses the same pattern as the select handler, forwarding a tap on the delete-count view to
     * onClickDeleCount.
     */
    class DeleCountClickListener extends DebouncingOnClickListener {
        final BatchManagermentActivity target;

        DeleCountClickListener(BatchManagermentActivity batchManagermentActivity) {
            this.target = batchManagermentActivity;
        }

        public void doClick(View v) {
            this.target.onClickDeleCount();
        }
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.irc = finder.castView(finder.findRequiredView(source, R.id.irc, "field 'irc'"), R.id.irc, "field 'irc'");
        // The view is looked up once and then both stored in the field and given its listener.
        View view = finder.findRequiredView(source, R.id.select, "field 'mSelect' and method 'onClickSelect'");
        target.mSelect = finder.castView(view, R.id.select, "field 'mSelect'");
        view.setOnClickListener(new SelectClickListener(target));
        view = finder.findRequiredView(source, R.id.dele_count, "field 'mDeleCount' and method 'onClickDeleCount'");
        target.mDeleCount = finder.castView(view, R.id.dele_count, "field 'mDeleCount'");
        view.setOnClickListener(new DeleCountClickListener(target));
    }

    public void unbind(T target) {
        target.toolbar = null;
        target.irc = null;
        target.mSelect = null;
        target.mDeleCount = null;
    }
}
