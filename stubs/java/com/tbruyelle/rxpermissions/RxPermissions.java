/*
 * Stand-in for RxPermissions 0.7-0.9 (com.tbruyelle.rxpermissions:rxpermissions, the RxJava 1 version with
 * getInstance(Context)), which is not served here: only the members this app calls.
 *
 * It asks the Android permission API when subscribed: if every permission is granted it emits true; otherwise,
 * when the context is an Activity, it asks the system for the missing ones (the system dialog) and emits false,
 * what the API answers at that moment. The answer of the dialog is not waited for: the caller asks again.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /**
     * Emits once whether all the given permissions are granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return true;
                }
                if (mContext instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) mContext,
                            missing.toArray(new String[missing.size()]), REQUEST_CODE);
                }
                return false;
            }
        });
    }
}
