/*
 * Shows the user's books in a three-column grid and keeps it in step with CollectionsManager.
 * initView wires the tabs, the scan and batch buttons and the banner, registers with EventBus,
 * then draws the shelf and sends up to two requests: one for default books while the stored flag
 * is unset, one for new-chapter counts. Each presenter callback writes into CollectionsManager and
 * calls refresh, which redraws whichever shelf the shelf field names; EventBus events call refresh
 * too. The EventBus registration and the hand-made chapters presenter both end in onDestroyView.
 */
package com.ralmerix.shuba.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.BookDetailBean;
import com.ralmerix.shuba.bean.DefaultBookBean;
import com.ralmerix.shuba.bean.NewChapters;
import com.ralmerix.shuba.manager.CollectionsManager;
import com.ralmerix.shuba.manager.EventManager;
import com.ralmerix.shuba.manager.SharedPreferencesUtil;
import com.ralmerix.shuba.presenter.BookDefaultPresenter;
import com.ralmerix.shuba.presenter.ChaptersPresenter;
import com.ralmerix.shuba.presenter.contract.BookDefaultContract;
import com.ralmerix.shuba.presenter.contract.ChaptersContract;
import com.ralmerix.shuba.presenter.model.BookDefaultModel;
import com.ralmerix.shuba.presenter.model.ChaptersModel;
import com.ralmerix.shuba.ui.activity.BatchManagermentActivity;
import com.ralmerix.shuba.ui.activity.ScanLocalBookActivity;
import com.ralmerix.shuba.ui.base.BaseFragment;
import com.ralmerix.shuba.ui.read.ReadActivity;
import com.ralmerix.shuba.utils.MachineInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Bookshelf tab: the collected books (shelf 0) or the local .txt books (shelf 1). Default books
 * come on the first start, new chapters are asked for once a start and marked with a badge.
 */
