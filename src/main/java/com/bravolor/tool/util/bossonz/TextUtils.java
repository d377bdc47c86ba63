/*
 * Static, stateless helpers for plain-text clipboard access, blank and equality checks on
 * character sequences, and striking through a TextView's text.
 */
package com.bravolor.tool.util.bossonz;

import android.content.Context;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.widget.TextView;

public class TextUtils {
	public static void copy(Context cxt, String text) {
		ClipboardManager clip = (ClipboardManager) cxt.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(text);
	}

	@SuppressWarnings("deprecation")
	public static String paste(Context cxt) {
		// Returns null, not an empty string, when the clipboard holds no text; otherwise the text
		// comes back trimmed.
		String content = null;
		ClipboardManager cmb = (ClipboardManager) cxt.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cmb.hasText()) {
			content = cmb.getText().toString().trim();
		}
		return content;
	}

	/**
	 * 判断字符串是否为空。
	 * 
	 * @param string
	 *            字符串
	 * @return 如果字符串为空,则返回true;否则返回false。
	 */
	public static boolean isEmpty(CharSequence string) {
		// Input made only of whitespace, such as "  ", counts as empty here.
		return string == null || string.toString().trim().length() == 0;
	}

	/**
	 * 判断字符是否非空。
	 * 
	 * @param string
	 *            字符串
	 * @return 如果字符串非空,则返回true;否则返回false。
	 */
	public static boolean isNotEmpty(CharSequence string) {
		// No trim is done here, so "  " gives true.
		return string != null && string.length() > 0;
	}

	// 给文字添加删除线
	public static void addAntiLine(final TextView text) {
		TextPaint tp = text.getPaint();
		// setFlags replaces every existing paint flag, so anti-aliasing has to be turned back on
		// afterwards.
		tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tp.setAntiAlias(true);
	}

	/**
	 * 比较2个字符串是否相等
	 */
	public static boolean isEqual(CharSequence str1, CharSequence str2) {
		boolean ret = false;
		// A null str1 yields false even when str2 is also null.
		if (str1 != null)
			ret = str1.equals(str2);
		return ret;
	}
}
