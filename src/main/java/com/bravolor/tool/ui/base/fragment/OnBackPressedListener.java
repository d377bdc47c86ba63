/*
 * Single-method callback run on a back key press through doBack.
 */
package com.bravolor.tool.ui.base.fragment;

/**
 * @description: 按返回键的回调事件
 */
public interface OnBackPressedListener {
	void doBack();
}
