/*
 * Bound service that exposes the Player singleton to clients. onBind returns a LocalBinder whose
 * getService hands back this instance, and each IPlayback call is forwarded unchanged to Player.
 * The player is fetched in onCreate and its MediaPlayer is released in onDestroy. The singleton's
 * playlist, index and callbacks survive the service.
 */
package com.syrorio.androidapp.util.player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.syrorio.androidapp.util.player.model.PlayList;
import com.syrorio.androidapp.util.player.model.Song;

/**
 * 播放服务（绑定方式）：播放控制交给 Player 单例
 */
public class PlaybackService extends Service implements IPlayback {

    private final Binder mBinder = new LocalBinder();
    private Player mPlayer;

    /**
     * Works only inside the same process, because it hands out the service object directly.
     */
    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = Player.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void setPlayList(PlayList list) {
        mPlayer.setPlayList(list);
    }

    @Override
    public Song getPlayingSong() {
        return mPlayer.getPlayingSong();
    }

    @Override
    public void playNext() {
        mPlayer.playNext();
    }

    @Override
    public void playLast() {
        mPlayer.playLast();
    }

    @Override
    public void registerCallback(Callback callback) {
        mPlayer.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mPlayer.unregisterCallback(callback);
    }

    @Override
    public void onDestroy() {
        // Frees only the MediaPlayer. A later bind reuses the same Player with its old playlist.
        mPlayer.releasePlayer();
        super.onDestroy();
    }
}
