// Stand-in for IRecyclerView's OnLoadMoreListener (library not served by any registry).
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    /**
     * @param loadMoreView the list's LoadMoreFooterView
     */
    void onLoadMore(View loadMoreView);
}
