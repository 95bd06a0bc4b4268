/*
 * Binds shelf books into rows with a name, a cover and a tick. A tap on a row flips the bean's
 * select flag, moves the adapter's running count up or down by one, repaints the tick and passes
 * the new count, the book id and the new flag to the listener. Taps only ever change the count by
 * one, so the owner must call setSelectedCount whenever it ticks or clears books in bulk.
 * Otherwise the reported count stops matching the books' flags.
 */
package com.ralmerix.shuba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.BookDetailBean;

/**
 * Shelf books with a tick each. A tap on a row flips the book's select flag and reports the
 * number of ticked books through DeleCount.
 */
public class BatchManagerAdapter extends CommonRecycleViewAdapter<BookDetailBean> {

    /**
     * Receives the count as it stands after the tap, so the listener need not count the books
     * itself.
     */
    public interface DeleCount {
        void setDeleCount(int count, String bookId, boolean select);
    }

    private DeleCount deleCount;
    /**
     * Ticked books; the activity sets it when it ticks or clears them all.
     */
    private int selectedCount = 0;

    public BatchManagerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setDeleCount(DeleCount deleCount) {
        this.deleCount = deleCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public void convert(ViewHolderHelper helper, final BookDetailBean book) {
        helper.setText(R.id.book_name, book.getBookName());
        ImageView cover = helper.getView(R.id.book_cover);
        // Local books show a fixed drawable, so no load is made from bookIcon for them.
        if (book.isLocal()) {
            cover.setImageResource(R.drawable.shelf_cover_local);
        } else {
            ImageLoaderUtils.display(mContext, cover, book.getBookIcon());
        }
        final ImageView tick = helper.getView(R.id.book_tick);
        // The tick is painted on every bind because rows are recycled and a holder would otherwise
        // keep the previous book's tick.
        tick.setImageResource(book.isSelect() ? R.drawable.batch_selected : R.drawable.batch_unselected);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book.setSelect(!book.isSelect());
                // For example, with a count of 2, a tap that ticks a book gives 3, and a second
                // tap on it gives 2 again.
                selectedCount = book.isSelect() ? selectedCount + 1 : selectedCount - 1;
                tick.setImageResource(book.isSelect() ? R.drawable.batch_selected : R.drawable.batch_unselected);
                // The listener is optional; without one, a tap changes only the flag and the tick.
                if (deleCount != null) {
                    deleCount.setDeleCount(selectedCount, book.getBookId(), book.isSelect());
                }
            }
        });
    }
}
