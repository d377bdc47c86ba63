/*
 * A list-backed adapter base: subclasses build each row in getView, and the count and item lookups
 * treat a null or empty list as having no rows.
 */
package com.bravolor.tool.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;

import java.util.List;

public abstract class BaseArrayAdapter<T> extends BaseAdapter {
    protected List<T> datas;
    protected Context context;
    protected LayoutInflater inflater;

    public BaseArrayAdapter(Context context, List<T> datas) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference and does not notify observers, so the list view refreshes only when
     * notifyDataSetChanged is called.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return CollectsUtil.isEmpty(datas) ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return CollectsUtil.isEmpty(datas) ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the data changes.
        return position;
    }
}
