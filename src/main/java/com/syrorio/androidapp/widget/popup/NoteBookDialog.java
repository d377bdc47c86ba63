/*
 * Shows a note dialog for one timestamp and action type, storing the given text in the inherited
 * note field before inflating its layout.
 */
package com.syrorio.androidapp.widget.popup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.syrorio.androidapp.R;

public class NoteBookDialog extends BaseCustomDialog {

    public NoteBookDialog(@NonNull Context context, String text, long timeStamp, int actionType) {
        super(context);
        this.timeStamp = timeStamp;
        this.actionType = actionType;
        this.note = text;
        initView(R.layout.dialog_note_book);
    }

    @Override
    public void initView(int layoutResId) {
        // Adds nothing to the base setup; the layout resource alone decides what appears.
        super.initView(layoutResId);
    }

}
