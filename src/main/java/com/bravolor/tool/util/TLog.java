/*
 * Logs any object at error level; String.valueOf turns null into the text "null".
 */
package com.bravolor.tool.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class TLog {

	public static void e(String tag, Object msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
