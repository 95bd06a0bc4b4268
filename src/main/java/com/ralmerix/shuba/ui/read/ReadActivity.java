/*
 * Runs the book reading screen. It takes a book from the launching intent or from an opened file,
 * builds a page-turn widget chosen by the stored flip style, and feeds it chapters either from the
 * cache or from ArticleContentPresenter. showChapterRead is where both paths meet: startRead and
 * the widget's prepared flag decide whether it initialises the widget, jumps to a chapter or only
 * caches text. ReadListener gets chapter, page and tap events from the widget; it prefetches
 * nearby chapters and requests interstitial ads, while the bars, settings panel, bookmark list and
 * table of contents popup are shown and hidden around the widget. Theme, night mode, font size,
 * brightness and flip style are read from and written to SettingManager and SharedPreferencesUtil,
 * and onDestroy undoes the registrations that initView makes.
 */
package com.ralmerix.shuba.ui.read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.adapter.BookMarkAdapter;
import com.ralmerix.shuba.adapter.ReadThemeAdapter;
import com.ralmerix.shuba.adapter.TocListAdapter;
import com.ralmerix.shuba.bean.ArticleContentBean;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.bean.BookMark;
import com.ralmerix.shuba.bean.support.DownloadMessage;
import com.ralmerix.shuba.bean.support.DownloadProgress;
import com.ralmerix.shuba.manager.CacheManager;
import com.ralmerix.shuba.manager.CollectionsManager;
import com.ralmerix.shuba.manager.EventManager;
import com.ralmerix.shuba.manager.ReadTheme;
import com.ralmerix.shuba.manager.SettingManager;
import com.ralmerix.shuba.manager.SharedPreferencesUtil;
import com.ralmerix.shuba.manager.ThemeManager;
import com.ralmerix.shuba.presenter.ArticleContentPresenter;
import com.ralmerix.shuba.presenter.BookDetailPresenter;
import com.ralmerix.shuba.presenter.contract.ArticleContentContract;
import com.ralmerix.shuba.presenter.contract.BookDetailContract;
import com.ralmerix.shuba.presenter.model.ArticleContentModel;
import com.ralmerix.shuba.presenter.model.BookDetailModel;
import com.ralmerix.shuba.ui.base.BaseActivity;
import com.ralmerix.shuba.utils.AppUtils;
import com.ralmerix.shuba.utils.LogUtils;
import com.ralmerix.shuba.utils.MachineInfoUtil;
import com.ralmerix.shuba.utils.ReadFileUtils;
import com.ralmerix.shuba.utils.ScreenUtils;
import com.ralmerix.shuba.utils.StatusBarUtils;
import com.ralmerix.shuba.utils.ToastUtils;
import com.ralmerix.shuba.weiget.readview.BaseReadView;
import com.ralmerix.shuba.weiget.readview.NoAimWidget;
import com.ralmerix.shuba.weiget.readview.OnReadStateChangeListener;
import com.ralmerix.shuba.weiget.readview.OverlappedWidget;
import com.ralmerix.shuba.weiget.readview.PageWidget;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

