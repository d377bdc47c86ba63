package com.syrorio.androidapp.widget.alertview;

/**
 * This interface is public API.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
