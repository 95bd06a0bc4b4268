/*
 * Shows one book's details and lets the user read it, open its catalogue, add it to or remove it
 * from the shelf, and download its chapters, with a banner ad at the bottom. initView sets up the
 * ad, the toolbar and the folding description, registers with EventBus, and then asks the
 * presenter for the detail, which comes back through returnBookDetailData and is kept in
 * mBookDetail. The four bound click handlers return early until mBookDetail is set. Download
 * progress and completion arrive as EventBus events on the main thread and are filtered by book
 * id. A completed download is recorded in preferences under the book id and also puts the book on
 * the shelf.
 */
package com.ralmerix.shuba.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.bean.support.DownloadMessage;
import com.ralmerix.shuba.bean.support.DownloadProgress;
import com.ralmerix.shuba.bean.support.DownloadQueue;
import com.ralmerix.shuba.manager.CollectionsManager;
import com.ralmerix.shuba.presenter.BookDetailPresenter;
import com.ralmerix.shuba.presenter.contract.BookDetailContract;
import com.ralmerix.shuba.presenter.model.BookDetailModel;
import com.ralmerix.shuba.service.DownloadBookService;
import com.ralmerix.shuba.ui.base.BaseActivity;
import com.ralmerix.shuba.ui.read.ReadActivity;
import com.ralmerix.shuba.utils.MachineInfoUtil;
import com.ralmerix.shuba.utils.PreferencesWrapper;
import com.ralmerix.shuba.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends BaseActivity<BookDetailPresenter, BookDetailModel> implements BookDetailContract.View {
    /**
     * Extra key written by startAction; initView reads the same "bookId" literal back.
     */
    private static final String BOOK_ID = "bookId";

    @Bind(R.id.book_cover) ImageView mBookCover;
    @Bind(R.id.book_author) TextView mBookAuthor;
    @Bind(R.id.book_name) TextView mBookName;
    @Bind(R.id.book_words ) TextView mBookWords;
    @Bind(R.id.book_desc) TextView mBookDesc;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.down_or_up) ImageView mDownOrUp;
    @Bind(R.id.chapter) TextView chapter;
    @Bind(R.id.add_shelf) TextView addShelf;
    @Bind(R.id.download) TextView downLoad;
    @Bind(R.id.tvDownloadProgress) TextView tvDownloadProgress;
    @Bind(R.id.chapter_click) RelativeLayout chapterClick;
    @Bind(R.id.is_serialize) TextView mIsSerialise;
    @Bind(R.id.time) TextView mTime;
    @Bind(R.id.banner_container) LinearLayout adContainer;
    /**
     * Created in initView and destroyed in onDestroy.
     */
    private AdView adView;

    /**
     * Stays null until returnBookDetailData runs, and the click handlers and downloadMessage check
     * for that.
     */
    BookDetailBean mBookDetail;
    /**
     * Taken from the launching intent. It is matched against the book id of each download event
     * and is the preferences key that marks a finished download.
     */
    private String mBookId;
    /**
     * Set to false when the user stops a download, so a completion event that arrives afterwards
     * is not recorded; starting a download sets it back to true.
     */
    private boolean isDownload = true;
    PreferencesWrapper preferencesWrapper;

    public static void startAction(Context context, String bookId){
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(BOOK_ID, bookId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    /**
     * Gives the presenter this activity as its view together with mModel, so its replies reach the
     * BookDetailContract.View methods below.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.addView(adView);

        //加载banner
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("okhttpddd", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("okhttpddd", "onError " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.d("okhttpddd", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("okhttpddd", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.d("okhttpddd", "onAdClosed");
            }
        });
        adView.loadAd(new AdRequest.Builder().build());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from Lollipop (API 21) on; older versions
                // close with a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // Any value of the bar_write string other than exactly "no" selects the write variant of
        // the back icon.
        if (!getString(R.string.bar_write).equals("no")) {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector_write);
        } else {
            toolbar.setNavigationIcon(R.drawable.btn_back_selector);
        }

        // Tapping the arrow unfolds the description to at most 30 lines and hides the arrow, and
        // nothing folds it back again.
        mDownOrUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownOrUp.setVisibility(View.GONE);
                mBookDesc.setMaxLines(30);
            }
        });
        // The subscriber is registered here for the download events below, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The id is read before the request because it is both the request argument and the key
        // checked just below.
        mBookId = getIntent().getStringExtra("bookId");
        // Sends the app's version code and the app_ebook_code resource with the book id; the
        // result comes back through returnBookDetailData.
        mPresenter.getBookDetailRequest(MachineInfoUtil.getVersionCode(this),
                getString(R.string.app_ebook_code), mBookId);

        preferencesWrapper = new PreferencesWrapper(this);
        // A true flag left by an earlier completed download labels the button as already
        // downloaded before the detail has even arrived.
        if(preferencesWrapper.getBooleanValue(mBookId, false))
            downLoad.setText(getString(R.string.hasDownload));
    }

    @Override
    public void returnBookDetailData(BookDetailBean bookDetailBean) {
        mBookDetail = bookDetailBean;
        ImageLoaderUtils.display(mContext, mBookCover, bookDetailBean.getBookIcon());
        mBookAuthor.setText(bookDetailBean.getBookAuthor()+ " / " + bookDetailBean.getBookType());
        mBookName.setText(bookDetailBean.getBookName());
        // Divided as a float, so the fraction stays. For example, 123456 / 10000 gives 12.3456.
        float tenThousands = Integer.parseInt(bookDetailBean.getBookWords())/10000f;
        // The number is printed with the float's default formatting and followed by the
        // ten_thousand unit, so 50000 words shows as "5.0". A word count that is not an integer
        // makes parseInt throw.
        mBookWords.setText(tenThousands + getString(R.string.ten_thousand));
        mBookDesc.setText(bookDetailBean.getBookDesc());

        // Only the exact value "0" selects the serial branch. A null or empty value, or any other
        // value, shows the book as finished and hides the update time.
        if (bookDetailBean.getIsSerialize() != null && !bookDetailBean.getIsSerialize().equals("")
                && bookDetailBean.getIsSerialize().equals("0")) {
            mIsSerialise.setText(getString(R.string.serial));
            mTime.setText(getString(R.string.updateTime) + bookDetailBean.getUpdateTime());
            // The chapter count is the size of the chapters list, passed as a string into the
            // format's placeholder.
            chapter.setText(String.format(getString(R.string.serial_to), "" + bookDetailBean.getChapters().size()));
        } else {
            mIsSerialise.setText(getString(R.string.over));
            mTime.setVisibility(View.GONE);
            chapter.setText(String.format(getString(R.string.over_all), "" + bookDetailBean.getChapters().size()));
        }

        // The line count is only known once the text is measured, so it is measured here at the
        // width it is shown at (the screen's); unmeasured it would be 0 and never fold.
        mBookDesc.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), 0);
        int lineCount = mBookDesc.getLineCount();
        String foldedDesc = null;
        // A description longer than three lines is cut to three with an ellipsis, and the arrow
        // that unfolds it in initView is shown; a shorter one leaves the arrow as the layout sets
        // it. foldedDesc is used only in the log line below.
        if (lineCount > 3) {
            mBookDesc.setMaxLines(3);
            mBookDesc.setEllipsize(TextUtils.TruncateAt.END);
            mDownOrUp.setVisibility(View.VISIBLE);
            foldedDesc = mBookDesc.getText().toString();
        }

        // Runs after mBookDetail is assigned, because refreshCollectionIcon reads the book id from
        // it.
        refreshCollectionIcon();

        Log.d("okhttp", " author: " + bookDetailBean.getBookAuthor() +
                " Desc: " + bookDetailBean.getBookDesc() +
                " author: " + bookDetailBean.getBookIcon() +
                " name: " + bookDetailBean.getBookName() +
                " words: " + bookDetailBean.getBookWords() +
                " d:" + foldedDesc +
                " chapter: " + (bookDetailBean.getChapters().isEmpty() ? null : bookDetailBean.getChapters().get(0).getTitle()));

    }

    @OnClick(R.id.read)
    public void onClickRead(){
        if(mBookDetail == null)
            return;
        ReadActivity.startActivity(this, mBookDetail);
    }

    @OnClick(R.id.chapter_click)
    public void onChapterClick(){
        if (mBookDetail == null)
            return;
        BookCatalogActivity.startAction(this, mBookDetail);
    }

    @OnClick(R.id.add_shelf)
    public void onClickAddShelf(){
        // Acts as a toggle: a book already in CollectionsManager is removed and the label offers
        // adding again; otherwise the book is added and the label shows that it has been added.
        if(mBookDetail == null)
            return;
        if (CollectionsManager.getInstance().isCollected(mBookDetail.getBookId())) {
            CollectionsManager.getInstance().remove(mBookDetail.getBookId());
            ToastUtils.showToast(String.format(getString(R.string.book_detail_has_remove_the_book_shelf)
                    , mBookDetail.getBookName()));
            initCollection(true);
        } else {
            CollectionsManager.getInstance().add(mBookDetail);
            ToastUtils.showToast(String.format(getString(R.string.book_detail_has_joined_the_book_shelf)
                    , mBookDetail.getBookName()));
            initCollection(false);
        }
    }

    /**
     * isRemove true means the book is not on the shelf, so the label invites adding it; false
     * shows it as already added.
     */
    private void initCollection(boolean isRemove){
        if(isRemove) {
            addShelf.setText(getString(R.string.add_shelf_no_add));
        } else {
            addShelf.setText(getString(R.string.has_add));
        }
    }

    private void refreshCollectionIcon(){
        // With no book id the shelf label is left as the layout sets it.
        if(mBookDetail.getBookId() == null)
            return;
        if (CollectionsManager.getInstance().isCollected(mBookDetail.getBookId())){
            initCollection(false);
        } else {
            initCollection(true);
        }
    }

    @OnClick(R.id.download)
    public void downloadBook() {
        if(mBookDetail == null)
            return;
        // The button's own text is the state. While it reads stop_download a download is running,
        // so this click cancels it and restores the download label.
        if (downLoad.getText().equals(getString(R.string.stop_download))) {
            isDownload = false;
            DownloadBookService.cancel();
            downLoad.setText(getString(R.string.download));
        } else {
            isDownload = true;
            downLoad.setText(getString(R.string.stop_download));
            DownloadBookService.start();
            // The queue covers chapters 1 through the list size, so a 120-chapter book posts
            // bookId, its chapters, 1 and 120.
            DownloadBookService.post(
                    new DownloadQueue(mBookDetail.getBookId(),
                            mBookDetail.getChapters(), 1, mBookDetail.getChapters().size()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress downloadProgress){
        // Progress of other books is ignored.
        if(!downloadProgress.bookId.equals(mBookId))
            return;
        // The progress text stays hidden until the first progress event for this book arrives, and
        // then shows each message as it comes.
        if(tvDownloadProgress.getVisibility() == View.GONE){
            tvDownloadProgress.setVisibility(View.VISIBLE);
        }
        tvDownloadProgress.setText(downloadProgress.message);
    }

    /**
     * 监听下载过程看是否完成
     * @param downloadMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage downloadMessage){
        // Only this book's download counts, and only once its detail is here to be shelved.
        if(!downloadMessage.bookId.equals(mBookId) || mBookDetail == null)
            return;
        // Any matching message reveals the progress view, but only a completion seen while
        // isDownload is still true goes on to change anything else.
        if (tvDownloadProgress.getVisibility() == View.GONE){
            tvDownloadProgress.setVisibility(View.VISIBLE);
        }
        if(downloadMessage.isComplete && isDownload) {
            // The flag is committed before it is read back at the check below, so that check finds
            // true and the download label, shelf entry, toast and shelf label all follow.
            preferencesWrapper.setBooleanValue(mBookId, true);
            preferencesWrapper.commit();
            tvDownloadProgress.setText(downloadMessage.message);
            tvDownloadProgress.setVisibility(View.GONE);
            if(preferencesWrapper.getBooleanValue(mBookId, false)) {
                downLoad.setText(getString(R.string.hasDownload));
                CollectionsManager.getInstance().add(mBookDetail);

                ToastUtils.showToast(String.format(getString(R.string.book_detail_has_joined_the_book_shelf)
                        , mBookDetail.getBookName()));
                initCollection(false);
            }
        }
    }

    /**
     * Unregistering matches the registration made in initView; the default bus would otherwise
     * keep this destroyed activity as a subscriber.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adView.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This and the two view callbacks after it are empty, so errors and loading states from the
     * presenter change nothing on screen.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }
}
