/*
 * Runs the book search screen: a ranked list of up to ten hot words, up to five saved search
 * keywords, and a result list that falls back to an empty-state image. initPresenter binds two
 * presenter/model pairs to this activity: the inherited book-search mPresenter and a hand-made
 * HotWordPresenter. Their replies arrive through returnBooksListData and returnHotWordList.
 * initView first draws whatever hot words and history the singleton managers already hold, then
 * requests hot-word page 0. Each reply stores the list in HotWordManager and advances page, so the
 * change button walks forward through pages. A search starts from the keyboard's search action or
 * a history row, and a non-blank keyword is saved to SearchHistoryManager when its results arrive.
 */
package com.ralmerix.shuba.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.adapter.SearchBooksAdapter;
import com.ralmerix.shuba.bean.HotWordsBean;
import com.ralmerix.shuba.bean.SearchBean;
import com.ralmerix.shuba.bean.SearchHistoryBean;
import com.ralmerix.shuba.manager.HotWordManager;
import com.ralmerix.shuba.manager.SearchHistoryManager;
import com.ralmerix.shuba.presenter.HotWordPresenter;
import com.ralmerix.shuba.presenter.SearchBookPresenter;
import com.ralmerix.shuba.presenter.contract.HotWordsContract;
import com.ralmerix.shuba.presenter.contract.SearchBookContract;
import com.ralmerix.shuba.presenter.model.HotWordModel;
import com.ralmerix.shuba.presenter.model.SearchBookModel;
import com.ralmerix.shuba.ui.base.BaseActivity;
import com.ralmerix.shuba.utils.IMMUtils;
import com.ralmerix.shuba.utils.MachineInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * mPresenter, mModel and mContext are not declared here; they come from BaseActivity, whose
 * generic arguments tie them to SearchBookPresenter and SearchBookModel.
 */
