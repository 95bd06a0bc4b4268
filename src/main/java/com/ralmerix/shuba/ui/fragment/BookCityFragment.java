/*
 * Shows the book-store list in a pull-to-refresh, load-more IRecyclerView. initView shows any list
 * cached in BookCityManager and asks BooksPresenter for page 0 with page size 21; replies arrive
 * through returnBooksListData or showErrorTip. page counts pages received, and oldpage holds the
 * page last requested by onLoadMore, which blocks a second request for the same page. onRefresh
 * resets paging and sets the adapter's refresh flag, which decides whether results replace or
 * append and whether the cache is updated.
 */
package com.ralmerix.shuba.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.adapter.BookListAdapter;
import com.ralmerix.shuba.bean.BookNewList;
import com.ralmerix.shuba.manager.BookCityManager;
import com.ralmerix.shuba.presenter.BooksPresenter;
import com.ralmerix.shuba.presenter.contract.BooksContract;
import com.ralmerix.shuba.presenter.model.BooksModel;
import com.ralmerix.shuba.ui.activity.SearchActivity;
import com.ralmerix.shuba.ui.base.BaseFragment;
import com.ralmerix.shuba.utils.MachineInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class BookCityFragment extends BaseFragment<BooksPresenter, BooksModel> implements BooksContract.View, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.tv_title)
    TextView textView;
    @Bind(R.id.irc)
    IRecyclerView irc;
    BookListAdapter bookListAdapter;
    /**
     * Page size sent with every request; onRefresh resets it to 21 and the cache check in
     * returnBooksListData compares against it.
     */
    private int size = 21;
    //分页
    private int page = 0, oldpage;

    @Bind(R.id.select)
    ImageView searchImage;
    private List<BookNewList.BookNewListChild> mBooksList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.app_bar_city;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        textView.setText(getString(R.string.book_store));
        // The search_write icon is used unless the bar_write string is "no".
        if (!getString(R.string.bar_write).equals("no")) {
            searchImage.setImageResource(R.drawable.search_write);
        } else {
            searchImage.setImageResource(R.drawable.search);
        }
        searchImage.setVisibility(View.VISIBLE);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        // A previously cached list, if any, is shown at once; the first reply to the request below
        // then replaces it.
        if (BookCityManager.getInstance().getBookCityList() != null) {
            mBooksList = BookCityManager.getInstance().getBookCityList();
        }
        bookListAdapter = new BookListAdapter(getContext(), mBooksList);
        irc.setAdapter(bookListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Page and size go to the presenter as strings, along with the app version code and
        // app_ebook_code.
        mPresenter.getBooksDataRequest(MachineInfoUtil.getVersionCode(getContext()), getString(R.string.app_ebook_code), page + "", size + "");
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startAction(getContext());
            }
        });
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh only stops the spinner; a failed load-more also shows the error footer.
        if (bookListAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
        } else {
            // Frees onLoadMore for the same page again.
            oldpage = page - 1;
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void returnBooksListData(List<BookNewList.BookNewListChild> books) {
        // A null reply leaves the list and the page counter unchanged.
        if (books != null) {
            page = page + 1;
            // Lists of more than five books get an empty item with showType "2" inserted as the
            // fifth row, modifying the list passed in; 21 books become 22.
            if (books.size() > 5) {
                BookNewList bookNewList = new BookNewList();
                BookNewList.BookNewListChild bookNewListChild = bookNewList.new BookNewListChild();
                bookNewListChild.setShowType("2");
                books.add(4, bookNewListChild);
            }
            // The first reply after initView or onRefresh moves page from 0 to 1 and replaces the
            // list, even when the refresh flag is false; later replies append.
            if (bookListAdapter.getPageBean().isRefresh() || page == 1) {
                irc.setRefreshing(false);
                bookListAdapter.replaceAll(books);
            } else {
                // An empty later page means nothing more to load, so the end footer is shown.
                if (books.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    bookListAdapter.addAll(books);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
        if (BookCityManager.getInstance().getBookCityList() == null) {
            BookCityManager.getInstance().putBookCityList(books);
        } else {
            //刷新时返回整页才更新缓存
            if (books != null && books.size() == size + 1 && bookListAdapter.getPageBean().isRefresh()) {
                // The size is counted after the index-4 insert, so a full page of 21 books gives
                // 22.
                BookCityManager.getInstance().putBookCityList(books);
            }
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Equal while a page is pending; showErrorTip sets oldpage back after a failure.
        if (oldpage == page) {
            return;
        }
        // Example: after the first page, page is 1 and oldpage 0, so this call sets oldpage to 1
        // and requests page "1"; repeated calls return early until the reply raises page to 2.
        oldpage = page;
        bookListAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getBooksDataRequest(MachineInfoUtil.getVersionCode(getContext()), getString(R.string.app_ebook_code), page + "", size + "");
    }

    @Override
    public void onRefresh() {
        bookListAdapter.getPageBean().setRefresh(true);
        // Resetting oldpage to 0 with page 0 also blocks load-more until the refreshed first page
        // arrives.
        page = 0;
        size = 21;
        oldpage = 0;
        irc.setRefreshing(true);
        mPresenter.getBooksDataRequest(MachineInfoUtil.getVersionCode(getContext()), getString(R.string.app_ebook_code), page + "", size + "");
    }
}
