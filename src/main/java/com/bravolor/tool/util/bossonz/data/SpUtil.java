/*
 * A typed wrapper over one private SharedPreferences file, with one instance per file name. Writes
 * go through apply, so they return before the data reaches disk. Reads return empty, zero or false
 * for missing keys.
 */
package com.bravolor.tool.util.bossonz.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，一个文件一个实例
 */
public class SpUtil {

	private final SharedPreferences sp;

	public SpUtil(Context context, String fileName) {
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public void save(String key, String value) {
		// Each save opens and applies its own editor, so several saves are separate writes, not
		// one batch.
		sp.edit().putString(key, value).apply();
	}

	public void save(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public void save(String key, long value) {
		sp.edit().putLong(key, value).apply();
	}

	public void save(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	/** 不存在时返回"" */
	public String getString(String key) {
		return sp.getString(key, "");
	}

	public int getInt(String key) {
		return sp.getInt(key, 0);
	}

	public long getLong(String key) {
		return sp.getLong(key, 0);
	}

	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void remove(String key) {
		sp.edit().remove(key).apply();
	}

	public void clear() {
		sp.edit().clear().apply();
	}
}
