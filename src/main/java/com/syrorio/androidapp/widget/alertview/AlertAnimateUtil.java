/*
 * Picks the alert's show or hide animation from its gravity: slide for bottom, fade for center.
 */
package com.syrorio.androidapp.widget.alertview;

import android.view.Gravity;

import com.syrorio.androidapp.R;

public class AlertAnimateUtil {

    private static final int INVALID = -1;

    /*package*/ static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;

            case Gravity.CENTER:
                return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;

        }

        // Only an exact BOTTOM or CENTER matches; combined flags such as BOTTOM|LEFT fall through
        // to -1.
        return INVALID;
    }

}
