package com.ralmerix.shuba.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.manager.CollectionsManager;
import com.ralmerix.shuba.utils.ToastUtils;

/**
 * The .txt files found by the scan. A tap puts the file on the shelf as a local book, once.
 */
public class ScanLocalBookAdapter extends CommonRecycleViewAdapter<BookDetailBean> {

    public ScanLocalBookAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, final BookDetailBean book) {
        helper.setText(R.id.book_name, book.getBookName());
        // A local book's id is its file path.
        helper.setText(R.id.book_path, book.getBookId());
        // Each tap asks the shelf again, so a second tap on the same file reports it as already
        // there.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file path is the shelf key, so a file already on the shelf is not added
                // again.
                if (CollectionsManager.getInstance().isCollected(book.getBookId())) {
                    ToastUtils.showSingleToast(mContext.getString(R.string.local_book_exists));
                } else {
                    CollectionsManager.getInstance().add(book);
                    ToastUtils.showSingleToast(mContext.getString(R.string.local_book_added));
                }
            }
        });
    }
}
