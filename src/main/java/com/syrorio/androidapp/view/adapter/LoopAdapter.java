/*
 * Shows a list as an endless loop in a RecyclerView: nonempty data reports Integer.MAX_VALUE
 * items, and view types use the position modulo the real list size.
 */
package com.syrorio.androidapp.view.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class LoopAdapter<K, T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T> {

    List<K> datas = new ArrayList<K>();

    public void setDatas(List<K> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public int getItemRawCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Never divides by zero, because empty data reports no items; with 5 items, position 12
        // maps to 2.
        return getLoopItemViewType(position % getItemRawCount());
    }

    protected int getLoopItemViewType(int position) {
        return 0;
    }

    @Override
    public final void onBindViewHolder(T holder, int position) {
        onBindLoopViewHolder(holder, position);
    }

    /**
     * Receives the unwrapped position, so implementations reduce it with position %
     * getItemRawCount().
     */
    public abstract void onBindLoopViewHolder(T holder, int position);

    @Override
    public final int getItemCount() {
        int rawCount = getItemRawCount();
        return rawCount > 0 ? Integer.MAX_VALUE : 0;
    }


}
