/*
 * Plays a raw sound resource once and releases the MediaPlayer when playback completes. If
 * MediaPlayer.create fails and returns null, nothing plays.
 */
package com.syrorio.androidapp.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放提示音
 */
public class SoundUtils {

    public static void playSound(int resId, Context context) {
        MediaPlayer player = MediaPlayer.create(context, resId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
