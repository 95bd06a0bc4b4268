// Stand-in for IRecyclerView's LoadMoreFooterView (library not served by any registry): the list
// footer showing the load-more state, built in code.
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadMoreFooterView extends LinearLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status mStatus;
    private ProgressBar mProgress;
    private TextView mText;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgress);
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mText.setPadding(pad, pad, pad, pad);
        addView(mText);
        setStatus(Status.GONE);
    }

    /**
     * GONE hides the content, so the footer takes no height.
     */
    public void setStatus(Status status) {
        mStatus = status;
        mProgress.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
        mText.setVisibility(status == Status.GONE ? View.GONE : View.VISIBLE);
        switch (status) {
            case LOADING:
                mText.setText("正在加载...");
                break;
            case ERROR:
                mText.setText("加载失败");
                break;
            case THE_END:
                mText.setText("没有更多了");
                break;
            default:
                mText.setText("");
                break;
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * A new page may be asked for when idle or after a failure, not while loading or at the end.
     */
    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
