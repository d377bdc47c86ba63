/*
 * An activity base class that sends the back key to one registered listener, and falls back to
 * normal back handling when no listener is set.
 */
package com.bravolor.tool.ui.base.activity;

import android.support.v4.app.FragmentActivity;

import com.bravolor.tool.ui.base.fragment.OnBackPressedListener;

/**
 * 工具库的Activity基类：返回键交给当前Fragment处理
 */
public class DLitBaseActivity extends FragmentActivity {

	private OnBackPressedListener onBackPressedListener;

	public void setOnBackPressedListener(OnBackPressedListener listener) {
		// Only one listener is held; a later call replaces it, and passing null restores the
		// default back behaviour.
		this.onBackPressedListener = listener;
	}

	@Override
	public void onBackPressed() {
		if (onBackPressedListener != null) {
			onBackPressedListener.doBack();
		} else {
			super.onBackPressed();
		}
	}
}
