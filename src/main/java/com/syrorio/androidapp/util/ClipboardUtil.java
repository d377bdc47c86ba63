/*
 * Copies a string to the system clipboard through the clipboard service obtained from the given
 * context.
 */
package com.syrorio.androidapp.util;

import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
    public static void copyTextToClipboard(Context context,String text){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Does nothing when the clipboard service is unavailable.
        if(cmb!=null){
            cmb.setText(text);
        }
    }
}
