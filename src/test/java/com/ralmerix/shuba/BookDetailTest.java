package com.ralmerix.shuba;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.ArticleContentBean;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.bean.support.DownloadMessage;
import com.ralmerix.shuba.bean.support.DownloadProgress;
import com.ralmerix.shuba.bean.support.DownloadQueue;
import com.ralmerix.shuba.manager.CacheManager;
import com.ralmerix.shuba.manager.CollectionsManager;
import com.ralmerix.shuba.service.DownloadBookService;
import com.ralmerix.shuba.ui.activity.BookCatalogActivity;
import com.ralmerix.shuba.ui.activity.BookDetailActivity;
import com.ralmerix.shuba.ui.read.ReadActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import bookserver.BookServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Book detail, catalog and chapter download against the stand-in server, then their rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDetailTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private boolean cancelOnProgress;
    private ServiceController<DownloadBookService> service;
    private android.app.Activity a;
    private ActivityController<BookDetailActivity> c;
    private final List<Object> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        new File(AppConstant.PATH_COLLECT).delete();
        File[] books = new File(AppConstant.PATH_TXT).listFiles();
        for (File book : books == null ? new File[0] : books) {
            for (File f : book.listFiles()) f.delete();
        }
        service = Robolectric.buildService(DownloadBookService.class).create();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        service.destroy();
        for (Object o : opened) EventBus.getDefault().unregister(o);
    }

    @Subscribe
    public void onProgress(DownloadProgress p) {
        events.add(p.message);
        if (cancelOnProgress) DownloadBookService.cancel();
    }

    @Subscribe
    public void onMessage(DownloadMessage m) {
        events.add(m.message + (m.isComplete ? "!" : ""));
    }

    private void detail(String bookId) throws Exception {
        BookDetailActivity.startAction(Robolectric.setupActivity(android.app.Activity.class), bookId);
        // The answer arrives before the first layout, as on a slow phone.
        c = Robolectric.buildActivity(BookDetailActivity.class, next()).create();
        a = c.get();
        opened.add(a);
        TestSupport.waitUntil(() -> text(R.id.book_name).length() > 0);
        c.start().resume().visible();
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private List<TextView> rowViews() {
        List<TextView> rows = new ArrayList<>();
        ViewGroup irc = a.findViewById(R.id.irc);
        for (int i = 0; i < irc.getChildCount(); i++) {
            TextView t = irc.getChildAt(i).findViewById(R.id.chapter_title);
            if (t != null) rows.add(t);
        }
        return rows;
    }

    private List<String> rows() {
        List<String> titles = new ArrayList<>();
        for (TextView t : rowViews()) titles.add(t.getText().toString());
        return titles;
    }

    private static String read(String bookId, int chapter) throws Exception {
        return new String(Files.readAllBytes(CacheManager.getInstance().getChapterFile(bookId, chapter).toPath()), "UTF-8");
    }

    private static BookDetailBean book(String bookId) {
        return Api.getDefault().bookDetail(Api.CACHE_CONTROL, "1", "shuba", bookId).toBlocking().first();
    }

    @Test
    public void detailShowsTheBookAndFoldsALongDescription() throws Exception {
        detail("1001");
        assertEquals("星河剑主", text(R.id.book_name));
        assertTrue(text(R.id.book_author).startsWith("南山客 / "));
        assertEquals("1.8965万字", text(R.id.book_words));
        assertEquals("连载中", text(R.id.is_serialize));
        assertEquals("更新：2026-12-10", text(R.id.time));
        assertEquals("连载至第6章", text(R.id.chapter));
        TextView desc = a.findViewById(R.id.book_desc);
        assertEquals(3, desc.getMaxLines());
        assertEquals(View.VISIBLE, a.findViewById(R.id.down_or_up).getVisibility());
        click(R.id.down_or_up);
        assertEquals(View.GONE, a.findViewById(R.id.down_or_up).getVisibility());
        assertEquals(30, desc.getMaxLines());

        detail("1003");
        assertEquals("少年下山，问道九霄。", text(R.id.book_desc));
        assertEquals(View.GONE, a.findViewById(R.id.down_or_up).getVisibility());
        assertNotEquals(3, ((TextView) a.findViewById(R.id.book_desc)).getMaxLines());
    }

    @Test
    public void otherBooksDownloadsAndAnEmptyCatalogLeaveTheScreenAndClosingLetsGo() throws Exception {
        detail("1001");
        EventBus.getDefault().post(new DownloadMessage("1002", "全本下载完成", true));
        assertEquals(a.getString(R.string.download), text(R.id.download));
        assertFalse(CollectionsManager.getInstance().isCollected("1001"));
        BookDetailBean noChapters = book("1001");
        noChapters.setChapters(new ArrayList<>());
        ((BookDetailActivity) a).returnBookDetailData(noChapters);
        assertEquals("连载至第0章", text(R.id.chapter));
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(a));
    }

    @Test
    public void addToShelfTogglesAndSaysSo() throws Exception {
        detail("1001");
        assertEquals("加入书架", text(R.id.add_shelf));
        click(R.id.add_shelf);
        assertTrue(CollectionsManager.getInstance().isCollected("1001"));
        assertEquals("已在书架", text(R.id.add_shelf));
        assertEquals("《星河剑主》已加入书架", ShadowToast.getTextOfLatestToast());
        click(R.id.add_shelf);
        assertFalse(CollectionsManager.getInstance().isCollected("1001"));
        assertEquals("加入书架", text(R.id.add_shelf));
        assertEquals("《星河剑主》已移出书架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadShowsProgressThenMarksTheBook() throws Exception {
        detail("1001");
        click(R.id.download);
        assertEquals("停止下载", text(R.id.download));
        TestSupport.waitUntil(() -> text(R.id.download).equals("已下载"));
        assertEquals("[正在下载：1/6章, 正在下载：2/6章, 正在下载：3/6章, 正在下载：4/6章, 正在下载：5/6章, "
                + "正在下载：6/6章, 全本下载完成!]", events.toString());
        for (int c = 1; c <= 6; c++) assertNotNull(CacheManager.getInstance().getChapterFile("1001", c));
        assertTrue(read("1001", 1).startsWith("\u3000\u3000"));
        assertTrue(CollectionsManager.getInstance().isCollected("1001"));
        assertEquals("已在书架", text(R.id.add_shelf));
        assertEquals(View.GONE, a.findViewById(R.id.tvDownloadProgress).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void catalogListsFlipsAndOpensTheReaderAtAChapter() throws Exception {
        detail("1001");
        click(R.id.read);
        assertNull(next().getStringExtra(ReadActivity.CHAPTERID));
        click(R.id.chapter_click);
        Intent catalog = next();
        BookDetailBean bean = (BookDetailBean) catalog.getSerializableExtra(BookCatalogActivity.CHAPTERS);
        a = Robolectric.buildActivity(BookCatalogActivity.class, catalog).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (BookDetailBean.Chapters c : bean.getChapters()) titles.add(c.getTitle());
        assertEquals(6, titles.size());
        assertEquals(titles, rows());
        assertEquals("星河剑主", text(R.id.catalog_book_name));
        assertEquals("共6章", text(R.id.catalog_count));

        assertEquals("倒序", text(R.id.aesc));
        click(R.id.aesc);
        assertEquals("正序", text(R.id.aesc));
        List<String> reversed = new ArrayList<>(titles);
        java.util.Collections.reverse(reversed);
        assertEquals(reversed, rows());
        rowViews().get(0).performClick();
        Intent read = next();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("5", read.getStringExtra(ReadActivity.CHAPTERID));

        click(R.id.aesc);
        assertEquals("倒序", text(R.id.aesc));
        assertEquals(titles, rows());
    }

    @Test
    public void shelfKeepsOneEntryPerBookAndSortsByRecentReading() throws Exception {
        CollectionsManager shelf = CollectionsManager.getInstance();
        BookDetailBean a1 = new BookDetailBean(), a2 = new BookDetailBean(), b = new BookDetailBean();
        a1.setBookId("A");
        a2.setBookId("A");
        b.setBookId("B");
        shelf.add(a1);
        shelf.add(b);
        shelf.add(a2);
        assertEquals(2, shelf.getCollectionList().size());
        Thread.sleep(2);
        shelf.setRecentReadingTime("B");
        assertEquals("B", shelf.getCollectionListBySort().get(0).getBookId());
        Thread.sleep(2);
        shelf.setRecentReadingTime("A");
        assertEquals("A", shelf.getCollectionListBySort().get(0).getBookId());
        shelf.remove("A");
        shelf.remove("nothing");
        assertFalse(shelf.isCollected("A"));
        assertEquals(1, shelf.getCollectionList().size());
    }

    @Test
    public void downloadSkipsCachedChaptersAndCountsFailures() throws Exception {
        List<BookDetailBean.Chapters> chapters = book("1001").getChapters();
        BookDetailBean.Chapters missing = new BookDetailBean.Chapters();
        missing.setChapterId("999999");
        chapters.add(missing);
        ArticleContentBean old = new ArticleContentBean();
        old.setContent("旧");
        for (int c = 1; c <= 3; c++) CacheManager.getInstance().saveChapterFile("1001", c, old);
        int hits = BookServer.hits("index/articleContent");
        DownloadBookService.start();
        DownloadBookService.post(new DownloadQueue("1001", chapters, 1, chapters.size()));
        TestSupport.waitUntil(() -> events.size() == 8);
        assertEquals("下载结束，1章未能下载", events.get(7));
        assertEquals(4, BookServer.hits("index/articleContent") - hits);
        assertEquals("旧", read("1001", 3));
        assertNotNull(CacheManager.getInstance().getChapterFile("1001", 6));
        assertNull(CacheManager.getInstance().getChapterFile("1001", 7));
    }

    @Test
    public void downloadStopsBetweenChaptersOnCancel() throws Exception {
        List<BookDetailBean.Chapters> chapters = book("1002").getChapters();
        cancelOnProgress = true;
        DownloadBookService.start();
        DownloadBookService.post(new DownloadQueue("1002", chapters, 1, chapters.size()));
        TestSupport.waitUntil(() -> events.contains("已停止下载"));
        assertEquals("[正在下载：1/5章, 已停止下载]", events.toString());
        assertNotNull(CacheManager.getInstance().getChapterFile("1002", 1));
        assertNull(CacheManager.getInstance().getChapterFile("1002", 2));
    }

    @Test
    public void aLocalBookIsItsOwnOnlyChapter() throws Exception {
        File txt = File.createTempFile("local", ".txt");
        assertEquals(txt, CacheManager.getInstance().getChapterFile(txt.getAbsolutePath(), 1));
        assertNull(CacheManager.getInstance().getChapterFile(txt.getAbsolutePath(), 2));
    }
}
