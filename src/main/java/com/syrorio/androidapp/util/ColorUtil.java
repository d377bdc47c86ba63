/*
 * Blends two ARGB colours channel by channel, for gradients.
 */
package com.syrorio.androidapp.util;

import android.graphics.Color;

/**
 * 颜色工具
 */
public class ColorUtil {

    /**
     * 两种颜色之间的渐变色
     *
     * @param rate 0 为起始色，1 为结束色
     */
    public static int computeGradientColor(int startColor, int endColor, float rate) {
        // rate is clamped to 0..1 so each channel stays between its two end values.
        if (rate < 0) {
            rate = 0;
        }
        if (rate > 1) {
            rate = 1;
        }
        // Each channel is start + round((end - start) * rate). For example, red from 0 to 255 at
        // rate 0.5 gives 0 + round(127.5) = 128.
        int alpha = Color.alpha(startColor) + Math.round((Color.alpha(endColor) - Color.alpha(startColor)) * rate);
        int red = Color.red(startColor) + Math.round((Color.red(endColor) - Color.red(startColor)) * rate);
        int green = Color.green(startColor) + Math.round((Color.green(endColor) - Color.green(startColor)) * rate);
        int blue = Color.blue(startColor) + Math.round((Color.blue(endColor) - Color.blue(startColor)) * rate);
        return Color.argb(alpha, red, green, blue);
    }
}
