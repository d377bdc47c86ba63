/*
 * Singleton that plays the current PlayList entry over the network with one lazily created
 * MediaPlayer. play() resets the player and prepares the song asynchronously, onPrepared starts
 * it, and onCompletion moves to the next index, wrapping to 0, and plays again. isPaused lets
 * playByIndex resume the same song instead of restarting it. Switches, completions and play/pause
 * changes are pushed to the registered callbacks.
 */
package com.syrorio.androidapp.util.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.syrorio.androidapp.util.player.model.PlayList;
import com.syrorio.androidapp.util.player.model.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器（单例）：用 MediaPlayer 播放列表中的网络歌曲，列表循环，状态变化通知 Callback
 */
public class Player implements IPlayback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "Player";

    private static Player sInstance;

    private MediaPlayer mPlayer;
    private PlayList mPlayList = new PlayList();
    /**
     * Callbacks are held strongly, so a listener that never unregisters stays referenced by the
     * singleton.
     */
    private List<Callback> mCallbacks = new ArrayList<>(2);
    /** 暂停中：再播放同一首时继续，不从头开始 **/
    private boolean isPaused;

    private Player() {
    }

    public static synchronized Player getInstance() {
        if (sInstance == null) {
            sInstance = new Player();
        }
        return sInstance;
    }

    public PlayList getmPlayList() {
        return mPlayList;
    }

    @Override
    public void setPlayList(PlayList list) {
        mPlayList = list;
    }

    /** 播放列表中的第 index 首（正暂停在这一首时继续播放） **/
    public void playByIndex(int index) {
        // Resuming needs both the paused flag and a matching index. Paused on index 2,
        // playByIndex(2) resumes, while playByIndex(3) restarts playback with song 3.
        if (isPaused && index == mPlayList.getPlayingIndex()) {
            isPaused = false;
            mPlayer.start();
            notifyPlayStatusChanged(true);
            return;
        }
        mPlayList.setPlayingIndex(index);
        play();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
            isPaused = true;
            notifyPlayStatusChanged(false);
        }
    }

    @Override
    public Song getPlayingSong() {
        int index = mPlayList.getPlayingIndex();
        return index == -1 ? null : mPlayList.getSongs().get(index);
    }

    @Override
    public void playNext() {
        // The index moves before the callbacks fire, so onSwitchNext receives the song that play()
        // is about to load.
        mPlayList.setPlayingIndex(nextIndex());
        Song next = getPlayingSong();
        for (Callback callback : mCallbacks) {
            callback.onSwitchNext(next);
        }
        play();
    }

    @Override
    public void playLast() {
        int index = mPlayList.getPlayingIndex();
        // Wraps backwards: from 0, or from -1 when nothing has played, it jumps to the last song,
        // so with 4 songs the index becomes 3.
        mPlayList.setPlayingIndex(index <= 0 ? mPlayList.getSongs().size() - 1 : index - 1);
        Song last = getPlayingSong();
        for (Callback callback : mCallbacks) {
            callback.onSwitchLast(last);
        }
        play();
    }

    @Override
    public void registerCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    /** 播放服务销毁时释放 MediaPlayer，播放列表和下标保留 **/
    public void releasePlayer() {
        if (mPlayer != null) {
            // The field is cleared so the next play() builds a fresh MediaPlayer with its
            // listeners.
            mPlayer.release();
            mPlayer = null;
        }
        isPaused = false;
    }

    private int nextIndex() {
        int index = mPlayList.getPlayingIndex() + 1;
        // With 3 songs: index 1 goes to 2, index 2 wraps to 0, and -1 goes to 0.
        return index >= mPlayList.getSongs().size() ? 0 : index;
    }

    /** 从头播放当前下标的歌曲：网络地址，准备好后在 onPrepared 里开始 **/
    private void play() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
        }
        // Sampled before reset(), which stops playback, so listeners hear false only if something
        // was actually playing.
        boolean wasPlaying = mPlayer.isPlaying();
        isPaused = false;
        // reset() returns the player to the idle state, which setDataSource requires.
        mPlayer.reset();
        if (wasPlaying) {
            notifyPlayStatusChanged(false);
        }
        try {
            mPlayer.setDataSource(getPlayingSong().getPath());
            // Returns immediately; the song starts in onPrepared.
            mPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "play: " + e.getMessage());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        notifyPlayStatusChanged(true);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Auto-advance wraps at the end of the list, so playback loops until paused or released.
        mPlayList.setPlayingIndex(nextIndex());
        Song next = getPlayingSong();
        for (Callback callback : mCallbacks) {
            callback.onComplete(next);
        }
        play();
    }

    /** 出错（如网络不通）时停下；返回 true，不然 MediaPlayer 会当作播放完成而一首接一首地跳过 **/
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError: " + what + ", " + extra);
        return true;
    }

    private void notifyPlayStatusChanged(boolean isPlaying) {
        for (Callback callback : mCallbacks) {
            callback.onPlayStatusChanged(isPlaying);
        }
    }
}
