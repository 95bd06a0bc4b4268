/*
 * Drives ReadActivity under Robolectric on a 360x640 dp xhdpi screen against BookServer, which
 * TestSupport.server starts on the base_url port, and checks page turns, reading position,
 * bookmarks, reader settings, script conversion and files opened from outside. setUp clears book
 * 1001's cached chapter files and its shelf entry, then fetches its detail bean, so each open()
 * starts by downloading chapters. Position checks go through pos(), read as chapter number, page
 * start offset and page end offset in the chapter text. Background work is awaited with
 * TestSupport.waitUntil, and animations are moved on with idle().
 */
package com.ralmerix.shuba;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmerix.shuba.app.Api;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.manager.CacheManager;
import com.ralmerix.shuba.manager.CollectionsManager;
import com.ralmerix.shuba.manager.SettingManager;
import com.ralmerix.shuba.manager.ThemeManager;
import com.ralmerix.shuba.ui.read.ReadActivity;
import com.ralmerix.shuba.utils.ScreenUtils;
import com.ralmerix.shuba.weiget.readview.BaseReadView;
import com.ralmerix.shuba.weiget.readview.NoAimWidget;
import com.ralmerix.shuba.weiget.readview.OverlappedWidget;
import com.ralmerix.shuba.weiget.readview.PageWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The reader against the stand-in server, then its paging, position and bookmark rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadActivityTest {
    /**
     * Book id on the server, also the folder name under PATH_TXT and the key passed to
     * CacheManager.getChapterFile.
     */
    private static final String ID = "1001";
    /**
     * Kept so the settings test can drive the lifecycle to destroy before reopening.
     */
    private ActivityController<ReadActivity> c;
    private ReadActivity a;
    private BookDetailBean book;

    /**
     * Runs before each test. listFiles gives null when the book folder does not exist yet, hence
     * the empty array. Removing the book from the collection lets the settings test expect
     * add_shelf to make it collected.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        File dir = new File(AppConstant.PATH_TXT + ID);
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) f.delete();
        CollectionsManager.getInstance().remove(ID);
        // toBlocking().first() waits on this thread for the detail, so the bean holds the server's
        // chapter list before any open().
        book = Api.getDefault().bookDetail(Api.CACHE_CONTROL, "1", "shuba", ID).toBlocking().first();
    }

    /**
     * The catalogue test opens with "2" and expects pos()[0] to be 3, consistent with an extra
     * that counts from 0 while positions count chapters from 1.
     */
    private void open(String chapterIndex) throws Exception {
        Intent i = new Intent().putExtra(ReadActivity.INTENT_BEAN, book);
        if (chapterIndex != null) i.putExtra(ReadActivity.CHAPTERID, chapterIndex);
        c = Robolectric.buildActivity(ReadActivity.class, i).setup();
        a = c.get();
        // The chapter may still be downloading on a background thread after setup() returns, so
        // the wait needs both a measured widget and a non-empty first line; asserting earlier
        // would read an empty page.
        TestSupport.waitUntil(() -> w().getWidth() > 0 && w().getHeadLine().length() > 0);
    }

    /**
     * The reader widget is the last child of flReadWidget, the one drawn on top; the style test
     * checks that only one child remains after a switch.
     */
    private BaseReadView w() {
        FrameLayout f = a.findViewById(R.id.flReadWidget);
        return (BaseReadView) f.getChildAt(f.getChildCount() - 1);
    }

    /**
     * Read as {chapter, page start, page end}: the paging test shows each page starts where the
     * previous one ended, and the last page ends at the chapter length.
     */
    private int[] pos() {
        return w().getReadPos();
    }

    private void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Coordinates are fractions of the widget size, so on a 720-pixel-wide widget 0.9 gives x =
     * 648. The move is sent only when x changes, so equal start and end x make a tap, even if y
     * differs.
     */
    private void touch(float fx, float fy, float tx, float ty) {
        float w = w().getWidth(), h = w().getHeight();
        long t = SystemClock.uptimeMillis();
        w().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fx * w, fy * h, 0));
        if (tx != fx) w().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, tx * w, ty * h, 0));
        w().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, tx * w, ty * h, 0));
    }

    /**
     * Draws the whole decor view, so menus and the root background show in the pixels. It writes
     * into target/, which must already exist, and returns the bitmap for pixel and sameAs checks.
     */
    private Bitmap shot(String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        try (FileOutputStream o = new FileOutputStream("target/read-" + name + ".png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return bm;
    }

    /**
     * getChapterFile gives null for a chapter not yet cached, as the first test shows, so callers
     * wait for the file first; otherwise toPath() throws a NullPointerException.
     */
    private String chapterText(int n) throws Exception {
        return new String(Files.readAllBytes(CacheManager.getInstance().getChapterFile(ID, n).toPath()), "UTF-8");
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle(10);
    }

    @Test
    public void opensFetchedChapterPrefetchesAndTurnsByTapDragAndVolumeKeys() throws Exception {
        open(null);
        assertArrayEquals(new int[]{1, 0}, Arrays.copyOf(pos(), 2));
        // From chapter 1 the reader fetches ahead: the test waits for chapter 4 and expects
        // chapter 5 not to be cached.
        TestSupport.waitUntil(() -> CacheManager.getInstance().getChapterFile(ID, 4) != null);
        assertNull(CacheManager.getInstance().getChapterFile(ID, 5));
        touch(.5f, .5f, .5f, .5f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llBookReadTop).getVisibility());
        int end = pos()[2];
        touch(.9f, .9f, .9f, .9f);
        assertEquals(end, pos()[1]);
        assertEquals(View.GONE, a.findViewById(R.id.llBookReadTop).getVisibility());
        // The leftward drag and the tap near the left edge must cancel out, leaving the start at
        // end.
        touch(.95f, .8f, .4f, .6f);
        touch(.1f, .9f, .1f, .9f);
        assertEquals(end, pos()[1]);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN);
        // With volume flipping off, onKeyUp returns false, leaving the key to the system, and the
        // page does not move.
        assertFalse(a.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, down));
        assertEquals(end, pos()[1]);
        SettingManager.getInstance().saveVolumeFlipEnable(true);
        // One KeyEvent serves both keys because the keyCode argument decides the direction. Down
        // turns forward, then the two ups go back to the first page, start 0.
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, down));
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, down));
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, down));
        assertEquals(0, pos()[1]);
    }

    @Test
    public void threeTurnStylesKeepThePlaceAndEachTurns() throws Exception {
        open(null);
        shot("rest");
        Class<?>[] styles = {OverlappedWidget.class, NoAimWidget.class, PageWidget.class};
        int[] ids = {R.id.huadong, R.id.wu, R.id.fangzhen};
        for (int i = 0; i < 3; i++) {
            int[] before = pos();
            click(ids[i]);
            idle(50);
            assertEquals(styles[i], w().getClass());
            assertEquals(1, ((FrameLayout) a.findViewById(R.id.flReadWidget)).getChildCount());
            // Switching style keeps chapter, start and end unchanged.
            assertArrayEquals(before, pos());
            touch(.9f, .8f, .9f, .8f);
            idle(60);
            Bitmap mid = shot(styles[i].getSimpleName() + "-mid");
            // The position moves to the next page at once; after a further second the frame
            // differs from the one taken 60 ms in, so each style draws a moving turn.
            assertEquals(before[2], pos()[1]);
            idle(1000);
            assertFalse(mid.sameAs(shot(styles[i].getSimpleName() + "-end")));
        }
        touch(.95f, .85f, .5f, .6f);
        shot("PageWidget-drag");
    }

    @Test
    public void contentsPopupAndCatalogOpenAChapter() throws Exception {
        open("2");
        assertEquals(3, pos()[0]);
        click(R.id.tvBookReadToc);
        // The contents list lives in a popup window, so it is found through Robolectric's latest
        // popup and a view search, not through findViewById on the activity.
        ListView list = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(6, list.getAdapter().getCount());
        // Row 4 opens chapter 5 at offset 0, so rows count from 0 and chapters from 1.
        list.performItemClick(null, 4, 4);
        TestSupport.waitUntil(() -> pos()[0] == 5);
        assertEquals(0, pos()[1]);
    }

    private ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void bookmarksAddOnceListNewestFirstJumpAndClear() throws Exception {
        open(null);
        touch(.5f, .5f, .5f, .5f);
        click(R.id.tvBookMark);
        click(R.id.tvAddMark);
        assertEquals("添加书签成功", ShadowToast.getTextOfLatestToast());
        // A second add at the same position shows a different toast and stores nothing, which the
        // count of 2 below confirms.
        click(R.id.tvAddMark);
        assertEquals("书签已存在", ShadowToast.getTextOfLatestToast());
        w().nextPage();
        String head = w().getHeadLine();
        click(R.id.tvAddMark);
        ListView marks = a.findViewById(R.id.lvMark);
        assertEquals(2, marks.getAdapter().getCount());
        // Row 0 is the mark just added, so the list shows the newest first. Its text is that
        // page's first line and its title is chapter 1's title.
        View row = marks.getAdapter().getView(0, null, marks);
        assertEquals(head, ((TextView) row.findViewById(R.id.tvMarkContent)).getText().toString());
        assertEquals(book.getChapters().get(0).getTitle(), ((TextView) row.findViewById(R.id.tvMarkTitle)).getText().toString());
        // Row 1 is the first mark, on the opening page, so jumping to it brings the start back to
        // 0.
        marks.performItemClick(null, 1, 1);
        assertEquals(0, pos()[1]);
        click(R.id.tvClear);
        assertEquals(0, marks.getAdapter().getCount());
        assertTrue(SettingManager.getInstance().getBookMarks(ID).isEmpty());
    }

    @Test
    public void fontBrightnessThemeNightAndShelfSettingsApplyAndStay() throws Exception {
        open(null);
        w().nextPage();
        w().nextPage();
        int[] before = pos();
        click(R.id.tvFontsizePlus);
        int[] after = pos();
        // After a larger font, the page that now shows the old start still contains it and holds
        // fewer characters. For example, a page from 300 to 700 could become 250 to 550.
        assertTrue(after[1] <= before[1] && before[1] < after[2]);
        assertTrue(after[2] - after[1] < before[2] - before[1]);
        int font = SettingManager.getInstance().getReadFontSize();
        int light = ScreenUtils.getScreenBrightness();
        click(R.id.ivBrightnessPlus);
        // Each brightness button steps the level by 2.
        assertEquals(light + 2, ScreenUtils.getScreenBrightness());
        click(R.id.ivBrightnessMinus);
        assertEquals(light, ScreenUtils.getScreenBrightness());
        click(R.id.book_type);
        assertTrue(SettingManager.getInstance().isAutoBrightness() && ScreenUtils.isAutoBrightness(a));
        ((GridView) a.findViewById(R.id.gvTheme)).performItemClick(null, 2, 2);
        assertEquals(ThemeManager.getThemeColor(2), ((ColorDrawable) a.findViewById(R.id.rlBookReadRoot).getBackground()).getColor());
        assertEquals(ThemeManager.getThemeColor(2), shot("theme2").getPixel(5, 300));
        // Night mode relabels the mode button and draws the night colour, while the stored reading
        // theme stays 2.
        click(R.id.tvBookReadMode);
        assertEquals("日间", ((TextView) a.findViewById(R.id.tvBookReadMode)).getText().toString());
        assertEquals(ThemeManager.getThemeColor(ThemeManager.NIGHT), shot("night").getPixel(5, 300));
        assertEquals(2, SettingManager.getInstance().getReadTheme());
        touch(.5f, .5f, .5f, .5f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.add_shelf).getVisibility());
        click(R.id.add_shelf);
        assertTrue(CollectionsManager.getInstance().isCollected(ID));
        // Destroying the activity must unregister its observer of the screen_brightness setting.
        c.pause().stop().destroy();
        assertTrue(shadowOf(a.getContentResolver()).getContentObservers(Settings.System.getUriFor("screen_brightness")).isEmpty());
        open(null);
        // Reopening restores the position reached after the font change, along with the font size
        // and night mode.
        assertArrayEquals(after, pos());
        assertEquals(font, SettingManager.getInstance().getReadFontSize());
        assertEquals(ThemeManager.getThemeColor(ThemeManager.NIGHT), shot("reopened").getPixel(5, 300));
    }

    @Test
    public void everyCharacterOnExactlyOnePageAndChapterBoundaries() throws Exception {
        open(null);
        TestSupport.waitUntil(() -> CacheManager.getInstance().getChapterFile(ID, 4) != null);
        String text = chapterText(1);
        int next = 0;
        ArrayList<Integer> ends = new ArrayList<>();
        // Walks every page of chapter 1. Each start must equal the previous end, so no character
        // is skipped or shown twice, and the last end must equal the text length.
        while (pos()[0] == 1) {
            assertEquals(next, pos()[1]);
            next = pos()[2];
            ends.add(next);
            w().nextPage();
        }
        assertEquals(text.length(), next);
        assertArrayEquals(new int[]{2, 0}, Arrays.copyOf(pos(), 2));
        // Turning back from chapter 2's start returns to chapter 1's last page.
        w().prePage();
        assertArrayEquals(new int[]{1, text.length()}, new int[]{pos()[0], pos()[2]});
        w().setFontSize(ScreenUtils.dpToPxInt(14));
        w().setPosition(new int[]{1, 0, 0});
        assertTrue(pos()[2] > ends.get(0));
        // An offset of 1 << 20, that is 1,048,576, lies past the chapter's end, so the position is
        // clamped to the last page, which ends at the chapter length.
        w().setPosition(new int[]{4, 1 << 20, 0});
        assertEquals(chapterText(4).length(), pos()[2]);
        // This turn at chapter 4's end still leaves the reader in chapter 4. The turn made after
        // waiting for chapter 6 lands at the start of chapter 5.
        w().nextPage();
        assertEquals(4, pos()[0]);
        TestSupport.waitUntil(() -> CacheManager.getInstance().getChapterFile(ID, 6) != null);
        w().nextPage();
        assertArrayEquals(new int[]{5, 0}, Arrays.copyOf(pos(), 2));
        // Chapter 6 is the last. A turn at its last page keeps the position unchanged and shows a
        // toast instead.
        w().setPosition(new int[]{6, 1 << 20, 0});
        int[] last = pos();
        w().nextPage();
        assertArrayEquals(last, pos());
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void traditionalSwitchConvertsTheTextAndBack() throws Exception {
        open(null);
        String simple = w().getHeadLine();
        click(R.id.fanJian);
        String trad = w().getHeadLine();
        // The inequality below makes sure the line contains at least one character that opencc4j's
        // traditional form changes.
        assertEquals(com.github.houbb.opencc4j.util.ZhConverterUtil.toTraditional(simple), trad);
        assertNotEquals(simple, trad);
        click(R.id.fanJian);
        assertEquals(simple, w().getHeadLine());
    }

    @Test
    public void fileViewIntentWithoutABeanCopiesTheFileIn() throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "外来书.txt");
        Files.write(txt.toPath(), "外来的小说正文。".getBytes("UTF-8"));
        a = Robolectric.buildActivity(ReadActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(txt))).setup().get();
        assertEquals("外来书", ((TextView) a.findViewById(R.id.tvBookReadTocTitle)).getText().toString());
        assertArrayEquals(Files.readAllBytes(txt.toPath()), Files.readAllBytes(new File(AppConstant.PATH_TXT + "外来书/1.txt").toPath()));
    }

    @Test
    public void localTxtBookReadsFromItsFile() throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "本地书.txt");
        // Written in GBK, so the matching first line shows that the reader decoded the local file
        // as GBK.
        Files.write(txt.toPath(), "第一行本地小说正文。\n第二行。".getBytes(Charset.forName("GBK")));
        book = new BookDetailBean();
        book.setBookId(txt.getAbsolutePath());
        book.setLocal(true);
        BookDetailBean.Chapters ch = new BookDetailBean.Chapters();
        ch.setTitle(txt.getName());
        ch.setChapterId("1");
        book.setChapters(new ArrayList<>(Arrays.asList(ch)));
        open(null);
        assertEquals("第一行本地小说正文。", w().getHeadLine());
        // The whole text is 15 characters: 10 in the first line, the newline and 4 in the second.
        // So the first page holds it all: chapter 1, start 0, end 15.
        assertArrayEquals(new int[]{1, 0, 15}, pos());
    }
}
