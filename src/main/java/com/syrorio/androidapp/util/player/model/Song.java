/*
 * Plain bean for one track. Player passes path to MediaPlayer.setDataSource, so path must point to
 * something playable; title and displayName are not read by the player.
 */
package com.syrorio.androidapp.util.player.model;

/**
 * 一首歌曲
 */
public class Song {
    private String path;//播放地址
    private String title;//歌名
    private String displayName;//显示的名字

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