public class SearchActivity extends BaseActivity<SearchBookPresenter, SearchBookModel> implements SearchBookContract.View, HotWordsContract.View {
    @Bind(R.id.search_edit)
    EditText searchEdit;

    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.no_book)
    ImageView noBook;
    @Bind(R.id.irc)
    IRecyclerView mRecView;
    @Bind(R.id.no_book_text)
    TextView noBookText;
    @Bind(R.id.nub_one)
    TextView nubOne;
    @Bind(R.id.hot_word_one)
    TextView hotWordOne;
    @Bind(R.id.nub_two)
    TextView nubTwo;
    @Bind(R.id.hot_word_two)
    TextView hotWordTwo;
    @Bind(R.id.nub_three)
    TextView nubThree;
    @Bind(R.id.hot_word_three)
    TextView hotWordThree;
    @Bind(R.id.nub_four)
    TextView nubFour;
    @Bind(R.id.hot_word_four)
    TextView hotWordFour;
    @Bind(R.id.nub_five)
    TextView nubFive;
    @Bind(R.id.hot_word_five)
    TextView hotWordFive;
    @Bind(R.id.nub_six)
    TextView nubSix;
    @Bind(R.id.hot_word_six)
    TextView hotWordSix;
    @Bind(R.id.nub_seven)
    TextView nubSeven;
    @Bind(R.id.hot_word_seven)
    TextView hotWordSeven;
    @Bind(R.id.nub_eight)
    TextView nubEight;
    @Bind(R.id.hot_word_eight)
    TextView hotWordEight;
    @Bind(R.id.nub_night)
    TextView nubNine;
    @Bind(R.id.hot_word_night)
    TextView hotWordNine;
    @Bind(R.id.nub_ten)
    TextView nubTen;
    @Bind(R.id.hot_word_ten)
    TextView hotWordTen;
    @Bind(R.id.change)
    TextView mChange;
    @Bind(R.id.hot_search_scroll)
    ScrollView hotSearch;
    /**
     * Each history slot N is made of four views: the his_N row, the textViewN keyword, the lineN
     * divider and the clearN delete icon. Slot N shows entry N-1 of mSearchHistorylist.
     */
    @Bind(R.id.history_layout_1)
    RelativeLayout his_1;
    @Bind(R.id.tv_1)
    TextView textView1;
    @Bind(R.id.search_line_1)
    View line1;
    @Bind(R.id.clear1)
    ImageView clear1;
    @Bind(R.id.history_layout_2)
    RelativeLayout his_2;
    @Bind(R.id.tv_2)
    TextView textView2;
    @Bind(R.id.search_line_2)
    View line2;
    @Bind(R.id.clear2)
    ImageView clear2;
    @Bind(R.id.history_layout_3)
    RelativeLayout his_3;
    @Bind(R.id.tv_3)
    TextView textView3;
    @Bind(R.id.search_line_3)
    View line3;
    @Bind(R.id.clear3)
    ImageView clear3;
    @Bind(R.id.history_layout_4)
    RelativeLayout his_4;
    @Bind(R.id.tv_4)
    TextView textView4;
    @Bind(R.id.search_line_4)
    View line4;
    @Bind(R.id.clear4)
    ImageView clear4;
    @Bind(R.id.history_layout_5)
    RelativeLayout his_5;
    @Bind(R.id.tv_5)
    TextView textView5;
    @Bind(R.id.search_line_5)
    View line5;
    @Bind(R.id.clear5)
    ImageView clear5;
    @Bind(R.id.clear_all_layout)
    LinearLayout clearAllLayout;
    @Bind(R.id.clear_all_button)
    TextView clearAllButton;

    private SearchBooksAdapter searchBooksAdapter;
    /**
     * Passed to searchBooksAdapter when the adapter is created. Results are loaded through the
     * adapter's clear and replaceAll rather than by editing this list here.
     */
    private List<SearchBean.BookList> mBookList;
    /**
     * Stays null until a manager or a reply supplies a list; updateHotWord and HotWordOnClick both
     * check for null.
     */
    private List<HotWordsBean.HotWord> mHotList;
    /**
     * May be null if the manager had no list. updateSearchHistory checks for that, and
     * SearchHistoryOnClick reads the list directly. Its listeners are only attached inside the
     * non-null branch.
     */
    private List<SearchHistoryBean> mSearchHistorylist;
    /**
     * The hot-word page, sent as a string, equals the number of hot-word replies received. The
     * first request sends "0", and after one reply a change tap sends "1".
     */
    int page = 0;
    private HotWordPresenter hotWordPresenter;
    private HotWordModel hotWordModel;

    /**
     * Starts this screen from any Context with a plain Intent that carries no extras.
     */
    public static void startAction(Context context) {
        // 启动搜索书籍Activity
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The base class binds only the book-search pair, so the hot-word presenter and model are
        // created here. The presenter's mContext is set before setVM, so it already holds this
        // activity as its context when it is bound.
        hotWordPresenter = new HotWordPresenter();
        hotWordModel = new HotWordModel();
        if (hotWordPresenter != null) hotWordPresenter.mContext = this;
        hotWordPresenter.setVM(this, hotWordModel);
    }

    @Override
    public int getLayoutId() {
        // layout_search must contain every id that SearchActivity$$ViewBinder requires, or binding
        // throws.
        return R.layout.layout_search;
    }

    @Override
    public void initView() {
        // Each manager getter is called twice. When one returns null the field keeps its value,
        // which is null on a first open, and the update methods draw empty sections for null.
        if (HotWordManager.getInstance().getHotWordList() != null) {
            mHotList = HotWordManager.getInstance().getHotWordList();
        }
        if (SearchHistoryManager.getInstance().getSearchHistoryList() != null) {
            mSearchHistorylist = SearchHistoryManager.getInstance().getSearchHistoryList();
        }
        // Draws the cached hot words and history at once, before any network reply arrives.
        updateHotWord();
        updateSearchHistory();
        mChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current page. returnHotWordList has already advanced it past the page
                // on screen, so after the first list arrives a tap sends "1".
                hotWordPresenter.getHotWordRequest(MachineInfoUtil.getVersionCode(SearchActivity.this), getString(R.string.app_ebook_code), "" + page, true);
            }
        });
        mBookList = new ArrayList<>();
        searchBooksAdapter = new SearchBooksAdapter(this, mBookList);
        mRecView.setLayoutManager(new LinearLayoutManager(this));
        mRecView.setAdapter(searchBooksAdapter);
        // Pull-to-refresh is turned off, so the list only changes when a search reply replaces its
        // contents.
        mRecView.setRefreshEnabled(false);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. The text is trimmed first, so "  "
                // counts as blank: it shows the search_null toast and sends nothing. The method
                // returns false on every path, so the event is never marked consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdit.getText().toString().trim().equals("")) {
                        Toast.makeText(SearchActivity.this, getString(R.string.search_null), Toast.LENGTH_LONG).show();
                        return false;
                    } else {
                        // returnBooksListData reads the box again to save the keyword as history,
                        // so the saved text is what the box holds at reply time, not a value
                        // carried with the request.
                        mPresenter.getBooksDataRequest(MachineInfoUtil.getVersionCode(SearchActivity.this), getString(R.string.app_ebook_code), searchEdit.getText().toString().trim());
                    }
                }

                return false;
            }

        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the hot-word and history scroll area when the box is tapped; nothing in
                // this class makes it visible again.
                hotSearch.setVisibility(View.GONE);
            }
        });
        // First hot-word request, for page "0". It is made after the views above are set up, so a
        // reply can draw into them.
        hotWordPresenter.getHotWordRequest(MachineInfoUtil.getVersionCode(this), getString(R.string.app_ebook_code), page + "", false);
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Bound by SearchActivity$$ViewBinder through a debounced listener on the cancel view; closing
     * the activity is the whole action.
     */
    @OnClick(R.id.cancel)
    public void cancel() {
        finish();
    }

    /**
     * Shows either the result list or the empty-state image and text, never both. An empty book
     * list hides mRecView and shows noBook and noBookText; any other size does the reverse.
     */
    @Override
    public void returnBooksListData(SearchBean bean) {
        // Cleared before the visibility check, so an empty reply also removes the previous
        // search's rows.
        searchBooksAdapter.clear();
        if (bean.getBookList().size() == 0) {
            noBook.setVisibility(View.VISIBLE);
            noBookText.setVisibility(View.VISIBLE);
            mRecView.setVisibility(View.GONE);
        } else {
            noBook.setVisibility(View.GONE);
            noBookText.setVisibility(View.GONE);
            mRecView.setVisibility(View.VISIBLE);
        }
        searchBooksAdapter.replaceAll(bean.getBookList());
        // Hides the soft keyboard once results are shown.
        IMMUtils.hideSoftInput(this, searchEdit);
        // Only a non-blank keyword is saved, so an empty box at reply time adds nothing to
        // history.
        if (!searchEdit.getText().toString().trim().equals("")) {
            SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
            searchHistoryBean.setKeyWord(searchEdit.getText().toString().trim());
            SearchHistoryManager.getInstance().putSearchHistory(searchHistoryBean);
        }
    }

    @Override
    public void returnBooksListDataForType(SearchBean booksBean) {

    }

    @Override
    public void returnHotWordList(List<HotWordsBean.HotWord> hotWordList) {
        Log.d("okhttp", "searchHot : " + hotWordList.size());
        // page counts replies, so the next change tap asks for the page after the one just
        // received.
        page = page + 1;
        // Stored in the manager, so the next opening of this screen can draw these words in
        // initView before any request returns.
        HotWordManager.getInstance().putHotWordList(hotWordList);
        // mHotList is replaced by a new list rather than cleared in place, so it works when
        // HotWordManager had no list at initView (mHotList still null) and never erases a list
        // object the manager may share.
        mHotList = new ArrayList<>();
        mHotList.addAll(hotWordList);
        updateHotWord();
    }

    /**
     * 更新搜索历史
     */
    private void updateSearchHistory() {
        // Every row, divider and the clear-all bar start hidden, so a shorter list than last time
        // leaves no stale rows on screen.
        clearAllLayout.setVisibility(View.GONE);
        his_1.setVisibility(View.GONE);
        his_2.setVisibility(View.GONE);
        his_3.setVisibility(View.GONE);
        his_4.setVisibility(View.GONE);
        his_5.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
        if (mSearchHistorylist != null && mSearchHistorylist.size() != 0) {
            clearAllLayout.setVisibility(View.VISIBLE);
            // Slot k is shown when the list has at least k entries. For example, three entries
            // show slots 1 to 3, and entries beyond the fifth are never shown.
            if (mSearchHistorylist.size() >= 1) {
                his_1.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                textView1.setText(mSearchHistorylist.get(0).getKeyWord());
            }
            if (mSearchHistorylist.size() >= 2) {
                his_2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                textView2.setText(mSearchHistorylist.get(1).getKeyWord());
            }
            if (mSearchHistorylist.size() >= 3) {
                his_3.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                textView3.setText(mSearchHistorylist.get(2).getKeyWord());
            }
            if (mSearchHistorylist.size() >= 4) {
                his_4.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);
                textView4.setText(mSearchHistorylist.get(3).getKeyWord());
            }
            if (mSearchHistorylist.size() >= 5) {
                his_5.setVisibility(View.VISIBLE);
                line5.setVisibility(View.VISIBLE);
                textView5.setText(mSearchHistorylist.get(4).getKeyWord());
            }

            // The tag on each row and delete icon is its list index, which SearchHistoryOnClick
            // and ClearSearchOnClick read back. Tags and listeners are set even on hidden slots,
            // which cannot be tapped.
            clear1.setTag(0);
            clear2.setTag(1);
            clear3.setTag(2);
            clear4.setTag(3);
            clear5.setTag(4);
            his_1.setTag(0);
            his_2.setTag(1);
            his_3.setTag(2);
            his_4.setTag(3);
            his_5.setTag(4);

            // New listener objects replace the old ones on each redraw. The listeners hold no
            // state, so only the tag carries meaning between redraws.
            clear1.setOnClickListener(new ClearSearchOnClick());
            clear2.setOnClickListener(new ClearSearchOnClick());
            clear3.setOnClickListener(new ClearSearchOnClick());
            clear4.setOnClickListener(new ClearSearchOnClick());
            clear5.setOnClickListener(new ClearSearchOnClick());

            his_1.setOnClickListener(new SearchHistoryOnClick());
            his_2.setOnClickListener(new SearchHistoryOnClick());
            his_3.setOnClickListener(new SearchHistoryOnClick());
            his_4.setOnClickListener(new SearchHistoryOnClick());
            his_5.setOnClickListener(new SearchHistoryOnClick());
            clearAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes all saved keywords, re-reads the list from the manager and redraws
                    // through this same method.
                    SearchHistoryManager.getInstance().deleteSearchHistoryAll();
                    if (SearchHistoryManager.getInstance().getSearchHistoryList() != null) {
                        mSearchHistorylist = SearchHistoryManager.getInstance().getSearchHistoryList();
                    }
                    updateSearchHistory();
                }
            });
        }
    }

    /**
     * Redraws the ten hot-word slots from mHotList. It is called from initView with cached words
     * and from returnHotWordList with fresh ones.
     */
    private void updateHotWord() {
        // All ten slots start invisible and are shown one by one as data fills them, so an empty
        // list leaves no old word to tap.
        nubOne.setVisibility(View.INVISIBLE);
        hotWordOne.setVisibility(View.INVISIBLE);
        nubTwo.setVisibility(View.INVISIBLE);
        hotWordTwo.setVisibility(View.INVISIBLE);
        nubThree.setVisibility(View.INVISIBLE);
        hotWordThree.setVisibility(View.INVISIBLE);
        nubFour.setVisibility(View.INVISIBLE);
        hotWordFour.setVisibility(View.INVISIBLE);
        nubFive.setVisibility(View.INVISIBLE);
        hotWordFive.setVisibility(View.INVISIBLE);
        nubSix.setVisibility(View.INVISIBLE);
        hotWordSix.setVisibility(View.INVISIBLE);
        nubSeven.setVisibility(View.INVISIBLE);
        hotWordSeven.setVisibility(View.INVISIBLE);
        nubEight.setVisibility(View.INVISIBLE);
        hotWordEight.setVisibility(View.INVISIBLE);
        nubNine.setVisibility(View.INVISIBLE);
        hotWordNine.setVisibility(View.INVISIBLE);
        nubTen.setVisibility(View.INVISIBLE);
        hotWordTen.setVisibility(View.INVISIBLE);

        // Indices 0 to 9 map to the ten slots; list entries from index 10 on match no branch and
        // are skipped.
        if (mHotList != null) {
            for (int i = 0; i < mHotList.size(); i++) {
                if (i == 0) {
                    hotWordOne.setText(mHotList.get(i).getBookName());
                    nubOne.setVisibility(View.VISIBLE);
                    hotWordOne.setVisibility(View.VISIBLE);
                    // In the first three slots the number badge gets its colour only when the
                    // item's sequence string equals its position. For example, i = 0 with sequence
                    // "1" gets hot_word_red, while sequence "3" there gets hot_word_gray. Slots
                    // four to ten never set a background here.
                    if (!mHotList.get(i).getSequence().equals((i + 1) + ""))
                        nubOne.setBackgroundResource(R.drawable.hot_word_gray);
                    else
                        nubOne.setBackgroundResource(R.drawable.hot_word_red);
                    // The badge shows the sequence string itself, not the slot position, so a gray
                    // badge may read a different number from its slot.
                    nubOne.setText(mHotList.get(i).getSequence());
                    // The tag is the index into mHotList that HotWordOnClick reads back to find
                    // the book.
                    hotWordOne.setTag(i);
                    hotWordOne.setOnClickListener(new HotWordOnClick());
                } else if (i == 1) {
                    hotWordTwo.setText(mHotList.get(i).getBookName());
                    nubTwo.setVisibility(View.VISIBLE);
                    hotWordTwo.setVisibility(View.VISIBLE);
                    if (!mHotList.get(i).getSequence().equals((i + 1) + ""))
                        nubTwo.setBackgroundResource(R.drawable.hot_word_gray);
                    else
                        nubTwo.setBackgroundResource(R.drawable.hot_word_orange);
                    nubTwo.setText(mHotList.get(i).getSequence());
                    hotWordTwo.setTag(i);
                    hotWordTwo.setOnClickListener(new HotWordOnClick());
                }
                // From here on the branches are plain if instead of else if. The result is the
                // same, because i matches at most one value per pass.
                if (i == 2) {
                    hotWordThree.setText(mHotList.get(i).getBookName());
                    nubThree.setVisibility(View.VISIBLE);
                    hotWordThree.setVisibility(View.VISIBLE);
                    if (!mHotList.get(i).getSequence().equals((i + 1) + ""))
                        nubThree.setBackgroundResource(R.drawable.hot_word_gray);
                    else
                        nubThree.setBackgroundResource(R.drawable.hot_word_yellow);
                    nubThree.setText(mHotList.get(i).getSequence());
                    hotWordThree.setTag(i);
                    hotWordThree.setOnClickListener(new HotWordOnClick());
                }
                if (i == 3) {
                    hotWordFour.setText(mHotList.get(i).getBookName());
                    nubFour.setVisibility(View.VISIBLE);
                    hotWordFour.setVisibility(View.VISIBLE);
                    nubFour.setText(mHotList.get(i).getSequence());
                    hotWordFour.setTag(i);
                    hotWordFour.setOnClickListener(new HotWordOnClick());
                }
                if (i == 4) {
                    hotWordFive.setText(mHotList.get(i).getBookName());
                    nubFive.setVisibility(View.VISIBLE);
                    hotWordFive.setVisibility(View.VISIBLE);
                    nubFive.setText(mHotList.get(i).getSequence());
                    hotWordFive.setTag(i);
                    hotWordFive.setOnClickListener(new HotWordOnClick());
                }
                if (i == 5) {
                    hotWordSix.setText(mHotList.get(i).getBookName());
                    nubSix.setVisibility(View.VISIBLE);
                    hotWordSix.setVisibility(View.VISIBLE);
                    nubSix.setText(mHotList.get(i).getSequence());
                    hotWordSix.setTag(i);
                    hotWordSix.setOnClickListener(new HotWordOnClick());
                }
                if (i == 6) {
                    hotWordSeven.setText(mHotList.get(i).getBookName());
                    nubSeven.setVisibility(View.VISIBLE);
                    hotWordSeven.setVisibility(View.VISIBLE);
                    nubSeven.setText(mHotList.get(i).getSequence());
                    hotWordSeven.setTag(i);
                    hotWordSeven.setOnClickListener(new HotWordOnClick());
                }
                if (i == 7) {
                    hotWordEight.setText(mHotList.get(i).getBookName());
                    nubEight.setVisibility(View.VISIBLE);
                    hotWordEight.setVisibility(View.VISIBLE);
                    nubEight.setText(mHotList.get(i).getSequence());
                    hotWordEight.setTag(i);
                    hotWordEight.setOnClickListener(new HotWordOnClick());
                }
                if (i == 8) {
                    hotWordNine.setText(mHotList.get(i).getBookName());
                    nubNine.setVisibility(View.VISIBLE);
                    hotWordNine.setVisibility(View.VISIBLE);
                    nubNine.setText(mHotList.get(i).getSequence());
                    hotWordNine.setTag(i);
                    hotWordNine.setOnClickListener(new HotWordOnClick());
                }
                if (i == 9) {
                    hotWordTen.setText(mHotList.get(i).getBookName());
                    nubTen.setVisibility(View.VISIBLE);
                    hotWordTen.setVisibility(View.VISIBLE);
                    nubTen.setText(mHotList.get(i).getSequence());
                    hotWordTen.setTag(i);
                    hotWordTen.setOnClickListener(new HotWordOnClick());
                }
            }
        }


    }

    /**
     * Opens BookDetailActivity for the tapped word's book id, using the inherited mContext as the
     * launching context.
     */
    private class HotWordOnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag is an index into the current mHotList; updateHotWord hides every slot past
            // its end, so a shown slot's tag stays in range.
            if (mHotList != null)
                BookDetailActivity.startAction(mContext, mHotList.get((int) view.getTag()).getBookId());
        }
    }

    /**
     * Runs the search for the tapped row's keyword, found through the row's index tag. It hides
     * the hot area, sends the trimmed keyword to the book-search presenter and writes it into the
     * search box.
     */
    private class SearchHistoryOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            hotSearch.setVisibility(View.GONE);
            mPresenter.getBooksDataRequest(MachineInfoUtil.getVersionCode(SearchActivity.this), getString(R.string.app_ebook_code), mSearchHistorylist.get((int) v.getTag()).getKeyWord().trim());
            searchEdit.setText(mSearchHistorylist.get((int) v.getTag()).getKeyWord().trim());
        }
    }

    private class ClearSearchOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Passes the slot's index tag to the manager, then re-reads the list and redraws.
            // updateSearchHistory reassigns tags 0 to 4 by position on every redraw, so the tags
            // always match the list as last read.
            SearchHistoryManager.getInstance().deleteSearchHistory((int) v.getTag());

            if (SearchHistoryManager.getInstance().getSearchHistoryList() != null) {
                mSearchHistorylist = SearchHistoryManager.getInstance().getSearchHistoryList();
            }
            updateSearchHistory();
        }
    }


}