public class BookShelfFragment extends BaseFragment<BookDefaultPresenter, BookDefaultModel>
        implements BookDefaultContract.View, ChaptersContract.View {

    /**
     * Host used to start other screens; a caller may set it before the view is built, otherwise
     * initView takes getActivity().
     */
    private Activity activity;
    /**
     * 0 shows the collected books, 1 the local books; MainActivity reads it on resume.
     */
    private int shelf = 0;
    private TextView tvCollect;
    private TextView tvLocal;
    private TextView tvEmpty;
    /**
     * Null until initView runs, and showBooks uses that as the sign that the views exist.
     */
    private CommonRecycleViewAdapter<BookDetailBean> shelfAdapter;
    /**
     * Unlike mPresenter, made here by hand in initPresenter, so it is also ended here in
     * onDestroyView.
     */
    private ChaptersPresenter chaptersPresenter;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getShelf() {
        return shelf;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_book_shelf;
    }

    @Override
    public void initPresenter() {
        // mPresenter handles the default books; the chapters presenter gets its context field and
        // view-model pair set directly.
        mPresenter.setVM(this, mModel);
        chaptersPresenter = new ChaptersPresenter();
        chaptersPresenter.mContext = getContext();
        chaptersPresenter.setVM(this, new ChaptersModel());
    }

    @Override
    public void initView() {
        if (activity == null) {
            activity = getActivity();
        }
        tvCollect = rootView.findViewById(R.id.tv_collect);
        tvLocal = rootView.findViewById(R.id.tv_local);
        tvEmpty = rootView.findViewById(R.id.tv_empty);
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyBook();
            }
        });
        tvLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyLocalBook();
            }
        });
        rootView.findViewById(R.id.iv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanLocalBookActivity.startActivity(activity, Environment.getExternalStorageDirectory().getPath());
            }
        });
        rootView.findViewById(R.id.iv_batch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, BatchManagermentActivity.class));
            }
        });

        RecyclerView irc = rootView.findViewById(R.id.irc);
        // Three books per row.
        irc.setLayoutManager(new GridLayoutManager(getContext(), 3));
        shelfAdapter = new CommonRecycleViewAdapter<BookDetailBean>(getContext(), R.layout.item_book_shelf) {
            @Override
            public void convert(ViewHolderHelper helper, final BookDetailBean book) {
                convertBook(helper, book);
            }
        };
        irc.setAdapter(shelfAdapter);
        // From here on, refresh events redraw the grid; onDestroyView unregisters, so each built
        // view holds one registration.
        EventBus.getDefault().register(this);
        initBanner();

        // Draws the shelf from what is stored now; the default-book and chapter callbacks redraw
        // again when their answers arrive.
        refresh();
        // Until the default books have been stored, every start asks for them.
        if (!SharedPreferencesUtil.getInstance().getBoolean(AppConstant.BOOK_DEFAULT, false)) {
            mPresenter.getDefaultBookRequest(MachineInfoUtil.getVersionCode(getContext()), getString(R.string.app_ebook_code));
        }
        requestNewChapters();
    }

    private void convertBook(ViewHolderHelper helper, final BookDetailBean book) {
        helper.setText(R.id.book_name, book.getBookName());
        ImageView cover = helper.getView(R.id.book_cover);
        // Local books have no icon to load, so they get the fixed local cover.
        if (book.isLocal()) {
            cover.setImageResource(R.drawable.shelf_cover_local);
        } else {
            ImageLoaderUtils.display(getContext(), cover, book.getBookIcon());
        }
        // A stored count of "3" shows the badge reading 3; a null count gives 0 and hides the
        // badge.
        int newChapters = newChapters(book);
        helper.setVisible(R.id.new_chapters, newChapters > 0);
        helper.setText(R.id.new_chapters, getString(R.string.shelf_new_chapters, newChapters));
        // Tapping a cover opens the reader on that book.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadActivity.startActivity(activity, book);
            }
        });
    }

    /**
     * The count is kept as a string; null stands for no new chapters.
     */
    private static int newChapters(BookDetailBean book) {
        return book.getShowNewChapters() == null ? 0 : Integer.parseInt(book.getShowNewChapters());
    }

    /**
     * The banner goes through the ad service and shows only once an ad has loaded.
     */
    private void initBanner() {
        final LinearLayout adContainer = rootView.findViewById(R.id.banner_container);
        AdView adView = new AdView(getContext());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AppConstant.GOOGLE_BANNERID_BOOKSELF);
        // The view is added at once, but whether the container shows is left to the load callbacks
        // below; until one fires, its visibility is whatever the layout gives it.
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adContainer.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the collected books.
     */
    public void notifyBook() {
        // shelf is set before showBooks, so the choice survives even when showBooks returns early
        // because the views aren't built yet.
        shelf = 0;
        showBooks(false);
    }

    /**
     * Shows the local books.
     */
    public void notifyLocalBook() {
        shelf = 1;
        showBooks(true);
    }

    /**
     * Reloads the shown shelf from CollectionsManager. Before the views exist (MainActivity may
     * resume first) only shelf is kept.
     */
    private void showBooks(boolean local) {
        if (shelfAdapter == null) {
            return;
        }
        List<BookDetailBean> books = new ArrayList<>();
        // The whole sorted collection is filtered by isLocal; e.g. with two online books and one
        // .txt book, shelf 0 shows two and shelf 1 shows one, each in sorted order.
        List<BookDetailBean> all = CollectionsManager.getInstance().getCollectionListBySort();
        // A null collection is drawn as an empty shelf with its empty message.
        if (all != null) {
            for (BookDetailBean book : all) {
                if (book.isLocal() == local) {
                    books.add(book);
                }
            }
        }
        shelfAdapter.replaceAll(books);
        // The tab states always follow the shelf just drawn.
        tvCollect.setSelected(!local);
        tvLocal.setSelected(local);
        tvEmpty.setText(local ? R.string.shelf_local_empty : R.string.shelf_empty);
        tvEmpty.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the collected books' ids and chapter counts, e.g. [{"bookId":"12","chapters":30}].
     */
    private void requestNewChapters() {
        // Unlike showBooks this reads the unsorted list; order doesn't matter for the request.
        List<BookDetailBean> all = CollectionsManager.getInstance().getCollectionList();
        if (all == null) {
            return;
        }
        List<Map<String, Object>> body = new ArrayList<>();
        for (BookDetailBean book : all) {
            // Local books and books whose chapter list isn't loaded are left out; the chapter
            // count sent is the size of the stored list.
            if (!book.isLocal() && book.getChapters() != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("bookId", book.getBookId());
                item.put("chapters", book.getChapters().size());
                body.add(item);
            }
        }
        // No request at all when nothing qualifies, so an empty or local-only shelf sends nothing.
        if (body.isEmpty()) {
            return;
        }
        // LinkedHashMap keeps bookId before chapters in each JSON object.
        chaptersPresenter.chaptersRequest(RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body)));
    }

    @Override
    public void returnDefaultBookData(DefaultBookBean defaultBookBean) {
        // add skips books already on the shelf.
        for (BookDetailBean book : defaultBookBean.getBookList()) {
            CollectionsManager.getInstance().add(book);
        }
        // The flag is written only after the books are added, so a start whose request never
        // answers asks again next time.
        SharedPreferencesUtil.getInstance().putBoolean(AppConstant.BOOK_DEFAULT, true);
        refresh();
    }

    /**
     * Books the answer names get their new-chapter count stored, which shows the badge.
     */
    @Override
    public void returnChaptersData(NewChapters chapters) {
        // A missing answer or list leaves every badge as it was.
        if (chapters == null || chapters.getBookList() == null) {
            return;
        }
        // This local list, not the shelf field, is what gets searched here.
        List<BookDetailBean> shelf = CollectionsManager.getInstance().getCollectionList();
        for (NewChapters.Book item : chapters.getBookList()) {
            // Each answered book is matched by id against the stored books; the break stops at the
            // first match.
            for (BookDetailBean book : shelf) {
                if (book.getBookId().equals(item.getBookId())) {
                    // Stored again, so the badge stays until the reader refreshes the book.
                    book.setShowNewChapters(item.getShowNewChapters());
                    // Removing by id before adding lets add store the changed book rather than
                    // skip it as already present.
                    CollectionsManager.getInstance().remove(book.getBookId());
                    CollectionsManager.getInstance().add(book);
                    break;
                }
            }
        }
        // One redraw after all matches, not one per book.
        refresh();
    }

    /**
     * Redraws the shelf last chosen, so callbacks and events never switch tabs.
     */
    private void refresh() {
        if (shelf == 0) {
            notifyBook();
        } else {
            notifyLocalBook();
        }
    }

    /**
     * The reader posts these on leaving (shelf changes, recent reading time, badges).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCollectionList(EventManager.RefreshCollectionList event) {
        refresh();
    }

    /**
     * Both events redraw the same way; MAIN thread mode is needed because refresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCollectionIcon(EventManager.RefreshCollectionIcon event) {
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Unregistering as the views go keeps late events from redrawing a torn-down grid; the
        // chapters presenter is ended here since this class made it.
        EventBus.getDefault().unregister(this);
        chaptersPresenter.onDestroy();
        super.onDestroyView();
    }

    /**
     * Loading and error callbacks do nothing, so a failed request just leaves the shelf as drawn.
     */
    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }
}
