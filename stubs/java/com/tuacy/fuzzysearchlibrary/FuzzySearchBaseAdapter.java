/*
 * Stand-in for the fuzzy-search module of tuacy (com.tuacy.fuzzysearchlibrary), which was never published:
 * only the members this app uses.
 */
package com.tuacy.fuzzysearchlibrary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter with header views above a list of items that {@link #getFilter()} narrows down
 * with the rule. The filter always starts from the full list given to the constructor; an empty text
 * brings back the whole list.
 */
public abstract class FuzzySearchBaseAdapter<ITEM extends IFuzzySearchItem, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Filterable {

    protected List<ITEM> mDataList;
    protected List<View> mHeaderViews = new ArrayList<>();

    private final IFuzzySearchRule mIFuzzySearchRule;
    private final List<ITEM> mBackupList;
    private Filter mFilter;

    public FuzzySearchBaseAdapter(IFuzzySearchRule rule) {
        this(rule, null);
    }

    public FuzzySearchBaseAdapter(IFuzzySearchRule rule, List<ITEM> dataList) {
        mIFuzzySearchRule = rule;
        mDataList = dataList == null ? new ArrayList<ITEM>() : dataList;
        mBackupList = new ArrayList<>(mDataList);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mDataList.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<ITEM> filtered = new ArrayList<>();
                    for (ITEM item : mBackupList) {
                        if (constraint == null || constraint.length() == 0
                                || mIFuzzySearchRule.accept(constraint, item.getSourceKey(), item.getFuzzyKey())) {
                            filtered.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = filtered;
                    results.count = filtered.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    mDataList = (List<ITEM>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }
}
