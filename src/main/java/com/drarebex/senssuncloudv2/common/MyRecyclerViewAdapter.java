/*
 * Base for RecyclerView adapters that holds the rows of type T and reports row taps to a single
 * listener. Subclasses still provide onCreateViewHolder and onBindViewHolder and read their rows
 * through getData(). setData swaps the whole list and redraws every row, and getItemCount follows
 * whichever list is set.
 */
package com.drarebex.senssuncloudv2.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the rows' data.
 */
public abstract class MyRecyclerViewAdapter<T, VH extends MyRecyclerViewAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Told which row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Starts empty so the count is 0 before setData. setData may store null, which getItemCount
     * treats as zero rows.
     */
    private List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MyRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // The caller's list is kept by reference. Later edits to it show on screen only after
        // another notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onViewAttachedToWindow(final VH holder) {
        super.onViewAttachedToWindow(holder);
        // The handler is set again on every attach, replacing the old one. The position is read at
        // tap time. getAdapterPosition gives NO_POSITION while a row is being removed or an update
        // is still waiting for layout, and such taps are dropped.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** A row inflated from its layout. */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(ViewGroup parent, int layoutId) {
            // attachToRoot is false: the parent is used only for layout params, because
            // RecyclerView adds the row view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
    }
}
