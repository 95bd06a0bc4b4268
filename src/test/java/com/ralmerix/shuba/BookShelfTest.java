/*
 * Robolectric tests that drive the shelf tab of the launched app against BookServer. Each test
 * seeds CollectionsManager with made-up BookDetailBean entries, launches the home activity through
 * TestSupport, taps the shelf tab and checks the rows, the reader intent, local and collected
 * switching, batch deletion and local file scanning. Loading and server calls finish
 * asynchronously, so helpers poll with TestSupport.waitUntil until the expected number of book
 * rows is laid out. The field main is shared state: openShelf, batch and the scan test replace it
 * with whichever activity is current, so click and shelf act on that screen. BookServer.hits is
 * read before and after an action to check how many requests a path received.
 */
package com.ralmerix.shuba;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.manager.CacheManager;
import com.ralmerix.shuba.manager.CollectionsManager;
import com.ralmerix.shuba.manager.SharedPreferencesUtil;
import com.ralmerix.shuba.ui.activity.BatchManagermentActivity;
import com.ralmerix.shuba.ui.activity.ScanLocalBookActivity;
import com.ralmerix.shuba.ui.fragment.BookShelfFragment;
import com.ralmerix.shuba.ui.read.ReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
    /**
     * The activity the helpers act on; it is reassigned each time a test moves to another screen.
     */
    private Activity main;

    /**
     * Runs before each test. It clears every collected book so that no book from an earlier test
     * shows up on the shelf. It then sets BOOK_DEFAULT to true so the launch skips the
     * default-book request; defaultBooksComeOnTheFirstStartOnly shows that with false the shelf
     * asks index/defaultBook.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        for (BookDetailBean b : CollectionsManager.getInstance().getCollectionList()) {
            CollectionsManager.getInstance().remove(b.getBookId());
        }
        SharedPreferencesUtil.getInstance().putBoolean(AppConstant.BOOK_DEFAULT, true);
    }

    @Test
    public void shelfListsCollectedBooksAndOpensTheReader() throws Exception {
        // Each book's id doubles as its name, so the row text can be compared with the id.
        collect(book("1001", 3), book("1023", 3));
        RecyclerView rv = openShelf(2);
        assertEquals("1001", text(row(rv, 0), R.id.book_name));
        row(rv, 0).performClick();
        // Robolectric records the started intent instead of running the reader, so the target and
        // extras can be inspected.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        // The reader receives the whole bean as a serializable extra, not just its id.
        assertEquals("1001", ((BookDetailBean) next.getSerializableExtra(ReadActivity.INTENT_BEAN)).getBookId());
    }

    @Test
    public void defaultBooksComeOnTheFirstStartOnly() throws Exception {
        // With the flag false this launch counts as a first start. Exactly one defaultBook request
        // is expected, and the shelf fills with the three books it returns.
        SharedPreferencesUtil.getInstance().putBoolean(AppConstant.BOOK_DEFAULT, false);
        final int asked = BookServer.hits("index/defaultBook");
        openShelf(3);
        assertEquals(asked + 1, BookServer.hits("index/defaultBook"));
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean(AppConstant.BOOK_DEFAULT, false));
        // Removing one default book leaves two rows for the second launch. That count also proves
        // the books were stored and not fetched again.
        CollectionsManager.getInstance().remove(CollectionsManager.getInstance().getCollectionList().get(0).getBookId());
        final int inits = BookServer.hits("index/init");
        openShelf(2);
        // Waiting for a new index/init request gives the second launch time to do its startup
        // calls. Without the wait, the final check could pass before a repeated defaultBook
        // request was made.
        TestSupport.waitUntil(() -> BookServer.hits("index/init") > inits);
        assertEquals(asked + 1, BookServer.hits("index/defaultBook"));
    }

    @Test
    public void booksWithMoreChaptersOnTheServerGetTheBadge() throws Exception {
        // 1001 has one local chapter, so the server's count exceeds it and a badge is expected.
        // 1023 claims 999 chapters, and the test expects no badge for it.
        collect(book("1001", 1), book("1023", 999));
        final RecyclerView rv = openShelf(2);
        TestSupport.waitUntil(() -> badge(rv, "1001").getVisibility() == View.VISIBLE);
        // The loop picks the showNewChapters value of 1001, which the shelf stores in the
        // collection once the server has answered.
        String more = null;
        for (BookDetailBean b : CollectionsManager.getInstance().getCollectionList()) {
            more = b.getBookId().equals("1001") ? b.getShowNewChapters() : more;
        }
        assertTrue(Integer.parseInt(more) > 0);
        assertEquals("更新" + more + "章", badge(rv, "1001").getText().toString());
        assertEquals(View.GONE, badge(rv, "1023").getVisibility());
    }

    /**
     * Finds the badge view in the row whose name matches. names and row count the same rows in the
     * same order, so indexOf gives the row index. An absent name gives -1, row then returns null,
     * and the call fails.
     */
    private static TextView badge(RecyclerView rv, String name) {
        return (TextView) row(rv, names(rv).indexOf(name)).findViewById(R.id.new_chapters);
    }

    @Test
    public void theSwitchShowsLocalBooksAndBack() throws Exception {
        // The file lives in the app cache dir. Its path serves as both the book id and the name
        // shown.
        File txt = txt(new File(RuntimeEnvironment.getApplication().getCacheDir(), "story.txt"));
        BookDetailBean local = book(txt.getPath(), 1);
        local.setLocal(true);
        collect(book("1001", 3), local);
        // Only one row is expected because the collected shelf lists 1001 and leaves out the book
        // marked local.
        RecyclerView rv = openShelf(1);
        BookShelfFragment shelf = shelf();
        shelf.getView().findViewById(R.id.tv_local).performClick();
        waitRows(rv, 1);
        // getShelf reports 1 for the local view and 0 for the collected view.
        assertEquals(1, shelf.getShelf());
        assertEquals(txt.getPath(), text(row(rv, 0), R.id.book_name));
        // For a local book, chapter 1 resolves to the text file itself.
        assertEquals(txt, CacheManager.getInstance().getChapterFile(txt.getPath(), 1));
        shelf.getView().findViewById(R.id.tv_collect).performClick();
        waitRows(rv, 1);
        assertEquals(0, shelf.getShelf());
        assertEquals("1001", text(row(rv, 0), R.id.book_name));
    }

    @Test
    public void batchDeleteRemovesTheTickedBooks() throws Exception {
        collect(book("1001", 3), book("1023", 3), book("1027", 3));
        openShelf(3);
        // Rows 0 and 2 are 1001 and 1027, so after deletion only 1023 should remain.
        RecyclerView rows = batch();
        row(rows, 0).performClick();
        row(rows, 2).performClick();
        click(R.id.dele_count);
        // The positive button of the confirmation dialog performs the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitRows(rows, 1);
        assertEquals(1, CollectionsManager.getInstance().getCollectionList().size());
        assertEquals("1023", CollectionsManager.getInstance().getCollectionList().get(0).getBookId());
    }

    @Test
    public void scanListsTxtFilesInSubfoldersAndAddsATappedOneOnce() throws Exception {
        // Mounting external storage lets the scan read it. a.txt sits at the top, b.txt one folder
        // down, and c.jpg must be filtered out by extension.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = new File(Environment.getExternalStorageDirectory(), "novels");
        txt(new File(root, "a.txt"));
        txt(new File(root, "deep/b.txt"));
        txt(new File(root, "c.jpg"));
        openShelf(0);
        shelf().getView().findViewById(R.id.iv_scan).performClick();
        // The scan screen is built from the intent that the scan icon started.
        main = Robolectric.buildActivity(ScanLocalBookActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView rv = main.findViewById(R.id.irc);
        // The scan runs asynchronously, so the test waits for the nested file. The top-level file
        // is then expected to be listed as well.
        TestSupport.waitUntil(() -> names(rv).contains("b.txt"));
        assertTrue(names(rv).contains("a.txt"));
        assertFalse(names(rv).contains("c.jpg"));
        View a = row(rv, names(rv).indexOf("a.txt"));
        // The first tap adds the file and the second only reports it, so the collection ends with
        // a single local entry keyed by the absolute path.
        a.performClick();
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        a.performClick();
        assertEquals("已在书架中", ShadowToast.getTextOfLatestToast());
        List<BookDetailBean> shelf = CollectionsManager.getInstance().getCollectionList();
        assertEquals(1, shelf.size());
        assertTrue(shelf.get(0).isLocal());
        assertEquals(new File(root, "a.txt").getAbsolutePath(), shelf.get(0).getBookId());
    }

    @Test
    public void selectAllTogglesAndFollowsSingleTicks() throws Exception {
        collect(book("1001", 3), book("1023", 3), book("1027", 3));
        openShelf(3);
        RecyclerView rows = batch();
        // The label switches between its select-all and cancel-all forms, with the number of
        // ticked rows in brackets.
        TextView select = main.findViewById(R.id.select);
        click(R.id.select);
        assertEquals("取消全选(3)", select.getText().toString());
        // Unticking one of three rows drops the count to 2 and returns the label to its select-all
        // form. The next tap ticks all three again, and the one after that clears them to 0.
        row(rows, 1).performClick();
        assertEquals("全选(2)", select.getText().toString());
        click(R.id.select);
        assertEquals("取消全选(3)", select.getText().toString());
        click(R.id.select);
        assertEquals("全选(0)", select.getText().toString());
        // Nothing ticked: delete asks nothing.
        click(R.id.dele_count);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelledDeleteKeepsEveryBook() throws Exception {
        collect(book("1001", 3), book("1023", 3));
        openShelf(2);
        // Only row 1 is ticked, so the delete button opens the confirmation dialog.
        row(batch(), 1).performClick();
        click(R.id.dele_count);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定把选中的书从书架删除吗？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The negative button must only dismiss the dialog, leaving both books in the collection.
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, CollectionsManager.getInstance().getCollectionList().size());
    }

    /**
     * Builds a bean whose id and name are equal and whose chapters carry ids 1 to chapters as
     * strings. An argument of 0 gives an empty chapter list.
     */
    private static BookDetailBean book(String id, int chapters) {
        BookDetailBean b = new BookDetailBean();
        b.setBookId(id);
        b.setBookName(id);
        List<BookDetailBean.Chapters> list = new ArrayList<>();
        for (int i = 1; i <= chapters; i++) {
            BookDetailBean.Chapters c = new BookDetailBean.Chapters();
            c.setChapterId("" + i);
            list.add(c);
        }
        b.setChapters(list);
        return b;
    }

    /**
     * Adds the books in argument order.
     */
    private static void collect(BookDetailBean... books) {
        for (BookDetailBean b : books) {
            CollectionsManager.getInstance().add(b);
        }
    }

    /**
     * Creates missing parent folders so nested paths like deep/b.txt can be written. Every file
     * gets the same short UTF-8 text, and the file is returned for chaining.
     */
    private static File txt(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write("第一章\n月色正好。".getBytes("UTF-8"));
        }
        return f;
    }

    /** Starts the app as the launcher does and taps the shelf tab. */
    private RecyclerView openShelf(int rows) throws Exception {
        // Each call replaces main with a freshly launched home activity. Tab child 1 is the shelf.
        main = TestSupport.launch();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        RecyclerView rv = (RecyclerView) shelf().getView().findViewById(R.id.irc);
        // Rows load asynchronously, so the method returns only after the requested count is laid
        // out.
        waitRows(rv, rows);
        return rv;
    }

    /**
     * The fragment is looked up by tag in main. It is found only while main is the launched home
     * activity.
     */
    private BookShelfFragment shelf() {
        return (BookShelfFragment) ((android.support.v4.app.FragmentActivity) main)
                .getSupportFragmentManager().findFragmentByTag("bookShelfFragment");
    }

    /** Taps the batch control and opens the activity it started. */
    private RecyclerView batch() throws Exception {
        // The batch icon only starts an activity. Robolectric does not run it, so it is built from
        // the recorded intent and main becomes that activity.
        shelf().getView().findViewById(R.id.iv_batch).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BatchManagermentActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(BatchManagermentActivity.class, next).setup().get();
        RecyclerView rows = main.findViewById(R.id.irc);
        // Waits until every collected book has a row.
        waitRows(rows, CollectionsManager.getInstance().getCollectionList().size());
        return rows;
    }

    /**
     * Counts only attached children that show a book name, so the count covers laid-out rows
     * rather than the adapter size.
     */
    private static void waitRows(final RecyclerView rv, final int rows) throws Exception {
        TestSupport.waitUntil(() -> names(rv).size() == rows);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Collects the names in layout order and skips children without book_name, such as header and
     * footer views. row uses the same filter, so the indexes line up.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View name = rv.getChildAt(i).findViewById(R.id.book_name);
            if (name != null) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    /** Taps a view of the screen; time passes, so a debounced control takes the next tap. */
    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling runs the main looper's queued tasks, so posted label and dialog updates are
        // applied before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The i-th book row, header and footer views skipped. */
    private static View row(RecyclerView rv, int i) {
        for (int c = 0; c < rv.getChildCount(); c++) {
            // Counts down only on book rows. With i = 2, the third book row is returned. If there
            // are fewer book rows the loop ends and null is returned.
            if (rv.getChildAt(c).findViewById(R.id.book_name) != null && i-- == 0) {
                return rv.getChildAt(c);
            }
        }
        return null;
    }
}
