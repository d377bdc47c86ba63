/*
 * Keeps the application Context in a static field when the app starts, so static helpers can use
 * it without being given one.
 */
package com.bravolor.tool.app;

import android.app.Application;
import android.content.Context;

/**
 * 工具库的Application：保存全局的Context
 */
public class DLitApplication extends Application {

	public static Context mbContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mbContext = getApplicationContext();
	}
}
