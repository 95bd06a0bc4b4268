/*
 * Binds a mixed list of search results where each entry is either a book row or a native ad row,
 * choosing the layout from the entry's book type. Book rows fill cover, name, author, description
 * and type text, and open the book detail screen on tap. Ad rows start a Facebook native ad load
 * and, when it arrives, inflate an ad view into the row's container. The public adShown flag is
 * shared by every ad row of one adapter, so after the first ad is filled, later ad rows neither
 * load nor fill an ad.
 */
package com.ralmerix.shuba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.ralmerix.shuba.R;
import com.ralmerix.shuba.app.AppConstant;
import com.ralmerix.shuba.bean.SearchBean;
import com.ralmerix.shuba.ui.activity.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchBooksAdapter extends MultiItemRecycleViewAdapter<SearchBean.BookList> {
    /**
     * View-type codes returned by getItemViewType; getLayoutId maps TYPE_AD to the ad layout and
     * any other type to the book layout.
     */
    public static final int TYPE_BOOK = 0;
    public static final int TYPE_AD = 2;

    public SearchBooksAdapter(Context context, List<SearchBean.BookList> data) {
        super(context, data, new MultiItemTypeSupport<SearchBean.BookList>() {
            @Override
            public int getLayoutId(int itemType) {
                if (itemType == TYPE_AD) {
                    return R.layout.adapter_ads;
                }
                return R.layout.adapter_search_books;

            }

            @Override
            public int getItemViewType(int position, SearchBean.BookList bookList) {
                // An entry whose book type is "0" becomes an ad row; for example types "0", "3",
                // "0" give TYPE_AD, TYPE_BOOK, TYPE_AD.
                if (bookList.getBookType().equals("0")) { //展示广告
                    return TYPE_AD;

                } else {
                    return TYPE_BOOK;
                }

            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holder, final SearchBean.BookList bookList) {
        // Dispatches on the layout id, not the view type; this works because each of the two types
        // maps to its own layout.
        switch (holder.getLayoutId()) {
            case R.layout.adapter_search_books: {
                searchBook(holder, bookList);
                break;
            }
            case R.layout.adapter_ads: {
                showNativeAd(holder);
                break;
            }
        }
    }

    /**
     * Set to true only after an ad has been inflated and registered; it is never reset in this
     * class, so it stays true for the adapter's lifetime.
     */
    public boolean adShown = false;

    /**
     * Fills a book row from one SearchBean.BookList and wires its tap to the detail screen.
     */
    private void searchBook(final ViewHolderHelper holder, final SearchBean.BookList bookList) {
        final ImageView cover = holder.getView(R.id.book_cover);
        final TextView name = holder.getView(R.id.book_name);
        final TextView author = holder.getView(R.id.book_author);
        final TextView bookDesc = holder.getView(R.id.bookdesc);
        final TextView bookType = holder.getView(R.id.book_type);
        // Visibility is set explicitly on every bind, so a recycled holder always shows the book
        // views and hides the ad media and call-to-action views in this layout.
        holder.getView(R.id.short_line).setVisibility(View.VISIBLE);
        bookType.setVisibility(View.VISIBLE);
        author.setVisibility(View.VISIBLE);
        holder.getView(R.id.native_ad_media).setVisibility(View.GONE);
        cover.setVisibility(View.VISIBLE);
        holder.getView(R.id.native_ad_call_to_action).setVisibility(View.GONE);

        // The cover is loaded from the book's icon URL through ImageLoaderUtils; the text fields
        // take the bean's values as they are.
        ImageLoaderUtils.display(mContext, cover, bookList.getBookIcon());
        name.setText(bookList.getBookName());
        author.setText(bookList.getBookAuthor());
        bookDesc.setText(bookList.getBookDesc());
        bookType.setText(bookList.getBookType());

        // The whole row (fm_audio) opens BookDetailActivity with this row's book id, captured by
        // the final parameter.
        holder.setOnClickListener(R.id.fm_audio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startAction(mContext, bookList.getBookId());
            }
        });
    }

    /**
     * Starts an ad load for one ad row; the listener fills the row's views when the load succeeds.
     */
    private void showNativeAd(final ViewHolderHelper holder) {
        // A new NativeAd is built on every bind with the placement id from AppConstant.NATIVEID.
        final NativeAd nativeAd = new NativeAd(mContext, AppConstant.NATIVEID);

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                //加载广告失败时
                holder.getView(R.id.line1).setVisibility(View.GONE);
                // On a failed load both divider lines of the row are hidden, leaving the row
                // without visible separators.
                holder.getView(R.id.line2).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Checked again at load time because several ad rows may have started loads before
                // the first one finished.
                if (adShown) {
                    return;
                }

                if (nativeAd != null) {
                    // Detaches the ad from any view it was registered with before it is registered
                    // with this row's container.
                    nativeAd.unregisterView();
                }
                holder.getView(R.id.line1).setVisibility(View.VISIBLE);
                holder.getView(R.id.line2).setVisibility(View.VISIBLE);

                nativeAdContainer = holder.getView(R.id.banner_container);

                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Inflated with attachToRoot false so the container's layout params apply, then
                // added to the container by hand.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);


                // 为展示创建本机广告视图
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // 将数据设置到位
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // 下载和显示图像
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                // The media view draws the ad's main image or video from the NativeAd itself.
                nativeAdMedia.setNativeAd(nativeAd);

                // 将选择加到容器中
                LinearLayout adChoicesContainer = holder.getView(R.id.ad_choices_container);
                // The AdChoices view goes into its own container in the row, not into the inflated
                // ad view.
                AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // 注册可点击的广告视图
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button respond to taps; the other ad views
                // are passive.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

                adShown = true;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //显示广告时被调用展示
            }
        });
        // Skips the network load when an ad has already been shown, so ad rows bound later remain
        // empty.
        if (!adShown) {
            nativeAd.loadAd();
        }
    }

    /**
     * Holds the container and inflated view of the most recent successful load; each load
     * overwrites them.
     */
    private LinearLayout nativeAdContainer;

    private LinearLayout adView;
}
