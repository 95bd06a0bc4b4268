// Stand-in for IRecyclerView's universal adapter ViewHolderHelper (library not served by any
// registry): a row's view holder with cached view look-ups and small setters.
package com.aspsine.irecyclerview.universaladapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolderHelper extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final int mLayoutId;
    private int mPosition;

    public ViewHolderHelper(View itemView, int layoutId) {
        super(itemView);
        mConvertView = itemView;
        mLayoutId = layoutId;
    }

    /**
     * The view with this id inside the row (the row itself included), cached after the first
     * look-up.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The layout this row was inflated from; multi-type adapters switch on it.
     */
    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * The data position of the last bind.
     */
    public int getmPosition() {
        return mPosition;
    }

    public void updatePosition(int position) {
        mPosition = position;
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolderHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolderHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
