// Stand-in for IRecyclerView (library not served by any registry): a RecyclerView with a pull-to-
// refresh header, header views and a load-more footer around the adapter it is given.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

public class IRecyclerView extends RecyclerView {
    /**
     * Rows before the adapter's own: the refresh header and the header container.
     */
    private static final int HEADS = 2;
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER_CONTAINER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;

    private final FrameLayout mRefreshHeader;
    private final TextView mRefreshText;
    private final LinearLayout mHeaderContainer;
    private final LoadMoreFooterView mLoadMoreFooterView;
    /**
     * Header height at which a released pull refreshes, and the height shown while refreshing.
     */
    private final int mRefreshHeight;

    /**
     * The refresh header's height as pulled or refreshing; laid out at least 1px (see
     * setRefreshHeaderHeight).
     */
    private int mHeaderHeight;
    private boolean mRefreshEnabled = true;
    private boolean mRefreshing;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private float mLastY;
    private final Runnable mLoadMoreCheck = new Runnable() {
        @Override
        public void run() {
            loadMoreIfAtEnd();
        }
    };

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mRefreshHeader = new FrameLayout(context);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mRefreshText = new TextView(context);
        mRefreshText.setTextColor(Color.GRAY);
        mRefreshHeader.addView(mRefreshText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mLoadMoreFooterView = new LoadMoreFooterView(context);
        mLoadMoreFooterView.setMinimumHeight(1);
        mLoadMoreFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    loadMoreIfAtEnd();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy 0 comes after a layout or a jump; it counts only once the list was scrolled,
                // so a short first page does not load more by itself. Checked after the layout.
                if (dy > 0 || (dy == 0 && canScrollVertically(-1))) {
                    removeCallbacks(mLoadMoreCheck);
                    post(mLoadMoreCheck);
                }
            }
        });
    }

    /**
     * Shows the adapter between the refresh header plus header views and the load-more footer.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    public void addHeaderView(View view) {
        mHeaderContainer.addView(view);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * False stops pulls from refreshing.
     */
    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    /**
     * Shows or hides the refresh header; does not call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mRefreshText.setText(refreshing ? "正在刷新..." : "下拉刷新");
        setRefreshHeaderHeight(refreshing ? mRefreshHeight : 0);
        if (refreshing) {
            scrollToPosition(0);
        }
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        mLoadMoreFooterView.setStatus(status);
    }

    /**
     * A closed header (and the idle footer) keeps 1px: RecyclerView counts a 0px row at an edge
     * as not visible, which would hide "at the top" and "at the end".
     */
    private void setRefreshHeaderHeight(int height) {
        mHeaderHeight = height;
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        if (lp.height != Math.max(1, height)) {
            lp.height = Math.max(1, height);
            mRefreshHeader.setLayoutParams(lp);
        }
    }

    /**
     * Calls the load-more listener when the footer row is visible and the footer allows it, not
     * while refreshing.
     */
    private void loadMoreIfAtEnd() {
        if (mOnLoadMoreListener == null || mRefreshing || !mLoadMoreFooterView.canLoadMore()) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        Adapter adapter = getAdapter();
        if (!(lm instanceof LinearLayoutManager) || adapter == null || lm.getChildCount() == 0) {
            return;
        }
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
        }
    }

    private boolean canPull() {
        return mRefreshEnabled && mOnRefreshListener != null && !mRefreshing && getAdapter() != null
                && !canScrollVertically(-1);
    }

    /**
     * Remembers where each gesture starts, also when a row takes the down event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A downward drag at the top opens the refresh header by half the finger's travel; releasing
     * it past mRefreshHeight refreshes, otherwise it closes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int headerHeight = mHeaderHeight;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                if (canPull() && (dy > 0 || headerHeight > 0)) {
                    int height = Math.max(0, headerHeight + (int) (dy / 2));
                    mRefreshText.setText(height >= mRefreshHeight ? "释放刷新" : "下拉刷新");
                    setRefreshHeaderHeight(height);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing && headerHeight > 0) {
                    if (headerHeight >= mRefreshHeight && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        // a refreshed list starts over, so it may load more again
                        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        setRefreshing(true);
                        mOnRefreshListener.onRefresh();
                    } else {
                        setRefreshHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The refresh header, the header container, the adapter's rows, then the footer. Changes of
     * the inner adapter are passed on, shifted by the two head rows.
     */
    @SuppressWarnings("unchecked")
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        WrapperAdapter(Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + HEADS, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + HEADS, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + HEADS, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + HEADS, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + HEADS + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == 1) {
                return TYPE_HEADER_CONTAINER;
            } else if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return mAdapter.getItemViewType(position - HEADS);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(mRefreshHeader);
            } else if (viewType == TYPE_HEADER_CONTAINER) {
                return new FixedViewHolder(mHeaderContainer);
            } else if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new FixedViewHolder(mLoadMoreFooterView);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        /**
         * In a grid the fixed rows take the whole width.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager glm = (GridLayoutManager) lm;
                glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        boolean fixed = type == TYPE_REFRESH_HEADER || type == TYPE_HEADER_CONTAINER
                                || type == TYPE_LOAD_MORE_FOOTER;
                        return fixed ? glm.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FixedViewHolder)) {
                mAdapter.onBindViewHolder(holder, position - HEADS);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof FixedViewHolder)) {
                mAdapter.onBindViewHolder(holder, position - HEADS, payloads);
            }
        }
    }
}
