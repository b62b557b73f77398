/*
 * RecyclerView adapter base that owns its item list and gives each row a view-binding holder.
 * Subclasses supply createViewBinding and bind. The base builds the holder, attaches the optional
 * click listener and passes each row's data and position to bind. The list methods change the
 * items and send RecyclerView the matching notification.
 */
package com.elrivia.oxygen.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, B extends ViewBinding> extends RecyclerView.Adapter<BaseViewHolder<B>> {
    protected Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    private OnItemClickListener<T, B> mListener;

    public interface OnItemClickListener<T, B extends ViewBinding> {
        void onItemClick(BaseViewHolder<B> holder, int position, T data);
    }

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    public abstract B createViewBinding(ViewGroup parent, int viewType);

    public abstract void bind(@NonNull BaseViewHolder<B> holder, T data, int position);

    @NonNull
    @Override
    public BaseViewHolder<B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(createViewBinding(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<B> holder, int position) {
        T data = mDataList.get(position);
        if (mListener != null) {
            // The position is read with getAdapterPosition at tap time and can differ from the
            // bound position after inserts; data is the item captured at bind time. A listener set
            // later reaches a row only when that row is bound again.
            holder.itemView.setOnClickListener(v -> mListener.onItemClick(holder, holder.getAdapterPosition(), data));
        }
        bind(holder, data, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the live list; changing it directly sends no notification.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener<T, B> listener) {
        this.mListener = listener;
    }

    public void addItem(T item) {
        mDataList.add(item);
        notifyItemInserted(mDataList.size() - 1);
    }

    public void addData(List<T> list) {
        if (list == null) return;
        int start = mDataList.size();
        mDataList.addAll(list);
        // For example, 3 existing items plus a list of 2 notify inserts at positions 3 and 4.
        notifyItemRangeInserted(start, list.size());
    }

    public void refreshAdapter(List<T> list) {
        mDataList.clear();
        // A null list simply empties the adapter.
        if (list != null) mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
