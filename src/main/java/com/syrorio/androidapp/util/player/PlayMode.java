/*
 * Enumerates playback modes and cycles through them in the order SINGLE, LOOP, LIST, SHUFFLE, then
 * back to SINGLE, with LOOP as the default.
 */
package com.syrorio.androidapp.util.player;

/**
 * 代表了播放模式的枚举，包括单曲循环、列表循环、顺序播放、随机播放四种方式
 */
public enum PlayMode {
    /** 单曲循环 */
    SINGLE,

    /** 列表循环 */
    LOOP,

    /** 顺序播放 */
    LIST,

    /** 随机播放 */
    SHUFFLE;

    /** 获取默认的播放模式 */
    static public PlayMode getDefault() {
        return LOOP;
    }

    /** 获取将要切换的下一个播放模式 */
    static public PlayMode switchNextMode(PlayMode mode) {

        // A null mode starts the cycle at the default, LOOP; switching on null would otherwise
        // throw a NullPointerException.
        if (mode == null) {
            return getDefault();
        }

        switch (mode) {
            case SINGLE:
                return LOOP;
            case LOOP:
                return LIST;
            case LIST:
                return SHUFFLE;
            case SHUFFLE:
                return SINGLE;
            default:
                return getDefault();
        }
    }}
