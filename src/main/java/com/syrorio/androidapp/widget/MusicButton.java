/*
 * Spins an image view like a record: playMusic cycles stopped, playing and paused by creating,
 * pausing or resuming one ObjectAnimator on the view's rotation, and stopMusic discards that
 * animator and resets the angle. The state field alone decides what the next playMusic call does,
 * so setState changes that decision without touching the animator.
 */
package com.syrorio.androidapp.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * 播放音乐时转动的唱片图片
 */
public class MusicButton extends AppCompatImageView {

    /**
     * 停止
     */
    private static final int STATE_STOP = 0;
    /**
     * 播放中（转动）
     */
    private static final int STATE_PLAYING = 1;
    /**
     * 暂停
     */
    private static final int STATE_PAUSE = 2;

    /**
     * One full 360-degree turn takes 10000 ms; with the linear interpolator below, the speed is a
     * constant 36 degrees per second.
     */
    private static final long ROUND_DURATION = 10000;

    private ObjectAnimator animator;
    private int state = STATE_STOP;

    public MusicButton(Context context) {
        super(context);
    }

    public MusicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 停止时开始转动；转动时暂停；暂停时继续转动
     */
    public void playMusic() {
        if (state == STATE_PLAYING) {
            if (animator != null) {
                animator.pause();
            }
            state = STATE_PAUSE;
        } else {
            // The animator is built only on the first start after a stop; it repeats forever, so
            // it ends only through stopMusic.
            if (animator == null) {
                animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
                animator.setDuration(ROUND_DURATION);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
            } else {
                animator.resume();
            }
            state = STATE_PLAYING;
        }
    }

    /**
     * 停止转动并回到初始角度
     */
    public void stopMusic() {
        if (animator != null) {
            // cancel leaves the view at its current angle, so setRotation(0) below resets it;
            // nulling the field makes the next playMusic start fresh from 0 degrees instead of
            // resuming.
            animator.cancel();
            animator = null;
        }
        setRotation(0);
        state = STATE_STOP;
    }

    public void setState(int state) {
        this.state = state;
    }
}
