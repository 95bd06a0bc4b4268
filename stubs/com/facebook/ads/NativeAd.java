// Stand-in for Facebook Audience Network's NativeAd (ad service not rebuilt): loads report "no
// fill" to its listener, so it never has content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private final Context mContext;
    private final String mPlacementId;
    private AdListener mAdListener;

    /**
     * An ad image; the stand-in never has one.
     */
    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Nothing is loaded: the listener hears onError(this, AdError.NO_FILL) on the main thread.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void unregisterView() {
    }

    /**
     * The views are ignored, unlike the library, which wires them to report clicks and
     * impressions; so onAdClicked and onLoggingImpression are never called here.
     */
    public void registerViewForInteraction(View view, List<View> clickViews) {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    /**
     * No image is ever loaded, so the view is left as it is.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
