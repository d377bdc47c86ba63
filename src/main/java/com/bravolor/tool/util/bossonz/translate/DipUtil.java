/*
 * Gets the screen size in pixels and converts dp to pixels using the current display density.
 */
package com.bravolor.tool.util.bossonz.translate;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class DipUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 1.75 is 17.5,
		// plus 0.5 is 18.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 24dp对应的像素 */
	public static int dip2px_24(Context context) {
		return dip2px(context, 24);
	}

	/** 屏幕宽度(px) */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度(px) */
	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
