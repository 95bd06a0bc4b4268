// Stand-in for IRecyclerView's OnRefreshListener (library not served by any registry).
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
