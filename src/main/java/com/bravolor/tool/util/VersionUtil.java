/*
 * Reads the running app's version name from the package manager, and returns an empty string when
 * the name is null or the package lookup fails.
 */
package com.bravolor.tool.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class VersionUtil {

	/**
	 * @return 当前应用的版本名，取不到时返回""
	 */
	public static String getCurrentVersionName(Context context) {
		try {
			String versionName = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
