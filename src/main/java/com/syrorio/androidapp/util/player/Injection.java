/*
 * Hands out the application-wide context stored in MBApplication.mbContext for player code that
 * needs one.
 */
package com.syrorio.androidapp.util.player;

import android.content.Context;

import com.syrorio.androidapp.base.MBApplication;

public class Injection {

    public static Context provideContext() {
        return MBApplication.mbContext;

    }

}
