/*
 * Shows the books of one category passed in through startAction, loading them one page at a time
 * through the presenter. initView asks for page 0, and responses arrive in
 * returnBooksListDataForType. That method advances page and then either replaces the list or
 * appends to it, depending on the adapter page bean's refresh flag. onLoadMore sets that flag to
 * false before asking for the current page. showErrorTip rolls back the oldpage guard so the same
 * page can be asked for again.
 */
package com.ralmerix.shuba.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.adapter.SearchBooksAdapter;
import com.ralmerix.shuba.bean.SearchBean;
import com.ralmerix.shuba.presenter.SearchBookPresenter;
import com.ralmerix.shuba.presenter.contract.SearchBookContract;
import com.ralmerix.shuba.presenter.model.SearchBookModel;
import com.ralmerix.shuba.ui.base.BaseActivity;
import com.ralmerix.shuba.utils.MachineInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 显示具体分类的小说
 */
public class SearchForClassfiyActivity extends BaseActivity<SearchBookPresenter, SearchBookModel> implements SearchBookContract.View, OnLoadMoreListener {
    private static final String CLASSFIY_ID = "classfiyId";
    private static final String CLASSFIY_NAME = "classfiyName";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.no_book)
    ImageView noBook;
    @Bind(R.id.no_book_text)
    TextView noBookText;
    @Bind(R.id.classfiy_name)
    TextView classfiyName;
    @Bind(R.id.irc)
    IRecyclerView mRecView;
    private String mClassfiyId;
    private String mClassfiyName;
    private List<SearchBean.BookList> mBookList;
    private SearchBooksAdapter searchBooksAdapter;
    /**
     * Sent as the page size string on every request, together with the current page.
     */
    private int size = 20;// 每一页的数量
    private int page = 0;
    /**
     * Guards onLoadMore: a second load-more request is sent only after a response has advanced
     * page past this value, or a failure has set it back.
     */
    private int oldpage = 0;//记录上一个页码

    public static void startAction(Context context, String classfiyId, String classfiyName) {
        Intent intent = new Intent(context, SearchForClassfiyActivity.class);
        intent.putExtra(CLASSFIY_ID, classfiyId);
        intent.putExtra(CLASSFIY_NAME, classfiyName);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mClassfiyId = getIntent().getStringExtra(CLASSFIY_ID);
        mClassfiyName = getIntent().getStringExtra(CLASSFIY_NAME);
        classfiyName.setText(mClassfiyName);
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
        // Any value of the bar_write string other than "no" selects the btn_back_selector_write
        // icon.
        if (!getString(R.string.bar_write).equals("no")) {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector_write);
        } else {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector);
        }
        mBookList = new ArrayList<>();
        searchBooksAdapter = new SearchBooksAdapter(this, mBookList);
        mRecView.setLayoutManager(new LinearLayoutManager(this));
        mRecView.setAdapter(searchBooksAdapter);
        mRecView.setRefreshEnabled(false);
        mRecView.setOnLoadMoreListener(this);
        if (searchBooksAdapter.getSize() <= 0) {
            page = 0;
            size = 20;
            // page and size travel as decimal strings, here "0" and "20".
            mPresenter.getBooksDataRequestForType(MachineInfoUtil.getVersionCode(this),
                    getString(R.string.app_ebook_code), mClassfiyId, page + "", size + "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_search_for_classfiy;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed load-more frees onLoadMore for the same page again and shows the footer's
        // error state, from which scrolling retries.
        if (!searchBooksAdapter.getPageBean().isRefresh()) {
            // For example, after asking for page 1, page is still 1 and oldpage is 1; setting
            // oldpage to 0 lets the next onLoadMore ask for page 1 again.
            oldpage = page - 1;
            mRecView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void stopLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void returnBooksListData(SearchBean searchBean) {

    }

    /**
     * page advances only for a non-null response with a book list; any other response is handled
     * as a failed request.
     */
    @Override
    public void returnBooksListDataForType(SearchBean searchBean) {
        if (searchBean != null && searchBean.getBookList() != null) {
            page++;
            // With more than four books, a placeholder entry of book type "0" is inserted at index
            // 3, so 20 results become 21 rows; lists of four or fewer are left as they came.
            if (searchBean.getBookList().size() > 4) {
                SearchBean.BookList adBookList = searchBean.new BookList();
                adBookList.setBookType("0");
                searchBean.getBookList().add(3, adBookList);
            }
            if (searchBooksAdapter.getPageBean().isRefresh()) {
                // An empty first page swaps the list for the no-book image and text.
                if (searchBean.getBookList().size() == 0) {
                    noBook.setVisibility(View.VISIBLE);
                    noBookText.setVisibility(View.VISIBLE);
                    mRecView.setVisibility(View.GONE);
                } else {
                    noBook.setVisibility(View.GONE);
                    noBookText.setVisibility(View.GONE);
                    mRecView.setVisibility(View.VISIBLE);
                }
                mRecView.setRefreshing(false);
                searchBooksAdapter.replaceAll(searchBean.getBookList());
            } else {
                //load more
                if (searchBean.getBookList().size() > 0) {
                    mRecView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    searchBooksAdapter.addAll(searchBean.getBookList());
                } else {
                    mRecView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        } else {
            showErrorTip(null);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // 如果页码一致说明是点击加载更多太过频繁
        if (oldpage == page) {
            return;
        } else {
            oldpage = page;
        }
        // Marks the coming response as an append rather than a replacement.
        searchBooksAdapter.getPageBean().setRefresh(false);
        mRecView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getBooksDataRequestForType(MachineInfoUtil.getVersionCode(this),
                getString(R.string.app_ebook_code), mClassfiyId, page + "", size + "");
    }
}
