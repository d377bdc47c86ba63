/*
 * Mutable song list and current index, read and changed by Player. The list is kept non-null: a
 * null argument is replaced with an empty list.
 */
package com.syrorio.androidapp.util.player.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表：歌曲和当前播放的下标（-1 为还没有播放）
 */
public class PlayList {
    private List<Song> songs = new ArrayList<>();
    private int playingIndex = -1;

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs == null ? new ArrayList<Song>() : songs;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        // Any value is stored as given; Player keeps it within the list or at -1.
        this.playingIndex = playingIndex;
    }
}
