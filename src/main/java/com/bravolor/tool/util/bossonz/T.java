/*
 * Shows a short toast through the application-wide Context, and does nothing if the message is
 * null or that Context is not set yet.
 */
package com.bravolor.tool.util.bossonz;

import android.widget.Toast;

import com.bravolor.tool.app.DLitApplication;

/**
 * Toast工具类
 */
public class T {

	public static void show(String msg) {
		if (msg == null || DLitApplication.mbContext == null) {
			return;
		}
		Toast.makeText(DLitApplication.mbContext, msg, Toast.LENGTH_SHORT).show();
	}
}
