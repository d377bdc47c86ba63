/*
 * Static device and window queries: status and navigation bar sizes read from the platform's
 * android dimen resources, the display-cutout top inset on API 28 and above, the notification
 * settings page and switch, a device id, and build strings.
 */
package com.syrorio.androidapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Description: 系统信息工具类
 */
public class SystemUtil {

    /** 状态栏高度 */
    public static int getStateBar(Activity activity) {
        return getDimen(activity, "status_bar_height");
    }

    /** 刘海高度，没有刘海时为0 */
    public static int getNotchParams(Activity activity) {
        // DisplayCutout exists only from API 28. Root insets are null until the decor view is
        // attached, and that case also returns 0.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetTop();
            }
        }
        return 0;
    }

    /** 导航栏高度 */
    public static int getNavigationBarHeight(Activity activity) {
        return getDimen(activity, "navigation_bar_height");
    }

    private static int getDimen(Context context, String name) {
        // Looks the resource up by name in the android package. A missing name gives id 0, and the
        // method then returns 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** 打开系统通知设置，返回时 requestCode 为 33 */
    public static void openNotifySetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForResult(intent, 33);
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reads the app-wide notification switch through the support-library compat class.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** 设备标识：系统不再提供IMEI，使用 ANDROID_ID */
    public static String getIMEI(Context context) {
        // A null ANDROID_ID is turned into an empty string, so callers never receive null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
