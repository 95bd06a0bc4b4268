// Stand-in for IRecyclerView's universal adapter CommonRecycleViewAdapter (library not served by
// any registry): a one-layout RecyclerView adapter over a data list, bound through convert().
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.bean.PageBean;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {
    protected Context mContext;
    protected int mLayoutId;
    /**
     * Kept by reference when the caller passes a list.
     */
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private final PageBean pageBean = new PageBean();
    private OnItemClickListener<T> mOnItemClickListener;

    public CommonRecycleViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mInflater = LayoutInflater.from(context);
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, mLayoutId);
    }

    /**
     * Inflates layoutId into a holder whose row reports clicks to the item click listener.
     */
    protected ViewHolderHelper createHolder(final ViewGroup parent, int layoutId) {
        View itemView = mInflater.inflate(layoutId, parent, false);
        final ViewHolderHelper holder = new ViewHolderHelper(itemView, layoutId);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getmPosition();
                if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getmPosition();
                if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        holder.updatePosition(position);
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public int getSize() {
        return mDatas.size();
    }

    /**
     * Every change rebinds all rows, so each row's position stays right.
     */
    public void addAll(List<T> elements) {
        mDatas.addAll(elements);
        notifyDataSetChanged();
    }

    /**
     * Safe when elements is the adapter's own list.
     */
    public void replaceAll(List<T> elements) {
        List<T> copy = new ArrayList<>(elements);
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
