/*
 * The application entry point. It sets up the data layer, a notification channel on API 26 and
 * above, and image loading for the album picker, then tracks every created activity in a list.
 * Lifecycle callbacks add activities to that list and remove them, which lets finishOtherActivity
 * and exit finish activities in bulk. A static instance and a static log map give app-wide access
 * to shared state.
 */
package com.syrorio.androidapp.base;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.bravolor.tool.app.DLitApplication;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bumptech.glide.Glide;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 应用的Application
 */
public class MBApplication extends DLitApplication {

    private static MBApplication instance;

    /** 标记日志：key 为 yyyy-MM-dd，value 为该天标记类型的json列表 **/
    public static Map<String, String> logMap = new HashMap<>();

    /**
     * Holds each activity from its creation to its destruction, in creation order.
     */
    private final ArrayList<Activity> activityLst = new ArrayList<>();

    public static MBApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so the base class's static Context is ready first. getInstance
        // returns null until this line runs.
        instance = this;
        // Done here so the data layer is set up before any activity is created, since
        // Application.onCreate runs first.
        DataContext.init(this, "mb.db", 1, R.raw.ormlite_config);
        // Notification channels exist only from API 26. Notifications posted on that platform need
        // a channel, and this one's id is mc.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("mc", "提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // 相册（意见反馈选图）的缩略图用 Glide 加载
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumLoader() {
            @Override
            public void load(ImageView imageView, AlbumFile albumFile) {
                // An album file is loaded by its path through the url overload, so both overloads
                // use the same center-crop Glide request.
                load(imageView, albumFile.getPath());
            }

            @Override
            public void load(ImageView imageView, String url) {
                Glide.with(imageView.getContext()).load(url).centerCrop().into(imageView);
            }
        }).build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityLst.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy stops the list from keeping references to destroyed
                // activities.
                activityLst.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public ArrayList<Activity> getActivityLst() {
        // Returns the live list, not a copy, so changes made by callers change the tracking
        // itself.
        return activityLst;
    }

    /**
     * 关闭除 cls 以外的界面
     */
    public void finishOtherActivity(Class<?> cls) {
        // Loops over a copy, so removals made by the destroy callback cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activityLst)) {
            // Compares exact classes, so subclasses of cls are finished too, and every instance of
            // cls is kept.
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activityLst)) {
            activity.finish();
        }
    }

    /**
     * 初始化当前用户的主题设置（没有时写入默认主题）
     */
    public static void initTheme() {
        // Passes null for every field; what gets stored is decided inside DbHelp.
        DbHelp.addOrUpdateUserSettingInfo(null, null, null, null, null, null);
    }
}
