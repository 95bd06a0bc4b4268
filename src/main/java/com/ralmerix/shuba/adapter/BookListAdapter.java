/*
 * Shows book-city rows of two kinds in one list. getItemViewType maps showType "2" to TYPE_AD and
 * every other value to TYPE_BOOK, getLayoutId turns that type into a layout, and convert
 * dispatches on the holder's layout id. Book rows show the cover, name, author and description,
 * and a tap opens BookDetailActivity with the book's id. Ad rows request a new Facebook native ad
 * on each bind and fill their container only once it arrives.
 */
package com.ralmerix.shuba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.BookNewList;
import com.ralmerix.shuba.ui.activity.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城列表：showType 为 "2" 的一行是广告，其余是书
 */
public class BookListAdapter extends MultiItemRecycleViewAdapter<BookNewList.BookNewListChild> {
    /**
     * getLayoutId tests only TYPE_AD, so any other type value gets the book layout.
     */
    public static final int TYPE_BOOK = 0;
    public static final int TYPE_AD = 2;

    public BookListAdapter(Context context, List<BookNewList.BookNewListChild> data) {
        super(context, data, new MultiItemTypeSupport<BookNewList.BookNewListChild>() {
            @Override
            public int getLayoutId(int itemType) {
                if (itemType == TYPE_AD) {
                    return R.layout.adapter_ads;
                }
                return R.layout.adapter_book_city;
            }

            @Override
            public int getItemViewType(int position, BookNewList.BookNewListChild book) {
                // The constant comes first in equals, so a row with a null showType counts as a
                // book.
                return "2".equals(book.getShowType()) ? TYPE_AD : TYPE_BOOK;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holder, BookNewList.BookNewListChild book) {
        // Dispatch is by layout id, not by type, so these cases must match the layouts getLayoutId
        // returns; a holder with any other layout is left unbound.
        switch (holder.getLayoutId()) {
            case R.layout.adapter_book_city:
                showBook(holder, book);
                break;
            case R.layout.adapter_ads:
                showNativeAd(holder);
                break;
        }
    }

    private void showBook(ViewHolderHelper holder, final BookNewList.BookNewListChild book) {
        ImageLoaderUtils.display(mContext, holder.getView(R.id.book_cover), book.getBookIcon());
        holder.setText(R.id.book_name, book.getBookName());
        holder.setText(R.id.book_author, book.getBookAuthor());
        holder.setText(R.id.bookdesc, book.getBookDesc());
        // The listener captures this bind's book, so a recycled row opens the book it shows now.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startAction(mContext, book.getBookId());
            }
        });
    }

    /**
     * Each bind asks for a new native ad; without one the row keeps only its empty container.
     */
    private void showNativeAd(final ViewHolderHelper holder) {
        final LinearLayout container = holder.getView(R.id.banner_container);
        // Clears any ad a recycled row still holds, so the row stays empty until the new request
        // answers.
        container.removeAllViews();
        // NATIVEID is the placement id the request is made for.
        final NativeAd nativeAd = new NativeAd(mContext, AppConstant.NATIVEID);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                //没有广告时收起分隔线
                holder.getView(R.id.line1).setVisibility(View.GONE);
                holder.getView(R.id.line2).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The lines are shown again on success because an earlier failure may have hidden
                // them in this recycled holder.
                holder.getView(R.id.line1).setVisibility(View.VISIBLE);
                holder.getView(R.id.line2).setVisibility(View.VISIBLE);
                // The view is inflated without attaching and then added, so it takes the
                // container's layout params and is added exactly once.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.native_ad_layout, container, false);
                container.addView(adView);
                TextView title = adView.findViewById(R.id.native_ad_title);
                Button callToAction = adView.findViewById(R.id.native_ad_call_to_action);
                title.setText(nativeAd.getAdTitle());
                ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());
                ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBody());
                callToAction.setText(nativeAd.getAdCallToAction());
                // Only the title and the call-to-action button respond to clicks; the whole
                // container is registered for interaction.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(title);
                clickableViews.add(callToAction);
                nativeAd.registerViewForInteraction(container, clickableViews);
            }

            // These callbacks are required by AdListener and do nothing here.
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading is asynchronous; the listener is set first so that no callback is missed.
        nativeAd.loadAd();
    }
}
