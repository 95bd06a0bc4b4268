// Stand-in for IRecyclerView's PageBean (library not served by any registry): whether the next
// answer refreshes the list or appends a page.
package com.aspsine.irecyclerview.bean;

public class PageBean {
    /**
     * True until a load-more starts.
     */
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
