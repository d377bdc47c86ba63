/*
 * Holds the ordered items of a paged list, adding at the front or end and removing by equality,
 * while subclasses supply getLastId. setItems may store null, so every add method recreates the
 * list on demand, and size reports 0 whenever CollectsUtil reports the list empty.
 */
package com.bravolor.tool.ui.base.model;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 基础列表的Model
 */
public abstract class BaseListModel<E> {
	/**
	 * getItems returns this same list, so callers that change it change the model.
	 */
	private List<E> items = new ArrayList<E>();

	/**
	 * 上拉加载时添加数据的最顶部
	 * 
	 * @param item
	 *            内容
	 */
	public void addTop(E item) {
		if (item != null) {
			if (null == items) {
				items = new ArrayList<E>();
			}
			// Both branches give the same order; e.g. [b, c] plus a gives [a, b, c].
			if (size() == 0) {
				items.add(item);
			} else {
				items.add(0, item);
			}
		}
	}

	/**
	 * 上拉加载时添加数据的最顶部
	 * 
	 * @param itemLst
	 *            内容
	 */
	public void addTop(List<E> itemLst) {
		if (!CollectsUtil.isEmpty(itemLst)) {
			if (null == items) {
				items = new ArrayList<E>();
			}
			// The whole list goes in front, keeping its order: [c] plus [a, b] gives [a, b, c].
			if (size() == 0) {
				items.addAll(itemLst);
			} else {
				items.addAll(0, itemLst);
			}
		}
	}

	/**
	 * 下拉加载时添加数据的最后
	 */
	public void addLast(E item) {
		// Null items are ignored.
		if (item != null) {
			if (null == items) {
				items = new ArrayList<E>();
			}
			items.add(item);
		}
	}

	/**
	 * 下拉加载时添加数据的最后
	 */
	public void addLast(List<E> itemLst) {
		if (!CollectsUtil.isEmpty(itemLst)) {
			if (null == items) {
				items = new ArrayList<E>();
			}
			items.addAll(itemLst);
		}
	}

	/**
	 * 删除对象
	 */
	public void remove(E item) {
		if (CollectsUtil.isNotEmpty(items)) {
			// Removes only the first element equal to item.
			items.remove(item);
		}
	}

	/**
	 * 删除对象
	 */
	public void remove(List<E> itemLst) {
		if (CollectsUtil.isNotEmpty(items)) {
			// Removes every element equal to any element of itemLst.
			items.removeAll(itemLst);
		}
	}

	/**
	 * 返回对象的大小
	 * 
	 * @return: size
	 */
	public int size() {
		return CollectsUtil.isEmpty(items) ? 0 : items.size();
	}

	/**
	 * 是否为空。及size==0吧
	 */
	public boolean isEmpty() {
		return CollectsUtil.isEmpty(items);
	}

	/**
	 * 返回最后一个对象的id
	 */
	public abstract String getLastId();

	public List<E> getItems() {
		return items;
	}

	/**
	 * Stores the given reference as is; null is accepted.
	 */
	public void setItems(List<E> items) {
		this.items = items;
	}
}
