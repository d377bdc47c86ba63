/*
 * No-argument callback that the dialog helpers attach to each dialog button.
 */
package com.bravolor.tool.util.widget.dialog;

public interface OnBtnClickL {
    /**
     * 按钮被点击了的时候回调
     */
    void onBtnClick();
}
