package com.syrorio.androidapp.widget.alertview;

/**
 * This interface is public API.
 */
public interface OnItemClickListener {
    public void onItemClick(Object o, int position);
}
