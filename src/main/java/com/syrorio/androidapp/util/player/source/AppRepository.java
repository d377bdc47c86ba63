/*
 * Lazily created singleton with no state, guarded by a synchronized getInstance. It exists to be
 * handed to MusicPlayerPresenter.
 */
package com.syrorio.androidapp.util.player.source;

/**
 * 歌曲数据源（胎教音乐的歌曲是界面里写死的网络地址，这里没有本地歌曲）
 */
public class AppRepository {

    private static AppRepository sInstance;

    private AppRepository() {
    }

    public static synchronized AppRepository getInstance() {
        if (sInstance == null) {
            sInstance = new AppRepository();
        }
        return sInstance;
    }
}
