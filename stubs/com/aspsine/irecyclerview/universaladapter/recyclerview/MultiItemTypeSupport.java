// Stand-in for IRecyclerView's universal adapter MultiItemTypeSupport (library not served by any
// registry): maps a row to its view type and a view type to its layout.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