/**
 * 阅读页面
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class ReadActivity extends BaseActivity<ArticleContentPresenter, ArticleContentModel> implements ArticleContentContract.View, BookDetailContract.View {

    public static final int REQUEST_CODE_ASK_WRITE_SETTINGS = 0;
    /**
     * Extra key for the Serializable BookDetailBean. Both startActivity overloads put it, and
     * initView reads it back with getSerializableExtra.
     */
    public static final String INTENT_BEAN = "recommendBooksBean";
    public static final String INTENT_SD = "isFromSD";
    /**
     * Extra holding a zero-based chapter index as a string. initView parses it and adds 1, so "0"
     * opens chapter 1.
     */
    public static final String CHAPTERID = "chapterId";
    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.flReadWidget)
    FrameLayout flReadWidget;
    @Bind(R.id.llBookReadTop)
    RelativeLayout mLlBookReadTop;
    @Bind(R.id.tvBookReadTocTitle)
    TextView mTvBookReadTocTitle;
    @Bind(R.id.tvBookReadMode)
    TextView mTvBookReadMode;
    @Bind(R.id.tvBookReadSettings)
    TextView mTvBookReadSettings;
    @Bind(R.id.tvBookReadToc)
    TextView mTvBookReadToc;
    @Bind(R.id.llBookReadBottom)
    LinearLayout mLlBookReadBottom;
    @Bind(R.id.rlBookReadRoot)
    RelativeLayout mRlBookReadRoot;
    @Bind(R.id.tvDownloadProgress)
    TextView mTvDownloadProgress;
    @Bind(R.id.rlReadAaSet)
    LinearLayout rlReadAaSet;
    @Bind(R.id.ivBrightnessMinus)
    ImageView ivBrightnessMinus;
    @Bind(R.id.seekbarLightness)
    SeekBar seekbarLightness;
    @Bind(R.id.ivBrightnessPlus)
    ImageView ivBrightnessPlus;
    @Bind(R.id.tvFontsizeMinus)
    TextView tvFontsizeMinus;
    @Bind(R.id.seekbarFontSize)
    SeekBar seekbarFontSize;
    @Bind(R.id.tvFontsizePlus)
    TextView tvFontsizePlus;
    @Bind(R.id.rlReadMark)
    LinearLayout rlReadMark;
    @Bind(R.id.tvAddMark)
    TextView tvAddMark;
    @Bind(R.id.lvMark)
    ListView lvMark;
    //自动亮度
    @Bind(R.id.book_type)
    TextView cbAutoBrightness;
    @Bind(R.id.gvTheme)
    GridView gvTheme;
    @Bind(R.id.add_shelf)
    TextView addShelf;
    @Bind(R.id.tvBookMark)
    ImageView tvBookMark;
    @Bind(R.id.fanJian)
    TextView mFanJian;
    @Bind(R.id.fangzhen)
    TextView mFangzhen;
    @Bind(R.id.huadong)
    TextView mHuadong;
    @Bind(R.id.wu)
    TextView mWu;

    /**
     * Set in initView before initPagerWidget runs. changeDayAndNight colours the status bar
     * through it, so it must be assigned before that method is first called.
     */
    Window window;
    private String bookId;
    /**
     * Starts empty and becomes the bean's chapter list when the bean has one. The TOC adapter, the
     * page widget and the bookmark titles all read it.
     */
    private List<BookDetailBean.Chapters> mChapterList = new ArrayList<BookDetailBean.Chapters>();
    private TocListAdapter mTocListAdapter;
    private ListPopupWindow mTocListPopupWindow;
    /**
     * One-based chapter number used for the cache and the widget. TOC rows and chapter list
     * indexes are zero-based, so conversions add or subtract 1.
     */
    private int currentChapter = 1;
    /**
     * Server chapter id of currentChapter, parsed from the chapter list. It is sent with the
     * content request when the chapter is not cached.
     */
    private int idIndex = 1;
    /**
     * Chapter that the interstitial ad spacing is counted from; onPageChanged sets and reads it.
     */
    private int adpage = 1;

    private BookDetailBean bookDetail;
    private BookDetailPresenter bookDetailPresenter;
    private BookDetailModel bookDetailModel;

    private BookMarkAdapter mMarkAdapter;
    /**
     * Stays -1 until initAASet loads the saved theme. It keeps the day theme index even while
     * night mode is on.
     */
    private int curTheme = -1;
    private ReadThemeAdapter gvAdapter;
    private List<ReadTheme> themes;
    private List<BookMark> mMarkList;

    /**
     * Registered in initPagerWidget with intentFilter, which initView fills with the battery and
     * time actions before that call.
     */
    private Receiver receiver = new Receiver();
    private IntentFilter intentFilter = new IntentFilter();

    private BaseReadView mPageWidget;

    /**
     * Hours and minutes in 24-hour form for the clock that the page widget draws, e.g. 21:05.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    /**
     * System auto-brightness state captured when the screen opens. The reader's own toggle changes
     * the system setting, and onDestroy uses this value to restore it.
     */
    private boolean isAutoLightness = false;

    private PowerManager powerManager = null;
    /**
     * Not reference counted, so a single release in onPause drops it however many acquires came
     * before.
     */
    private PowerManager.WakeLock wakeLock = null;

    private boolean adpageMovable = true;

    private InterstitialAd interstitialAd;

    private AdView adView;

    /**
     * With no CHAPTERID extra, currentChapter stays 1 and reading starts from chapter 1.
     */
    public static void startActivity(Context context, BookDetailBean bean) {

        context.startActivity(new Intent(context, ReadActivity.class).putExtra(INTENT_BEAN, bean));
    }

    /**
     * chapterId is a zero-based index string, not a server id: initView turns "4" into chapter 5
     * and looks up that chapter's server id in the bean, so the bean must carry its chapter list.
     */
    public static void startActivity(Context context, BookDetailBean bean, String chapterId) {

        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(INTENT_BEAN, bean)
                .putExtra(CHAPTERID, chapterId));
    }

    /**
     * Sets up two presenters: the base class's mPresenter for chapter text, and a
     * BookDetailPresenter built here for the book detail refresh, which gets this activity as its
     * context and view. show is set to false; initView, showReadBar and changeDayAndNight branch
     * on it.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        show = false;
        bookDetailPresenter = new BookDetailPresenter();
        bookDetailModel = new BookDetailModel();
        if (bookDetailPresenter != null) {
            bookDetailPresenter.mContext = this;
        }
        bookDetailPresenter.setVM(this, bookDetailModel);
    }


    @Override
    public void initView() {
        // The interstitial is requested as soon as the screen opens, and its listener shows it the
        // moment it loads. onPageChanged later loads the same object again, and that ad is also
        // shown through this listener.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (interstitialAd != null) {
                    // Any exception from show() is caught and ignored, so reading continues.
                    try {
                        interstitialAd.show();
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.d("okhttpddd", "onInterstitialAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.d("okhttpddd", "onInterstitialAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.d("okhttpddd", "onInterstitialAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                Log.d("okhttpddd", "onInterstitialAdClosed");
            }

        });

        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The stored night flag picks the bar icons before initPagerWidget applies the rest of
        // night mode.
        boolean isNight = SharedPreferencesUtil.getInstance().getBoolean(AppConstant.ISNIGHT, false);
        Drawable modeDrawable;
        Drawable settingsDrawable;
        Drawable tocDrawable;
        // The bar_write string resource picks the icon set, and any value other than "no" uses the
        // _write drawables. In night mode both branches give the same three icons; only the day
        // icons differ.
        if (!getString(R.string.bar_write).equals("no")) {
            modeDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_mode_day_manual : R.drawable.ic_menu_mode_night_normal_write);
            settingsDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_settings_normal_dark : R.drawable.ic_menu_settings_normal_write);
            tocDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_toc_normal_dark : R.drawable.ic_menu_toc_normal_write);
            mIvBack.setImageResource(R.drawable.btn_back_selector_write);
            tvBookMark.setImageResource(R.drawable.ic_menu_bookmark_write);
        } else {
            modeDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_mode_day_manual : R.drawable.ic_menu_mode_night_normal);
            settingsDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_settings_normal_dark : R.drawable.ic_menu_settings_normal);
            tocDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_toc_normal_dark : R.drawable.ic_menu_toc_normal);
            mIvBack.setImageResource(R.drawable.btn_back_selector);
            tvBookMark.setImageResource(R.drawable.ic_menu_bookmark);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so each one gets its
        // own minimum size before it is placed above the text.
        modeDrawable.setBounds(0, 0, modeDrawable.getMinimumWidth(), modeDrawable.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null, modeDrawable, null, null);
        settingsDrawable.setBounds(0, 0, settingsDrawable.getMinimumWidth(), settingsDrawable.getMinimumHeight());
        mTvBookReadSettings.setCompoundDrawables(null, settingsDrawable, null, null);
        tocDrawable.setBounds(0, 0, tocDrawable.getMinimumWidth(), tocDrawable.getMinimumHeight());
        mTvBookReadToc.setCompoundDrawables(null, tocDrawable, null, null);

        window = this.getWindow();
        // 屏幕常亮（暗屏）锁
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while it is held; onResume
        // acquires it and onPause releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
        wakeLock.setReferenceCounted(false);
        // When the english string is "yes", mFanJian is hidden; INVISIBLE keeps its space in the
        // layout so the other buttons do not shift.
        if (getString(R.string.english).equals("yes")) {
            mFanJian.setVisibility(View.INVISIBLE);
        }
        bookDetail = (BookDetailBean) getIntent().getSerializableExtra(INTENT_BEAN);
        // A file view intent carries no bean; an empty one serves until the view branch below
        // builds the book's own.
        if (bookDetail == null)
            bookDetail = new BookDetailBean();
        // A positive ShowNewChapters count asks for fresh book details, and returnBookDetailData
        // then replaces the stored collection entry. The value must parse as an integer, or
        // parseInt throws.
        if (bookDetail.getShowNewChapters() != null && Integer.parseInt(bookDetail.getShowNewChapters()) > 0) {
            bookDetailPresenter.getBookDetailRequest(MachineInfoUtil.getVersionCode(this), getString(R.string.app_ebook_code), bookDetail.getBookId());
        }
        // bookId is taken here, before the file-view branch, so the bean that branch builds does
        // not change it.
        bookId = bookDetail.getBookId();


        if (bookDetail.getChapters() != null) {
            mChapterList = bookDetail.getChapters();
            // idIndex starts as the first chapter's server id, which requires at least one chapter
            // in the list.
            idIndex = Integer.parseInt(bookDetail.getChapters().get(0).getChapterId());
        }

        // Opening a file from another app: the file name without its extension becomes the book
        // name, any collection entry under that name is removed, and the file is copied to the
        // file that createWifiTransferFile returns.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String path = Uri.decode(getIntent().getDataString().replace("file://", ""));
            if (path.lastIndexOf(".") > path.lastIndexOf("/"))
                path = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
            else
                path = path.substring(path.lastIndexOf("/") + 1);
            //存在则删除
            CollectionsManager.getInstance().remove(path);
            //写到目标变量
            File des = ReadFileUtils.createWifiTransferFile(path);
            //复制文件到目标变量
            ReadFileUtils.fileChannelCopy(new File(Uri.decode(getIntent().getDataString().replace("file://", ""))), des);

            // The new bean replaces the intent's bean, is marked isFromSD and carries the file's
            // name, which the title view then shows.
            bookDetail = new BookDetailBean();
            bookDetail.isFromSD = true;
            bookDetail.setBookName(path);
        }

        // Registration lets showDownProgress and downloadMessage receive events on the main
        // thread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mTvBookReadTocTitle.setText(bookDetail.getBookName());
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // 设置为最近阅读
        CollectionsManager.getInstance().setRecentReadingTime(bookId);
        // The collection list refresh is sent one second later, from the timer's scheduler thread
        // rather than the main thread, after the recent reading time has been set.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                EventManager.refreshCollectionList();
            }
        });

        hideStatusBar();
        decorView = getWindow().getDecorView();
        // When show is false on Lollipop or later, the top bar is pushed down by the status bar
        // height minus 2, so it sits below the status bar; a height of 72 gives a margin of 70.
        if (!show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlBookReadTop.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this) - 2;

                mLlBookReadTop.setLayoutParams(layoutParams);
            }
        }
        // The order matters: the TOC adapter must exist before the CHAPTERID branch calls
        // setCurrentChapter, and initAASet must set curTheme before initPagerWidget and
        // showChapterRead pass it to the widget.
        initTocList();
        initAASet();
        initPagerWidget();

        // Opening at a chapter index: marking the widget prepared makes showChapterRead call
        // jumpToChapter instead of init, and clearing startRead lets the next result move the
        // widget.
        if (getIntent().getStringExtra(CHAPTERID) != null) {
            currentChapter = Integer.parseInt(getIntent().getStringExtra(CHAPTERID)) + 1;
            mTocListAdapter.setCurrentChapter(currentChapter);
            startRead = false;
            idIndex = Integer.parseInt(bookDetail.getChapters().get(currentChapter - 1).getChapterId());
            mPageWidget.setPrepared(true);
        }
        // Local books skip the network read and the banner: showChapterRead gets no content, so
        // nothing is cached, and the method returns before the banner is created.
        if (bookDetail.isLocal()) {
            showChapterRead(null, currentChapter);
            return;
        }
        // Shows the chapter at once if it is cached, or requests it; the reply comes back through
        // returnArticleContentData.
        readCurrentChapter();
        // The banner's container starts in whatever visibility the layout gives it. When an ad
        // loads, the listener shows the container and passes 50 to the widget's setAd; when
        // loading fails, it hides the container and passes 0. Checking the current visibility
        // first keeps repeated loads or failures from calling setAd again.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        final LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("okhttpddd", "onAdLoaded");
                if (adContainer.getVisibility() == View.GONE) {
                    adContainer.setVisibility(View.VISIBLE);
                    mPageWidget.setAd(50);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adContainer.getVisibility() == View.VISIBLE) {
                    adContainer.setVisibility(View.GONE);
                    mPageWidget.setAd(0);
                }
                Log.d("okhttpddd", "onError " + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d("okhttpddd", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.d("okhttpddd", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
                Log.d("okhttpddd", "onAdClosed");
            }
        });

        adView.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public int getLayoutId() {
        // requestWindowFeature throws once content has been set, so this method must run before
        // the layout is inflated; the full-screen flag and black status bar colour are applied at
        // the same point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.black);

        statusBarColor = ContextCompat.getColor(this, R.color.free_status_bar);
        return R.layout.activity_read;
    }


    /**
     * 初始化目录
     */
    private void initTocList() {
        // The adapter and the popup share mChapterList and currentChapter. The popup opens below
        // the top bar and spans the full width.
        mTocListAdapter = new TocListAdapter(ReadActivity.this, mChapterList, bookId, currentChapter);
        mTocListPopupWindow = new ListPopupWindow(ReadActivity.this);
        mTocListPopupWindow.setAdapter(mTocListAdapter);
        mTocListPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
        mTocListPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        mTocListPopupWindow.setAnchorView(mLlBookReadTop);
        mTocListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mTocListPopupWindow.dismiss();
                // Rows are zero-based and chapters one-based: tapping row 0 reads chapter 1 using
                // the first chapter's server id. startRead is cleared so that showChapterRead acts
                // on the coming result instead of only caching it.
                currentChapter = position + 1;
                mTocListAdapter.setCurrentChapter(currentChapter);
                idIndex = Integer.parseInt(bookDetail.getChapters().get(currentChapter - 1).getChapterId());
                startRead = false;
                readCurrentChapter();
                hideReadBar();
            }
        });

        // Hides the title that onClickToc showed, however the popup was closed.
        mTocListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                gone(mTvBookReadTocTitle);
            }
        });
    }

    private void initAASet() {
        //获取上次设置的主题
        curTheme = SettingManager.getInstance().getReadTheme();
        ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);

        // 字体大小 初始化进度、监听器
        seekbarFontSize.setMax(10);
        // Font size maps to ten seek bar steps of 1.7 dp above 12 dp. A saved 29 dp gives (29 -
        // 12) / 1.7 = 10, the maximum, and 20 dp gives 4.7, truncated to 4. calcFontSize does the
        // reverse.
        int seekFontSize = (int) ((ScreenUtils.pxToDpInt(SettingManager.getInstance().getReadFontSize()) - 12) / 1.7f);
        seekbarFontSize.setProgress(seekFontSize);
        seekbarFontSize.setOnSeekBarChangeListener(new SeekBarChangeListener());
        // 亮度调节 初始化进度、监听器
        seekbarLightness.setMax(100);
        // The listener is attached before setProgress, but onProgressChanged ignores changes that
        // are not from the user, so setting the stored brightness writes nothing back.
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarChangeListener());
        seekbarLightness.setProgress(ScreenUtils.getScreenBrightness());
        // 亮度调节 自动调节
        isAutoLightness = ScreenUtils.isAutoBrightness(ReadActivity.this);
        // Watches the system brightness setting, with descendants included; the observer is the
        // brightnessObserver field. onDestroy unregisters it.
        this.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);

        // Applies the reader's saved choice to the system setting; startAutoLightness and
        // stopAutoLightness also save it and disable or enable the brightness bar. isAutoLightness
        // has to be read before this, because both calls change the system setting.
        if (SettingManager.getInstance().isAutoBrightness()) {
            startAutoLightness();
        } else {
            stopAutoLightness();
        }

        // A selected option uses shape_setting with system_color text, and an unselected one uses
        // shape_setting_write with white text; the SIMPLECOMPLEX and flip-style buttons below use
        // the same pair.
        if (SettingManager.getInstance().isAutoBrightness()) {
            cbAutoBrightness.setBackgroundResource(R.drawable.shape_setting);
            cbAutoBrightness.setTextColor(getResources().getColor(R.color.system_color));
        } else {
            cbAutoBrightness.setBackgroundResource(R.drawable.shape_setting_write);
            cbAutoBrightness.setTextColor(getResources().getColor(R.color.white));
        }

        // SIMPLECOMPLEX 0 shows mFanJian as unselected; changeFanJian flips the value between 0
        // and 1.
        if (SharedPreferencesUtil.getInstance().getInt(AppConstant.SIMPLECOMPLEX) == 0) {
            mFanJian.setBackgroundResource(R.drawable.shape_setting_write);
            mFanJian.setTextColor(getResources().getColor(R.color.white));
        } else {
            mFanJian.setBackgroundResource(R.drawable.shape_setting);
            mFanJian.setTextColor(getResources().getColor(R.color.system_color));
        }

        // FLIP_STYLE 0 highlights mFangzhen, 1 highlights mHuadong, and any other value highlights
        // mWu. This matches the widgets that changeFactory builds for 0, 1 and 2.
        if (SharedPreferencesUtil.getInstance().getInt(AppConstant.FLIP_STYLE) == 0) {
            mFangzhen.setBackgroundResource(R.drawable.shape_setting);
            mFangzhen.setTextColor(getResources().getColor(R.color.system_color));

            mHuadong.setBackgroundResource(R.drawable.shape_setting_write);
            mHuadong.setTextColor(getResources().getColor(R.color.white));
            mWu.setBackgroundResource(R.drawable.shape_setting_write);
            mWu.setTextColor(getResources().getColor(R.color.white));
        } else if (SharedPreferencesUtil.getInstance().getInt(AppConstant.FLIP_STYLE) == 1) {
            mFangzhen.setBackgroundResource(R.drawable.shape_setting_write);
            mFangzhen.setTextColor(getResources().getColor(R.color.white));

            mHuadong.setBackgroundResource(R.drawable.shape_setting);
            mHuadong.setTextColor(getResources().getColor(R.color.system_color));
            mWu.setBackgroundResource(R.drawable.shape_setting_write);
            mWu.setTextColor(getResources().getColor(R.color.white));
        } else {
            mFangzhen.setBackgroundResource(R.drawable.shape_setting_write);
            mFangzhen.setTextColor(getResources().getColor(R.color.white));

            mHuadong.setBackgroundResource(R.drawable.shape_setting_write);
            mHuadong.setTextColor(getResources().getColor(R.color.white));
            mWu.setBackgroundResource(R.drawable.shape_setting);
            mWu.setTextColor(getResources().getColor(R.color.system_color));
        }

        // 自动调节点击事件
        cbAutoBrightness.setOnClickListener(new SystemOnClickListener());

        // 主题设置
        themes = ThemeManager.getReaderThemeData(curTheme);
        gvAdapter = new ReadThemeAdapter(ReadActivity.this, themes, curTheme);
        gvTheme.setAdapter(gvAdapter);
        // A theme tap goes through changedMode with night off, so choosing a theme also leaves
        // night mode.
        gvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changedMode(false, position);
            }
        });
    }

    /**
     * Creates the adapter and its click handler on first use only, then reloads the marks for
     * bookId each time and shows them in the reverse of their stored order.
     */
    private void updateMark() {
        if (mMarkAdapter == null) {
            mMarkAdapter = new BookMarkAdapter(ReadActivity.this, new ArrayList<BookMark>());
            lvMark.setAdapter(mMarkAdapter);
            lvMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    BookMark mark = mMarkAdapter.getData(position);
                    if (mark != null) {
                        // A bookmark holds chapter, start and end positions, and setPosition takes
                        // them in that order, the same order that getReadPos gives them to
                        // addBookMark.
                        mPageWidget.setPosition(new int[]{mark.chapter, mark.startPos, mark.endPos});
                        hideReadBar();
                    } else {
                        ToastUtils.showSingleToast("书签无效");
                    }
                }
            });
        }
        mMarkAdapter.clear();

        mMarkList = SettingManager.getInstance().getBookMarks(bookId);
        if (mMarkList != null && mMarkList.size() > 0) {
            Collections.reverse(mMarkList);
            mMarkAdapter.addAll(mMarkList);
        }
    }

    private void initPagerWidget() {
        // The widget must exist before text colours are set on it and before it is added to the
        // frame. Theme 5 gets the night text colours even in day mode.
        changeFactory();
        registerReceiver(receiver, intentFilter);
        if (5 == curTheme) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_night),
                    ContextCompat.getColor(mContext, R.color.chapter_title_night));
        }
        if (SharedPreferencesUtil.getInstance().getBoolean(AppConstant.ISNIGHT, false)) {
            // Night mode stored from an earlier session: the bars, status bar, text colours and
            // icons switch to their night forms.
            changeDayAndNight(true);
            mPageWidget.setTextColor(ContextCompat.getColor(ReadActivity.this, R.color.chapter_content_night),
                    ContextCompat.getColor(ReadActivity.this, R.color.chapter_title_night));
            mTvBookReadMode.setText(R.string.book_read_mode_day_manual_setting);
            Drawable drawable = ContextCompat.getDrawable(ReadActivity.this, R.drawable.ic_menu_mode_day_manual);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable settingsDrawable = ContextCompat.getDrawable(this, R.drawable.ic_menu_settings_normal_dark);
            settingsDrawable.setBounds(0, 0, settingsDrawable.getMinimumWidth(), settingsDrawable.getMinimumHeight());
            mTvBookReadSettings.setCompoundDrawables(null, settingsDrawable, null, null);
            Drawable tocDrawable = ContextCompat.getDrawable(this, R.drawable.ic_menu_toc_normal_dark);
            tocDrawable.setBounds(0, 0, tocDrawable.getMinimumWidth(), tocDrawable.getMinimumHeight());
            mTvBookReadToc.setCompoundDrawables(null, tocDrawable, null, null);
            mTvBookReadMode.setCompoundDrawables(null, drawable, null, null);
        }
        // removeAllViews keeps a single page widget in the frame.
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
    }

    private void changeFactory() {
        // FLIP_STYLE picks the widget class, and each new widget gets its own ReadListener. A
        // value outside 0 to 2 leaves mPageWidget unchanged.
        switch (SharedPreferencesUtil.getInstance().getInt(AppConstant.FLIP_STYLE, 0)) {
            case 0:
                mPageWidget = new PageWidget(this, bookId, mChapterList, new ReadListener());
                break;
            case 1:
                mPageWidget = new OverlappedWidget(this, bookId, mChapterList, new ReadListener());
                break;
            case 2:
                mPageWidget = new NoAimWidget(this, bookId, mChapterList, new ReadListener());
                break;
        }
    }

    /**
     * 阅读当前章节
     */
    public void readCurrentChapter() {
        // A cached chapter is shown directly. Otherwise the presenter fetches it by idIndex, with
        // true as the last argument, where ReadListener's prefetch passes false.
        if (CacheManager.getInstance().getChapterFile(bookId, currentChapter) != null) {
            showChapterRead(null, currentChapter);
        } else {
            mPresenter.getArticleContentRequest(MachineInfoUtil.getVersionCode(this), getString(R.string.app_ebook_code), bookId, "" + idIndex, currentChapter, true);

        }
    }

    /**
     * Every chapter that arrives, prefetched or not, goes through showChapterRead, which caches
     * it; only a result that comes while startRead is false moves the widget.
     */
    @Override
    public void returnArticleContentData(ArticleContentBean articleContent, int chapter) {
        showChapterRead(articleContent, chapter);
    }

    @Override
    public void returnBookDetailData(BookDetailBean data) {
        // The entry is removed and the fresh detail is added, so the collection holds the new data
        // for this book id.
        CollectionsManager.getInstance().remove(data.getBookId());
        CollectionsManager.getInstance().add(data);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }


    /**
     * Gate for showChapterRead: false lets the next chapter result move the widget, and true makes
     * later results only fill the cache. TOC taps, CHAPTERID opens and flip-style changes clear it
     * before they read.
     */
    private boolean startRead = false;

    /**
     * 章节加载完成后回调
     */
    public synchronized void showChapterRead(ArticleContentBean articleContent, int currentChapter) {
        // Content is null when the chapter came from the cache or belongs to a local book, so only
        // network results are written.
        if (articleContent != null) {
            CacheManager.getInstance().saveChapterFile(bookId, currentChapter, articleContent);
        }
        if (!startRead) {
            startRead = true;
            // The parameter shadows the field; assigning this.currentChapter records which chapter
            // the widget now shows.
            this.currentChapter = currentChapter;
            // The first display initialises the widget with the theme; once the widget is
            // prepared, it jumps to the chapter and applies the theme again.
            if (!mPageWidget.isPrepared) {
                mPageWidget.init(curTheme);
            } else {
                mPageWidget.jumpToChapter(this.currentChapter);
                mPageWidget.setTheme(curTheme);
            }
        }
    }

    /**
     * 隐藏阅读BAR
     */
    private synchronized void hideReadBar() {
        // Hides every bar and panel, including the shelf button and the download text. On KitKat
        // the translucent bar call also runs, and LOW_PROFILE dims the system bar icons instead of
        // removing them.
        gone(mTvDownloadProgress, mLlBookReadBottom, mLlBookReadTop, rlReadAaSet, rlReadMark, addShelf);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SetTranslucentBar();
        }
        hideStatusBar();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);//低调模式
    }

    private View decorView;

    /**
     * 显示阅读BAR
     */
    private synchronized void showReadBar() {
        // The add-to-shelf button appears only for books that are not in the collection.
        visible(mLlBookReadBottom, mLlBookReadTop);
        if (!CollectionsManager.getInstance().isCollected(bookId)) {
            addShelf.setVisibility(View.VISIBLE);
        }
        if (!show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
            }
        }
        showStatusBar();
        //Android 6.0+ 系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !getString(R.string.bar_write).equals("yes")) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置状态栏黑色字体
        } else {
            decorView.setSystemUiVisibility(// 布局内容延伸至状态栏，状态需要自己处理
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
    }

    private synchronized void toggleReadBar() {

        // The top bar's visibility decides the state, since every hide and show changes it
        // together with the bottom bar.
        if (isVisible(mLlBookReadTop)) {
            hideReadBar();
        } else {
            showReadBar();
        }
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        // The back button closes the TOC first, and only a later press leaves the screen.
        if (mTocListPopupWindow.isShowing()) {
            mTocListPopupWindow.dismiss();
        } else {
            finish();
        }
    }

    @OnClick(R.id.add_shelf)
    public void addShelf() {
        // Adds the current bean, which for a file-view intent is the one built from the file name,
        // and hides the button.
        CollectionsManager.getInstance().add(bookDetail);
        addShelf.setVisibility(View.GONE);
    }

    @OnClick(R.id.tvBookReadMode)
    public void onClickChangeMode() {
        gone(rlReadAaSet, rlReadMark);
        // Inverts the stored night flag. Passing -1 makes changedMode reload the saved theme
        // instead of taking a new one.
        changedMode(!SharedPreferencesUtil.getInstance().getBoolean(AppConstant.ISNIGHT, false), -1);
    }

    private void changedMode(boolean isNight, int themeMode) {
        changeDayAndNight(isNight);

        // Both the preference and AppCompat's default night mode are set, so activities created
        // later start in the same mode.
        SharedPreferencesUtil.getInstance().putBoolean(AppConstant.ISNIGHT, isNight);
        AppCompatDelegate.setDefaultNightMode(
                isNight ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        // A grid tap passes its position, which becomes curTheme; the mode button passes -1, and
        // the saved theme is read instead.
        if (themeMode >= 0) {
            // 手动设置主题
            curTheme = themeMode;
        } else {
            curTheme = SettingManager.getInstance().getReadTheme();
        }

        gvAdapter.select(curTheme);
        // In night mode the widget gets the night theme while curTheme keeps the day choice, so
        // switching back restores it.
        mPageWidget.setTheme(isNight ? ThemeManager.NIGHT : curTheme);
        // Theme 5 always uses the night text colours; every other theme follows the night flag.
        if (5 == curTheme) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_night),
                    ContextCompat.getColor(mContext, R.color.chapter_title_night));
        } else {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, isNight ? R.color.chapter_content_night : R.color.chapter_content_day),
                    ContextCompat.getColor(mContext, isNight ? R.color.chapter_title_night : R.color.chapter_title_day));
        }

        // Shows the day-mode string while night mode is on and the night-mode string in day mode,
        // with the icons chosen by bar_write as in initView.
        mTvBookReadMode.setText(getString(isNight ? R.string.book_read_mode_day_manual_setting : R.string.book_read_mode_night_manual_setting));
        Drawable modeDrawable;
        Drawable settingsDrawable;
        Drawable tocDrawable;
        if (!getString(R.string.bar_write).equals("no")) {
            modeDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_mode_day_manual : R.drawable.ic_menu_mode_night_normal_write);
            settingsDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_settings_normal_dark : R.drawable.ic_menu_settings_normal_write);
            tocDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_toc_normal_dark : R.drawable.ic_menu_toc_normal_write);
        } else {
            modeDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_mode_day_manual : R.drawable.ic_menu_mode_night_normal);
            settingsDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_settings_normal_dark : R.drawable.ic_menu_settings_normal);
            tocDrawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_toc_normal_dark : R.drawable.ic_menu_toc_normal);

        }
        modeDrawable.setBounds(0, 0, modeDrawable.getMinimumWidth(), modeDrawable.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null, modeDrawable, null, null);
        settingsDrawable.setBounds(0, 0, settingsDrawable.getMinimumWidth(), settingsDrawable.getMinimumHeight());
        mTvBookReadSettings.setCompoundDrawables(null, settingsDrawable, null, null);
        tocDrawable.setBounds(0, 0, tocDrawable.getMinimumWidth(), tocDrawable.getMinimumHeight());
        mTvBookReadToc.setCompoundDrawables(null, tocDrawable, null, null);
        // The root background comes from curTheme, the day theme, even in night mode; the widget
        // already got the night theme above.
        ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);
    }

    @OnClick(R.id.tvBookReadSettings)
    public void setting() {
        // The settings panel toggles only while the bottom bar is showing, and opening it closes
        // the bookmark panel, so at most one panel is open.
        if (isVisible(mLlBookReadBottom)) {
            if (isVisible(rlReadAaSet)) {
                gone(rlReadAaSet);
            } else {
                visible(rlReadAaSet);
                gone(rlReadMark);
            }
        }
    }

    @OnClick(R.id.tvBookMark)
    public void onClickMark() {
        if (isVisible(mLlBookReadBottom)) {
            if (isVisible(rlReadMark)) {
                gone(rlReadMark);
            } else {
                gone(rlReadAaSet);

                // The marks are reloaded each time the panel opens, so marks added or cleared
                // earlier are shown.
                updateMark();
                visible(rlReadMark);
            }
        }
    }

    @OnClick(R.id.tvBookReadToc)
    public void onClickToc() {
        gone(rlReadAaSet, rlReadMark);
        // setSelection and getListView come after show() because the popup's list exists only once
        // it is shown. The list scrolls to row currentChapter - 1, e.g. row 4 for chapter 5.
        if (!mTocListPopupWindow.isShowing()) {
            visible(mTvBookReadTocTitle);
            mTocListPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
            mTocListPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mTocListPopupWindow.show();
            mTocListPopupWindow.setSelection(currentChapter - 1);
            mTocListPopupWindow.getListView().setFastScrollEnabled(true);
        }
    }

    @OnClick(R.id.ivBrightnessMinus)
    public void brightnessMinus() {
        // Steps down by 2 on the 0 to 100 scale of seekbarLightness, and only when the level is
        // above 5, so the buttons never take it below 4. With auto brightness on, both buttons do
        // nothing.
        int progress = ScreenUtils.getScreenBrightness();
        if (progress > 5 && !SettingManager.getInstance().isAutoBrightness()) {
            seekbarLightness.setProgress(progress - 2);
            ScreenUtils.saveScreenBrightnessInt100(progress - 2, this);
        }
    }

    @OnClick(R.id.ivBrightnessPlus)
    public void brightnessPlus() {
        // Raises the level by 2 in both the bar and the system setting, unless auto brightness is
        // on.
        int progress = ScreenUtils.getScreenBrightness();
        if (!SettingManager.getInstance().isAutoBrightness()) {
            seekbarLightness.setProgress(progress + 2);
            ScreenUtils.saveScreenBrightnessInt100(progress + 2, this);
        }
    }

    @OnClick(R.id.tvFontsizeMinus)
    public void fontsizeMinus() {
        // One step is 1.7 dp. calcFontSize ignores steps outside 0 to 10, so a press at either end
        // does nothing.
        calcFontSize(seekbarFontSize.getProgress() - 1);
    }

    @OnClick(R.id.tvFontsizePlus)
    public void fontsizePlus() {
        calcFontSize(seekbarFontSize.getProgress() + 1);
    }

    @OnClick(R.id.tvClear)
    public void clearBookMark() {
        // Removes every mark for this book and redraws the list, which is then empty.
        SettingManager.getInstance().clearBookMarks(bookId);
        updateMark();
    }

    @OnClick(R.id.tvAddMark)
    public void addBookMark() {
        // getReadPos returns chapter, start and end in that order. The title is looked up only for
        // a chapter between 1 and the list size; otherwise it is left unset.
        int[] pos = mPageWidget.getReadPos();
        BookMark mark = new BookMark();
        mark.chapter = pos[0];
        mark.startPos = pos[1];
        mark.endPos = pos[2];
        if (mark.chapter >= 1 && mark.chapter <= mChapterList.size()) {
            mark.title = mChapterList.get(mark.chapter - 1).getTitle();
        }
        mark.desc = mPageWidget.getHeadLine();
        // addBookMark returns false when the mark already exists, and the list is refreshed only
        // when a mark was added.
        if (SettingManager.getInstance().addBookMark(bookId, mark)) {
            ToastUtils.showSingleToast("添加书签成功");
            updateMark();
        } else {
            ToastUtils.showSingleToast("书签已存在");
        }
    }

    @OnClick(R.id.fanJian)
    public void changeFanJian() {
        // Flips SIMPLECOMPLEX between 0 and 1 and restyles the button; the value is stored before
        // the widget's change() is called.
        if (SharedPreferencesUtil.getInstance().getInt(AppConstant.SIMPLECOMPLEX) == 0) {
            SharedPreferencesUtil.getInstance().putInt(AppConstant.SIMPLECOMPLEX, 1);
            mFanJian.setBackgroundResource(R.drawable.shape_setting);
            mFanJian.setTextColor(getResources().getColor(R.color.system_color));
        } else {
            SharedPreferencesUtil.getInstance().putInt(AppConstant.SIMPLECOMPLEX, 0);
            mFanJian.setBackgroundResource(R.drawable.shape_setting_write);
            mFanJian.setTextColor(getResources().getColor(R.color.white));
        }
        mPageWidget.change();
    }

    @OnClick(R.id.fangzhen)
    public void changeFangzhen() {
        // Style 0 is stored before changeFactory reads it to build the widget. The new widget
        // starts unprepared and startRead is cleared, so showChapterRead calls init and opens
        // currentChapter in it.
        SharedPreferencesUtil.getInstance().putInt(AppConstant.FLIP_STYLE, 0);
        mFangzhen.setBackgroundResource(R.drawable.shape_setting);
        mFangzhen.setTextColor(getResources().getColor(R.color.system_color));

        mHuadong.setBackgroundResource(R.drawable.shape_setting_write);
        mHuadong.setTextColor(getResources().getColor(R.color.white));
        mWu.setBackgroundResource(R.drawable.shape_setting_write);
        mWu.setTextColor(getResources().getColor(R.color.white));

        changeFactory();

        // The old widget leaves the frame, so only the new one is shown and drawn.
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
        startRead = false;
        mPageWidget.setPrepared(false);
        showChapterRead(null, currentChapter);
    }

    @OnClick(R.id.huadong)
    public void huadong() {
        // Same steps as changeFangzhen with style 1, which builds an OverlappedWidget.
        SharedPreferencesUtil.getInstance().putInt(AppConstant.FLIP_STYLE, 1);
        mFangzhen.setBackgroundResource(R.drawable.shape_setting_write);
        mFangzhen.setTextColor(getResources().getColor(R.color.white));

        mHuadong.setBackgroundResource(R.drawable.shape_setting);
        mHuadong.setTextColor(getResources().getColor(R.color.system_color));
        mWu.setBackgroundResource(R.drawable.shape_setting_write);
        mWu.setTextColor(getResources().getColor(R.color.white));

        changeFactory();
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
        startRead = false;
        mPageWidget.setPrepared(false);
        showChapterRead(null, currentChapter);
    }

    @OnClick(R.id.wu)
    public void wu() {
        // Same steps as changeFangzhen with style 2, which builds a NoAimWidget.
        SharedPreferencesUtil.getInstance().putInt(AppConstant.FLIP_STYLE, 2);
        mFangzhen.setBackgroundResource(R.drawable.shape_setting_write);
        mFangzhen.setTextColor(getResources().getColor(R.color.white));

        mHuadong.setBackgroundResource(R.drawable.shape_setting_write);
        mHuadong.setTextColor(getResources().getColor(R.color.white));
        mWu.setBackgroundResource(R.drawable.shape_setting);
        mWu.setTextColor(getResources().getColor(R.color.system_color));

        changeFactory();
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
        startRead = false;
        mPageWidget.setPrepared(false);
        showChapterRead(null, currentChapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress progress) {
        // Events for other books are ignored. The text shows only while the bottom bar is visible
        // and is hidden otherwise; bookId must be non-null for the comparison.
        if (bookId.equals(progress.bookId)) {
            if (isVisible(mLlBookReadBottom)) {
                visible(mTvDownloadProgress);
                mTvDownloadProgress.setText(progress.message);
            } else {
                gone(mTvDownloadProgress);
            }
        }
    }

    /**
     * 下载信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage message) {
        // A message that reports completion is left on screen for 2.5 seconds and then hidden.
        if (isVisible(mLlBookReadBottom) && bookId.equals(message.bookId)) {
            visible(mTvDownloadProgress);
            mTvDownloadProgress.setText(message.message);
            if (message.isComplete) {
                mTvDownloadProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gone(mTvDownloadProgress);
                    }
                }, 2500);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With volume flipping on, the volume keys are consumed on press so the system volume does
        // not change; the page turns in onKeyUp.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                toggleReadBar();
                return true;
            // Back closes, in order, the TOC, the settings panel and then the bars. With nothing
            // open, a book not in the collection finishes the screen, while a collected book falls
            // through to default and gets the normal back handling.
            case KeyEvent.KEYCODE_BACK:
                if (mTocListPopupWindow != null && mTocListPopupWindow.isShowing()) {
                    mTocListPopupWindow.dismiss();
                    gone(mTvBookReadTocTitle);
                    return true;
                }
                if (isVisible(rlReadAaSet)) {
                    gone(rlReadAaSet);
                    return true;
                }
                if (isVisible(mLlBookReadBottom)) {
                    hideReadBar();
                    return true;
                }
                if (!CollectionsManager.getInstance().isCollected(bookId)) {
                    finish();
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Reached through a break when volume flipping is off, so the key keeps its usual effect.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume down turns to the next page and volume up to the previous one, only when volume
        // flipping is enabled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    mPageWidget.nextPage();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    mPageWidget.prePage();
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells other screens to refresh the collection icon and list once reading ends.
        EventManager.refreshCollectionIcon();
        EventManager.refreshCollectionList();
        EventBus.getDefault().unregister(this);
        // Pairs with the registrations made in initView and initAASet.
        getContentResolver().unregisterContentObserver(brightnessObserver);
        if (adView != null)
            adView.destroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens if initPagerWidget did not run.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
        // Puts the system auto-brightness setting back to what it was when the screen opened.
        if (isAutoLightness) {
            ScreenUtils.startAutoBrightness(ReadActivity.this);
        } else {
            ScreenUtils.stopAutoBrightness(ReadActivity.this);
        }
    }

    /**
     * Passes the battery level and the clock to the page widget. ACTION_TIME_TICK arrives once a
     * minute, so the time updates each minute.
     */
    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPageWidget != null) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    mPageWidget.setBattery(100 - level);
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    mPageWidget.setTime(sdf.format(new Date()));
                }
            }
        }
    }

    private class ReadListener implements OnReadStateChangeListener {

        @Override
        public void onChapterChanged(int chapter) {
            LogUtils.i("onChapterChanged:" + chapter);
            currentChapter = chapter;
            mTocListAdapter.setCurrentChapter(currentChapter);
            // 加载前一节与后三节
            for (int i = chapter - 1; i <= chapter + 3; i++) {
                if (i > 0 && i <= mChapterList.size() && i != chapter) {
                    if (CacheManager.getInstance().getChapterFile(bookId, i) == null) {
                        Log.d("okhttpss2", "bookId: " + bookId + " ChapterId :" + bookDetail.getChapters().get(i - 1).getChapterId());
                        // Each prefetch passes false and returns through returnArticleContentData;
                        // because startRead is already true, it is only cached and does not move
                        // the widget.
                        mPresenter.getArticleContentRequest(MachineInfoUtil.getVersionCode(ReadActivity.this), getString(R.string.app_ebook_code), bookId, "" + bookDetail.getChapters().get(i - 1).getChapterId(), i, false);
                    }
                }
            }
        }

        @Override
        public void onPageChanged(int chapter, int page) {
            LogUtils.i("onPageChanged:" + chapter + "-" + page + "_" + adpage);
            // adpage starts at 1 and moves once, to the first chapter other than 1 that is shown.
            // Seeing chapter 1 at any point clears adpageMovable, and after that adpage never moves
            // again. Opening at chapter 1 therefore keeps the count anchored at 1.
            if (chapter == 1)
                adpageMovable = false;
            if (adpage == 1 && chapter != 1 && adpageMovable)
                adpage = chapter;
            // With adpage 3 and an adpage resource of 5, landing on page 1 of chapter 8 or 13
            // loads an interstitial, which the listener from initView shows once loaded. The
            // resource must parse as a non-zero integer.
            if (chapter != adpage && (chapter - adpage) % Integer.parseInt(getString(R.string.adpage)) == 0 && page == 1) {
                if (interstitialAd != null) {
                    try {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    } catch (Exception e) {

                    }

                }
            }
        }

        @Override
        public void onLoadChapterFailure(int chapter) {
            CacheManager.getInstance().getChapterFile(bookId, chapter);
        }

        /**
         * A tap in the middle of the page toggles the bars, and turning a page hides them.
         */
        @Override
        public void onCenterClick() {
            toggleReadBar();
        }

        @Override
        public void onFlip() {
            hideReadBar();
        }
    }

    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Both seek bars share this listener and are told apart by id. Only user drags act, so
         * setProgress calls from code do not feed back into the font size or the system
         * brightness.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == seekbarFontSize.getId()) {
                if (fromUser) {
                    calcFontSize(progress);
                }
            } else if (seekBar.getId() == seekbarLightness.getId()) {
                // Dragging is ignored while auto brightness is on, which also disables the bar.
                if (fromUser && !SettingManager.getInstance().isAutoBrightness()) {
                    ScreenUtils.saveScreenBrightnessInt100(progress, ReadActivity.this);

                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class SystemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Turning auto off also writes the current brightness back on the 0 to 255 scale, then
            // restyles the button as unselected; turning it on restyles it as selected.
            if (SettingManager.getInstance().isAutoBrightness()) {
                stopAutoLightness();
                ScreenUtils.saveScreenBrightnessInt255(ScreenUtils.getScreenBrightnessInt255(), AppUtils.getAppContext());
                cbAutoBrightness.setBackgroundResource(R.drawable.shape_setting_write);
                cbAutoBrightness.setTextColor(getResources().getColor(R.color.white));
            } else {
                startAutoLightness();
                cbAutoBrightness.setBackgroundResource(R.drawable.shape_setting);
                cbAutoBrightness.setTextColor(getResources().getColor(R.color.system_color));
            }
        }
    }

    /**
     * Saves the choice, switches the system to auto brightness and disables the bar so it cannot
     * be dragged.
     */
    private void startAutoLightness() {
        SettingManager.getInstance().saveAutoBrightness(true);
        ScreenUtils.startAutoBrightness(ReadActivity.this);
        seekbarLightness.setEnabled(false);
    }

    private void stopAutoLightness() {
        SettingManager.getInstance().saveAutoBrightness(false);
        ScreenUtils.stopAutoBrightness(ReadActivity.this);
        // Converts the 0 to 255 system value to the bar's 0 to 100 range: 128 becomes (int)(128 /
        // 255f * 100) = 50.
        seekbarLightness.setProgress((int) (ScreenUtils.getScreenBrightnessInt255() / 255f * 100));
        seekbarLightness.setEnabled(true);
    }

    private void calcFontSize(int progress) {
        // Accepts steps 0 to 10 only and sets the size to 12 dp plus 1.7 dp per step, so step 4
        // gives 18.8 dp, converted to pixels. It also moves the bar, so button presses update it.
        if (progress >= 0 && progress <= 10) {
            seekbarFontSize.setProgress(progress);
            mPageWidget.setFontSize(ScreenUtils.dpToPxInt(12 + progress * 1.7f));
        }
    }

    /**
     * The Handler is created with the activity, so onChange runs on that thread. Under manual
     * brightness the bar follows changes made outside the app; under auto brightness it is left
     * alone.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.d("okhttpplus2", "..." + ScreenUtils.getScreenBrightness());
            if (!ScreenUtils.isAutoBrightness(ReadActivity.this)) {
                if (seekbarLightness == null) {
                    return;
                }
                seekbarLightness.setProgress(ScreenUtils.getScreenBrightness());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The screen is kept on only while this screen is in the foreground.
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    }

    private void changeDayAndNight(boolean isNight) {
        if (isNight) {
            // On KitKat with show false, the base class's SetStatusBarColor is used; in every
            // other case, the window's own status bar colour is set.
            if (!show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                SetStatusBarColor(ContextCompat.getColor(this, R.color.darkcolor));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.darkcolor));//通知栏所需颜色
            }
            mLlBookReadTop.setBackgroundColor(getResources().getColor(R.color.darkcolor));
            mLlBookReadBottom.setBackgroundColor(getResources().getColor(R.color.darkcolor));
            mTvBookReadToc.setTextColor(getResources().getColor(R.color.darktextcolor));
            mTvBookReadSettings.setTextColor(getResources().getColor(R.color.darktextcolor));
            mTvBookReadMode.setTextColor(getResources().getColor(R.color.darktextcolor));
            mIvBack.setImageResource(R.drawable.icon_back_dark);
            tvBookMark.setImageResource(R.drawable.ic_menu_bookmark_dark);
        } else {
            if (!show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));//通知栏所需颜色
            }

            mLlBookReadTop.setBackgroundColor(getResources().getColor(R.color.free_status_bar));
            mLlBookReadBottom.setBackgroundColor(getResources().getColor(R.color.free_status_bar));
            mTvBookReadToc.setTextColor(getResources().getColor(R.color.black_text));
            mTvBookReadSettings.setTextColor(getResources().getColor(R.color.black_text));
            mTvBookReadMode.setTextColor(getResources().getColor(R.color.black_text));

            // Day icons follow bar_write as in initView; the night icons are the dark ones
            // whatever bar_write holds.
            if (!getString(R.string.bar_write).equals("no")) {
                mIvBack.setImageResource(R.drawable.btn_back_selector_write);
                tvBookMark.setImageResource(R.drawable.ic_menu_bookmark_write);
            } else {
                mIvBack.setImageResource(R.drawable.btn_back_selector);
                tvBookMark.setImageResource(R.drawable.ic_menu_bookmark);
            }
        }
    }
}
