/*
 * Backs an expandable list with a list of group items and a parallel list of child lists, where
 * child.get(i) holds the children of groups.get(i). Subclasses supply only the group and child
 * views, usually inflated with the shared inflater. Counts and lookups treat an empty outer or
 * inner list as having no items.
 */
package com.bravolor.tool.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;

import java.util.List;

public abstract class BaseExpendAdapter<T, E> extends BaseExpandableListAdapter {
    protected List<T> groups;
    protected List<List<E>> child;
    protected Context context;
    protected LayoutInflater inflater;

    public BaseExpendAdapter(Context context, List<T> group, List<List<E>> child) {
        this.child = child;
        this.groups = group;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves every field unset, so a subclass using this constructor must assign groups, child,
     * context and inflater itself before the list asks for counts or views.
     */
    public BaseExpendAdapter() {
    }

    @Override
    public abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    @Override
    public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    @Override
    public int getGroupCount() {
        return CollectsUtil.isEmpty(groups) ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires child to hold an inner list at every group position below getGroupCount,
        // because a nonempty child list is indexed directly by groupPosition.
        return CollectsUtil.isEmpty(child) ? 0 : CollectsUtil.isEmpty(child.get(groupPosition)) ? 0 : child.get(groupPosition).size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return CollectsUtil.isEmpty(groups) ? null : groups.get(groupPosition);
    }

    @Override
    public E getChild(int groupPosition, int childPosition) {
        return CollectsUtil.isEmpty(child) ? null : CollectsUtil.isEmpty(child.get(groupPosition)) ? null
                : child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come straight from positions, so they do not follow an item when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
