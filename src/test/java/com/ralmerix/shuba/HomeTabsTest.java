/*
 * Robolectric tests that launch the app and exercise the book city, category and centre tabs
 * against BookServer. They cover paging, pull-to-refresh, ad rows, empty and error states, and the
 * screens each entry opens. Before each test the setup deletes the city's disk cache, starts the
 * server and records the bookStore request count in hits before launching, so assertions measure
 * only requests made from the launch on. The lists are IRecyclerView adapters whose item count
 * includes three wrapper rows, which is why expected counts are written as data size plus 3. Async
 * loading is awaited with TestSupport.waitUntil, and the main looper is idled after scrolls and
 * tab taps so posted work runs.
 */
package com.ralmerix.shuba;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.BookNewList;
import com.ralmerix.shuba.manager.BookCityManager;
import com.ralmerix.shuba.ui.activity.BookDetailActivity;
import com.ralmerix.shuba.ui.activity.PersonalUserFeedBackActivity;
import com.ralmerix.shuba.ui.activity.SearchActivity;
import com.ralmerix.shuba.ui.activity.SearchForClassfiyActivity;
import com.ralmerix.shuba.ui.activity.SettingActivity;
import com.ralmerix.shuba.ui.fragment.BookCityFragment;
import com.ralmerix.shuba.weiget.dialog.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The book city, category and centre tabs, driven from the launcher against the stand-in server
 * (30 books, 22 of type 1 "玄幻", none of type 4 "历史").
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * The launched home activity. Tests that open other screens keep those activities in local
     * variables instead.
     */
    private Activity main;
    /** bookStore requests before the launch. */
    private int hits;

    @Before
    public void start() throws Exception {
        // The first page is cached on disk; start each test without it.
        delete(new File(AppConstant.PATH_BOOKCITY));
        // The server starts before the count is read, and the count is read before the launch,
        // because the launch itself requests the first page.
        TestSupport.server();
        hits = BookServer.hits("index/bookStore");
        main = TestSupport.launch();
    }

    @Test
    public void bookCityPagesRefreshesAndOpensSearch() throws Exception {
        final IRecyclerView irc = cityList();
        // 21 books plus the ad row; the wrapper adds refresh header, header container and footer.
        TestSupport.waitUntil(() -> irc.getAdapter().getItemCount() == 22 + 3);
        // The manager holds the same 22 items the adapter shows, 21 books plus the ad row.
        assertEquals(22, BookCityManager.getInstance().getBookCityList().size());
        // Reaching the last row triggers load more, and the second page adds 10 items.
        irc.scrollToPosition(irc.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil(() -> irc.getAdapter().getItemCount() == 22 + 10 + 3);
        // The empty third page ends the list; the footer says so once scrolled into view.
        TestSupport.waitUntil(() -> {
            // The list is scrolled again on every poll because footer only sees the footer while
            // it is attached.
            irc.scrollToPosition(irc.getAdapter().getItemCount() - 1);
            return footer(irc) == LoadMoreFooterView.Status.THE_END;
        });
        // Three requests so far: the first, the second and the empty third page.
        assertEquals(hits + 3, BookServer.hits("index/bookStore"));
        // Pull down from the top: the list is replaced by the first page again.
        irc.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(irc);
        // The refresh is the fourth request, and the list shrinks back to the first page's size.
        TestSupport.waitUntil(() -> BookServer.hits("index/bookStore") == hits + 4
                && irc.getAdapter().getItemCount() == 22 + 3);
        // A book row opens its detail, the search icon the search screen.
        irc.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("bookId"));
        // On the home screen the view with id select is the search icon.
        main.findViewById(R.id.select).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typeOpensItsBooksPagedAndABookOpensItsDetail() throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        final GridView grid = fragment("classfiyFragment").getView().findViewById(R.id.type_grid);
        // Waits until all four types are both in the adapter and laid out, so getChildAt(0)
        // exists.
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == 4 && grid.getChildCount() == 4);
        assertEquals("玄幻", ((TextView) grid.getChildAt(0).findViewById(R.id.type_name)).getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchForClassfiyActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(SearchForClassfiyActivity.class, intent).setup().get();
        assertEquals("玄幻", ((TextView) list.findViewById(R.id.classfiy_name)).getText().toString());
        final IRecyclerView irc = list.findViewById(R.id.irc);
        // 20 books plus the ad slot at index 3, then the last 2 books.
        TestSupport.waitUntil(() -> irc.getAdapter().getItemCount() == 21 + 3);
        irc.scrollToPosition(irc.getAdapter().getItemCount() - 1);
        // 21 + 2 = 23 data items once the last two books arrive.
        TestSupport.waitUntil(() -> irc.getAdapter().getItemCount() == 23 + 3);
        irc.scrollToPosition(0);
        // Scrolling back to the top lays row 2 out again, and the wait makes sure its view holder
        // exists before it is clicked.
        TestSupport.waitUntil(() -> irc.findViewHolderForAdapterPosition(2) != null);
        irc.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("bookId"));
    }

    @Test
    public void typeWithoutBooksShowsEmptyState() throws Exception {
        SearchForClassfiyActivity.startAction(main, "4", "历史");
        final Activity list = Robolectric.buildActivity(SearchForClassfiyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A type with no books shows the empty-state views and hides the list.
        TestSupport.waitUntil(() -> list.findViewById(R.id.no_book).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_book_text).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.irc).getVisibility());
    }

    @Test
    public void typeListLoadsMoreAgainAfterAFailedPage() throws Exception {
        SearchForClassfiyActivity.startAction(main, "1", "玄幻");
        final Activity list = Robolectric.buildActivity(SearchForClassfiyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final IRecyclerView irc = list.findViewById(R.id.irc);
        TestSupport.waitUntil(() -> irc.getAdapter().getItemCount() == 21 + 3);
        // The server answers the next page with an error while the type is one it doesn't know.
        Field type = SearchForClassfiyActivity.class.getDeclaredField("mClassfiyId");
        type.setAccessible(true);
        type.set(list, "9");
        // One more bookList request is expected: the page that fails.
        final int failed = BookServer.hits("index/bookList") + 1;
        irc.scrollToPosition(irc.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil(() -> BookServer.hits("index/bookList") == failed && footer(irc) == LoadMoreFooterView.Status.ERROR);
        // Scrolling back to the end asks for the same page again.
        type.set(list, "1");
        // Load more fires on reaching the end, so the list is moved away, idled, and then scrolled
        // back to the end to trigger the retry.
        irc.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        irc.scrollToPosition(irc.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil(() -> irc.getAdapter().getItemCount() == 23 + 3);
        // Exactly one retry request after the failure.
        assertEquals(failed + 1, BookServer.hits("index/bookList"));
    }

    @Test
    public void centreEntriesOpenSettingsFeedbackAndRating() throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        // Idling lets the centre fragment attach before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.center_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.center_feedback).performClick();
        assertEquals(PersonalUserFeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.center_rate).performClick();
        // The rating entry opens a LoginDialog that is showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adRowAtIndexFourOnlyWithMoreThanFiveBooks() throws Exception {
        final IRecyclerView irc = cityList();
        TestSupport.waitUntil(() -> irc.getAdapter().getItemCount() == 22 + 3);
        // Index 4 of the data is row 6 of the wrapper; the ad stand-in has no fill, so the row
        // keeps only its empty container.
        assertEquals(2, irc.getAdapter().getItemViewType(4 + 2));
        irc.scrollToPosition(6);
        TestSupport.waitUntil(() -> irc.findViewHolderForAdapterPosition(6) != null
                && irc.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.line1).getVisibility() == View.GONE);
        BookCityFragment city = (BookCityFragment) fragment("bookCityFragment");
        // Calling returnBooksListData directly replaces the data. Five books give 5 + 3 items, and
        // each of positions 2 to 6 has book type 0, so no ad is inserted.
        city.returnBooksListData(books(5));
        assertEquals(5 + 3, irc.getAdapter().getItemCount());
        for (int i = 2; i < 7; i++) {
            assertEquals(0, irc.getAdapter().getItemViewType(i));
        }
        // Six books give 7 + 3 items, since the ad is inserted at data index 4.
        city.returnBooksListData(books(6));
        assertEquals(7 + 3, irc.getAdapter().getItemCount());
        assertEquals(2, irc.getAdapter().getItemViewType(4 + 2));
    }

    @Test
    public void loadMoreIsIgnoredWhileAPageIsPending() throws Exception {
        final IRecyclerView irc = cityList();
        TestSupport.waitUntil(() -> irc.getAdapter().getItemCount() == 22 + 3);
        BookCityFragment city = (BookCityFragment) fragment("bookCityFragment");
        // The second call comes while the first page request is still pending and must be ignored.
        // The list grows by a single page of 10, and the count rises by only one request after the
        // launch's.
        city.onLoadMore(null);
        city.onLoadMore(null);
        TestSupport.waitUntil(() -> irc.getAdapter().getItemCount() == 32 + 3);
        assertEquals(hits + 2, BookServer.hits("index/bookStore"));
    }

    private IRecyclerView cityList() {
        return fragment("bookCityFragment").getView().findViewById(R.id.irc);
    }

    private Fragment fragment(String tag) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns the status of the attached footer, or null when it is not laid out.
     */
    private static LoadMoreFooterView.Status footer(ViewGroup irc) {
        for (int i = 0; i < irc.getChildCount(); i++) {
            if (irc.getChildAt(i) instanceof LoadMoreFooterView) {
                return ((LoadMoreFooterView) irc.getChildAt(i)).getStatus();
            }
        }
        return null;
    }

    /**
     * Sends a synthetic drag. It goes down at y = 100, then moves at y = 150, 200, 250, 300, 350
     * and 400, then lifts at 400. Event times are offset by up to 500 ms, giving a 300 px downward
     * pull.
     */
    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 400; y += 50) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /**
     * Builds n list entries with show type 1 and numbered names. The inner class needs an outer
     * BookNewList instance to be created.
     */
    private static List<BookNewList.BookNewListChild> books(int n) {
        List<BookNewList.BookNewListChild> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            BookNewList.BookNewListChild book = new BookNewList().new BookNewListChild();
            book.setShowType("1");
            book.setBookName("书" + i);
            list.add(book);
        }
        return list;
    }

    /**
     * Deletes depth-first, children before the folder, since File.delete does not remove a
     * non-empty directory. A missing path gives null from listFiles, and its failed delete is
     * ignored.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
