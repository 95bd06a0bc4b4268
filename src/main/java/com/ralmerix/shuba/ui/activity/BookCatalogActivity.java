/*
 * Shows the chapter list of one book that is passed in by intent, under a header built from the
 * same book. startAction puts the book into the intent under CHAPTERS and initView reads it back,
 * so the activity expects that extra to be present. Two header controls flip the chapter order
 * between the book's own order and its reverse, and only one of them is visible, chosen by a
 * language resource.
 */
package com.ralmerix.shuba.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.adapter.CatalogAdapter;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.ui.base.BaseActivity;
import com.ralmerix.shuba.utils.LayoutInflaterUtils;
import com.ralmerix.shuba.weiget.CatalogHeaderLayout;

import java.util.ArrayList;
import java.util.Collections;

public class BookCatalogActivity extends BaseActivity {
    public static final String CHAPTERS = "chapters";
    private BookDetailBean mBookDetailBean;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    IRecyclerView irc;
    private CatalogAdapter catalogAdapter;
    private TextView mAesc;
    private CatalogHeaderLayout catalogHeaderLayout;
    private TextView mAesc2;
    /**
     * 0 means the list shows the book's own chapter order and 1 means the reversed order; only the
     * mAesc2 control reads or writes this value.
     */
    private int sortOrder = 0;


    /**
     * The bean goes in as a Serializable extra and is read back in initView with
     * getSerializableExtra.
     */
    public static void startAction(Context context, BookDetailBean bookDetail) {
        Intent intent = new Intent(context, BookCatalogActivity.class);
        intent.putExtra(CHAPTERS, bookDetail);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_catalog;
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
        if (!getString(R.string.bar_write).equals("no")) {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector_write);
        } else {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector);
        }
        mBookDetailBean = (BookDetailBean) getIntent().getSerializableExtra(CHAPTERS);


        // The header is inflated on its own, handed to the list as a header view, and filled from
        // the same book.
        catalogHeaderLayout = (CatalogHeaderLayout) LayoutInflaterUtils.inflateView(this, R.layout.post_detail_headerlayout);
        mAesc = catalogHeaderLayout.findViewById(R.id.aesc);
        mAesc2 = catalogHeaderLayout.findViewById(R.id.aesc2);
        // A string resource chooses the control: when english is "no", the text toggle mAesc is
        // shown; otherwise the image toggle mAesc2 is shown.
        if (getString(R.string.english).equals("no")) {
            mAesc.setVisibility(View.VISIBLE);
            mAesc2.setVisibility(View.GONE);
        } else {
            mAesc.setVisibility(View.GONE);
            mAesc2.setVisibility(View.VISIBLE);
        }
        catalogAdapter = new CatalogAdapter(this, R.layout.adapter_post_comment_item, mBookDetailBean);
        catalogHeaderLayout.setChapterHead(this,mBookDetailBean);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.addHeaderView(catalogHeaderLayout);
        irc.setAdapter(catalogAdapter);
        irc.setRefreshEnabled(false);

        // Chapters are loaded once here; every later reorder replaces the adapter's whole content.
        catalogAdapter.addAll(mBookDetailBean.getChapters());
        catalogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });

        mAesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label itself serves as the state. If it does not read asc, it becomes asc
                // and the list shows a reversed copy; otherwise it becomes desc and the book's
                // original list is restored. A copy is reversed so the book's own chapter list
                // keeps its order.
                if (!mAesc.getText().equals(getString(R.string.asc))) {
                    mAesc.setText(getString(R.string.asc));
                    ArrayList list = new ArrayList<>();
                    list.addAll(mBookDetailBean.getChapters());
                    Collections.reverse(list);
                    catalogAdapter.replaceAll(list);
                } else {
                    mAesc.setText(getString(R.string.desc));
                    catalogAdapter.replaceAll(mBookDetailBean.getChapters());

                }
            }
        });

        mAesc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same toggle, driven by sortOrder and a background image instead of
                // the label. For chapters 1, 2, 3, the first tap shows 3, 2, 1 and the next tap
                // restores 1, 2, 3.
                if (sortOrder == 0) {
                    sortOrder = 1;
                    mAesc2.setBackgroundResource(R.drawable.desc);
                    ArrayList list = new ArrayList<>();
                    list.addAll(mBookDetailBean.getChapters());
                    Collections.reverse(list);
                    catalogAdapter.replaceAll(list);
                } else {
                    sortOrder = 0;
                    mAesc2.setBackgroundResource(R.drawable.asc);
                    catalogAdapter.replaceAll(mBookDetailBean.getChapters());

                }
            }
        });
    }
}
