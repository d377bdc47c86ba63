/*
 * Shows a short toast centred on screen, using the application context held in
 * DLitApplication.mbContext.
 */
package com.syrorio.androidapp.util;

import android.view.Gravity;
import android.widget.Toast;

import com.bravolor.tool.app.DLitApplication;
import com.bravolor.tool.util.bossonz.TextUtils;

public class ToastUtil {
    public static void showMessage(String msg) {

        // Messages that TextUtils.isNotEmpty rejects produce no toast.
        if (TextUtils.isNotEmpty(msg)) {
            Toast toast = Toast.makeText(DLitApplication.mbContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
