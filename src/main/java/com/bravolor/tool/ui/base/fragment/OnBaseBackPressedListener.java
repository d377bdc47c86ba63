/*
 * A back-key callback base that holds the FragmentActivity it acts on; subclasses decide in doBack
 * what the back key does.
 */
package com.bravolor.tool.ui.base.fragment;

import android.support.v4.app.FragmentActivity;

/**
 * @description: 返回键回调的基类
 */
public abstract class OnBaseBackPressedListener implements OnBackPressedListener {

	protected final FragmentActivity activity;

	public OnBaseBackPressedListener(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public abstract void doBack();
}
