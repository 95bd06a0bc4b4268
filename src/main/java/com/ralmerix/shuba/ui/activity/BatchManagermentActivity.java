/*
 * Lets the user tick books in the collection list and delete the ticked books after a confirmation
 * dialog. The adapter reports each single tick back through setDeleCount, which updates the select
 * label and the list of books waiting for deletion. onClickSelect ticks or unticks every book at
 * once. The dialog's OK button removes the chosen ids from CollectionsManager and reloads the
 * list. mBookList and mDeleBookList are shared by all these paths, and mDeleBookList is created
 * lazily by whichever of them runs first.
 */
package com.ralmerix.shuba.ui.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.adapter.BatchManagerAdapter;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.manager.CollectionsManager;
import com.ralmerix.shuba.ui.base.BaseActivity;
import com.ralmerix.shuba.weiget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class BatchManagermentActivity extends BaseActivity implements BatchManagerAdapter.DeleCount {
    /**
     * This flag is true once every book is ticked, and it decides whether the next tap on the
     * select view selects all books or clears them.
     */
    private boolean selectAll = false;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    IRecyclerView irc;
    private List<BookDetailBean> mBookList;
    private BatchManagerAdapter managerAdapter;
    private List<BookDetailBean> mDeleBookList;
    @Bind(R.id.select)
    TextView mSelect;
    @Bind(R.id.dele_count)
    TextView mDeleCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_managerment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // A string resource picks the back icon: any value other than "no" uses the write variant.
        if (!getString(R.string.bar_write).equals("no")) {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector_write);
        }else {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector);
        }

        mBookList = CollectionsManager.getInstance().getCollectionListBySort();
        // When the manager returns no list, setup stops here and no adapter is attached to the
        // list.
        if (mBookList == null) return;

        managerAdapter = new BatchManagerAdapter(this, R.layout.adapter_batch_manager_item);
        // Registers this activity as the adapter's callback, so each tick arrives in setDeleCount.
        managerAdapter.setDeleCount(this);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(managerAdapter);
        irc.setRefreshEnabled(false);
        managerAdapter.addAll(mBookList);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Receives the current ticked count and the id of the book whose state changed. For 3 of 10
     * books the label reads select(3); when all 10 are ticked it switches to the unselect text
     * with (10); when both the count and the list size are 0 it drops the count. The matching book
     * is then added to or removed from the pending list, according to select.
     */
    @Override
    public void setDeleCount(int count, String bookId, boolean select) {
        mSelect.setText(mContext.getString(R.string.select) + "(" + count + ")");
        if (count == mBookList.size() && count != 0) {
            mSelect.setText(mContext.getString(R.string.unselect) + "(" + count + ")");
            selectAll = true;
        } else if (count == mBookList.size() && count == 0) {
            mSelect.setText(mContext.getString(R.string.select));
        } else {
            mSelect.setText(mContext.getString(R.string.select) + "(" + count + ")");
            selectAll = false;
        }

        if (mDeleBookList == null){
            mDeleBookList = new ArrayList();
        }
        // Books are matched by id, so the object stored for deletion is the bean held in
        // mBookList.
        for (BookDetailBean d : mBookList) {
            if (d.getBookId().equals(bookId) && select) {
                mDeleBookList.add(d);
            } else if (d.getBookId().equals(bookId) && !select) {
                if (mDeleBookList.contains(d)){
                    mDeleBookList.remove(d);
                }
            }
        }

    }

    @OnClick(R.id.select)
    public void onClickSelect() {
        if (mDeleBookList == null){
            mDeleBookList = new ArrayList();
        }
        // Select all sets the adapter's count to the full size, and the pending list is cleared
        // and rebuilt so that no book is added twice.
        if (!selectAll) {
            managerAdapter.setSelectedCount(mBookList.size());
            mSelect.setText(mContext.getString(R.string.unselect) + "(" + mBookList.size() + ")");
            selectAll = true;
            mDeleBookList.clear();
            for (BookDetailBean d :
                    mBookList) {
                d.setSelect(true);
                mDeleBookList.add(d);
                managerAdapter.notifyDataSetChanged();
            }
        } else {
            // Clear all resets the count to 0 and unticks every bean, so the adapter redraws every
            // item unchecked.
            selectAll = false;
            managerAdapter.setSelectedCount(0);
            mDeleBookList.clear();
            mSelect.setText(mContext.getString(R.string.select) + "(0)");
            for (BookDetailBean d :
                    mBookList) {
                d.setSelect(false);
                managerAdapter.notifyDataSetChanged();
            }

        }
    }
    @OnClick(R.id.dele_count)
    public void onClickDeleCount(){
        // When nothing is ticked, no dialog is shown.
        if (mDeleBookList == null || mDeleBookList.size() == 0){
           return;
        }
        createBuilder(getString(R.string.is_delete)).create().show();
    }



    /**
     * Builds the prompt dialog without showing it; its OK button runs the deletion and its cancel
     * button only closes the dialog.
     */
    public CustomDialog.Builder createBuilder(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(BatchManagermentActivity.this);
        builder.setMessage(message);
        builder.setTitle(getResources().getString(R.string.prompt));
        builder.setPositiveButton(getResources().getString(R.string.action_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removes each ticked id from the stored collection, then refills
                        // mBookList in place from the manager. The adapter, the pending list and
                        // the select label then all start again from zero.
                        for (BookDetailBean b:mDeleBookList) {
                            CollectionsManager.getInstance().remove(b.getBookId());
                        }
                        mBookList.clear();
                        mBookList.addAll(CollectionsManager.getInstance().getCollectionListBySort());
                        mDeleBookList.clear();
                        managerAdapter.replaceAll(mBookList);
                        managerAdapter.setSelectedCount(0);
                        mSelect.setText(mContext.getString(R.string.select));
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.action_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return  builder;

    }
}
