/*
 * Playback controls shared by PlaybackService and Player, plus a Callback that tells listeners
 * about track switches, completions and play/pause changes.
 */
package com.syrorio.androidapp.util.player;

import android.support.annotation.Nullable;

import com.syrorio.androidapp.util.player.model.PlayList;
import com.syrorio.androidapp.util.player.model.Song;

/**
 * 播放控制
 */
public interface IPlayback {

    void setPlayList(PlayList list);

    /** 当前的歌曲，还没有播放时为 null **/
    Song getPlayingSong();

    /** 下一首（列表循环） **/
    void playNext();

    /** 上一首（列表循环） **/
    void playLast();

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    /**
     * The Song arguments are nullable because a playlist can have no current song.
     */
    interface Callback {

        void onSwitchLast(@Nullable Song last);

        void onSwitchNext(@Nullable Song next);

        /** 一首播放完，接着播放 next **/
        void onComplete(@Nullable Song next);

        void onPlayStatusChanged(boolean isPlaying);
    }
}
