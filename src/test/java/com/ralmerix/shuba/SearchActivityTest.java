/*
 * Drives SearchActivity against BookServer and checks hot words, keyword search, the empty-result
 * view and the search history; the last test calls the history manager directly. clean deletes the
 * hot-word and history files before each test, so hot words must come from the server and no
 * history exists. BookServer.hits counts requests per endpoint, which lets a test prove that a
 * search was or was not sent. keyWords() joins the stored history, newest first, into one
 * comma-terminated string.
 */
package com.ralmerix.shuba;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.SearchHistoryBean;
import com.ralmerix.shuba.manager.HotWordManager;
import com.ralmerix.shuba.manager.SearchHistoryManager;
import com.ralmerix.shuba.ui.activity.BookDetailActivity;
import com.ralmerix.shuba.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search screen against the stand-in server, and the history rules. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity a;

    /**
     * After this, getSearchHistoryList returns null rather than an empty list, as the blank-query
     * test expects.
     */
    @Before
    public void clean() {
        TestSupport.server();
        new File(AppConstant.HOT_WORD).delete();
        new File(AppConstant.SEARCH_HISTORY).delete();
    }

    private void open() {
        a = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    private void search(String keyWord) {
        EditText edit = a.findViewById(R.id.search_edit);
        edit.setText(keyWord);
        // IME_ACTION_SEARCH runs the same editor-action handler as the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Saved in argument order, so the last keyword is the newest.
     */
    private static void history(String... keyWords) {
        for (String k : keyWords) {
            SearchHistoryBean b = new SearchHistoryBean();
            b.setKeyWord(k);
            SearchHistoryManager.getInstance().putSearchHistory(b);
        }
    }

    /**
     * Needs stored history: a null list throws when iterated.
     */
    private static String keyWords() {
        StringBuilder s = new StringBuilder();
        for (SearchHistoryBean b : SearchHistoryManager.getInstance().getSearchHistoryList()) s.append(b.getKeyWord()).append(',');
        return s.toString();
    }

    @Test
    public void hotWordsWithNothingCachedThenChangeAndOpenDetail() throws Exception {
        open();
        // nub_ten reading "10" means the server's first page of ten ranks is shown.
        TestSupport.waitUntil(() -> text(R.id.nub_ten).equals("10"));
        assertEquals("星河剑主", text(R.id.hot_word_one));
        a.findViewById(R.id.change).performClick();
        // change asks for the next page, whose first rank is 11.
        TestSupport.waitUntil(() -> text(R.id.nub_one).equals("11"));
        assertEquals("妖王归来", text(R.id.hot_word_one));
        assertEquals(View.VISIBLE, shown(R.id.hot_word_four));
        // That page has four words, so slot five is hidden and the manager keeps four.
        assertEquals(View.INVISIBLE, shown(R.id.hot_word_five));
        assertEquals(4, HotWordManager.getInstance().getHotWordList().size());
        a.findViewById(R.id.hot_word_two).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Slot two holds the second word of that page, which opens book 1019's detail.
        assertEquals("1019", detail.getStringExtra("bookId"));
        // A later answer with no words leaves no slot to tap.
        a.returnHotWordList(new ArrayList<>());
        assertEquals(View.INVISIBLE, shown(R.id.hot_word_one));
        assertEquals(View.INVISIBLE, shown(R.id.nub_one));
    }

    @Test
    public void keywordSearchListsBooksAndSavesHistory() throws Exception {
        open();
        a.findViewById(R.id.search_edit).performClick();
        assertEquals(View.GONE, shown(R.id.hot_search_scroll));
        // The spaces are trimmed before saving, which gives "剑,".
        search(" 剑 ");
        final IRecyclerView list = (IRecyclerView) a.findViewById(R.id.irc);
        // History is written only once the search runs, so the wait is on it becoming non-null.
        TestSupport.waitUntil(() -> SearchHistoryManager.getInstance().getSearchHistoryList() != null);
        assertEquals("剑,", keyWords());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, shown(R.id.no_book));
    }

    @Test
    public void searchWithoutMatchShowsEmptyState() throws Exception {
        open();
        search("没有这本书");
        TestSupport.waitUntil(() -> shown(R.id.no_book) == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(R.id.no_book_text));
        assertEquals(View.GONE, shown(R.id.irc));
    }

    @Test
    public void blankQueryShowsToastAndSendsNothing() throws Exception {
        open();
        int before = BookServer.hits("index/searchBook");
        search("   ");
        assertEquals(a.getString(R.string.search_null), ShadowToast.getTextOfLatestToast());
        // A blank query shows a toast, sends no request and saves nothing.
        assertEquals(before, BookServer.hits("index/searchBook"));
        assertEquals(null, SearchHistoryManager.getInstance().getSearchHistoryList());
    }

    @Test
    public void historyRowSearchesAgainDeletesOneAndClearsAll() throws Exception {
        history("剑", "仙", "神");
        open();
        // tv_1 shows the newest keyword and tv_3 the oldest; with three saved, row four stays
        // hidden.
        assertEquals("神", text(R.id.tv_1));
        assertEquals("剑", text(R.id.tv_3));
        assertEquals(View.GONE, shown(R.id.history_layout_4));
        int before = BookServer.hits("index/searchBook");
        // Tapping a row puts its keyword in the box, searches once and moves the keyword to the
        // front.
        a.findViewById(R.id.history_layout_3).performClick();
        assertEquals("剑", text(R.id.search_edit));
        TestSupport.waitUntil(() -> keyWords().equals("剑,神,仙,"));
        assertEquals(before + 1, BookServer.hits("index/searchBook"));
        open();
        assertEquals("神", text(R.id.tv_2));
        // clear2 deletes the second row; the rows below move up and row three hides.
        a.findViewById(R.id.clear2).performClick();
        assertEquals("剑,仙,", keyWords());
        assertEquals("仙", text(R.id.tv_2));
        assertEquals(View.GONE, shown(R.id.history_layout_3));
        a.findViewById(R.id.clear_all_button).performClick();
        assertEquals(View.GONE, shown(R.id.history_layout_1));
        assertEquals(View.GONE, shown(R.id.clear_all_layout));
        // Clear all leaves an empty list, not null.
        assertEquals(0, SearchHistoryManager.getInstance().getSearchHistoryList().size());
    }

    @Test
    public void historyKeepsNewestFirstWithoutRepeatsAndDeletesByShownPosition() {
        history("a", "b", "c", "a", "d", "e", "f");
        // A repeated keyword moves to the front instead of being stored twice, so the second "a"
        // removes the first.
        assertEquals("f,e,d,a,c,b,", keyWords());
        // The index counts from 0 in shown order (f, e, d, a), so "a" is removed.
        SearchHistoryManager.getInstance().deleteSearchHistory(3);
        assertEquals("f,e,d,c,b,", keyWords());
    }
}
