/*
 * Builds and shows prompt dialogs that all share one fixed style: white background, black title,
 * grey centred content and blue button text, so the look can be changed in one place. Each method
 * either styles a NormalDialog the caller passes in or creates one from a Context. It then runs
 * the same builder chain ending in show(), and only after that attaches the button listeners. The
 * Context overloads add their own listener that dismisses the dialog. The overloads that take a
 * dialog leave all button handling to the caller's listeners.
 */
package com.bravolor.tool.util.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

/**
 * Holds only static helpers and keeps no state; each call touches only the dialog it receives or
 * creates.
 */
public class NormalDialogUtil {
    /**
     * 在该项目统一添加该种操作提示对话框，便于进行整体样式管理和修改
     * @param dialog 要显示的dialog
     * @param msg  提示信息
     * @param btn1Click 确定按钮的事件
     * @param btn2Click 取消按钮的事件
     */
    public static NormalDialog showSureDialog(NormalDialog dialog, String msg, OnBtnClickL btn1Click, OnBtnClickL btn2Click){
        // The caller creates and owns this dialog; the settings chained here are applied to it
        // before it is shown.
        dialog
                .isTitleShow(true)
                .style(1)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .title("提示")
                .titleTextSize(15.5f)
                .titleTextColor(Color.parseColor("#000000"))
                .titleLineHeight(0)
                .content(msg)
                .btnText("取消", "确定")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#383838"))
                .contentTextSize(14.5f)
                .dividerColor(Color.parseColor("#DCDCDC"))
                .btnTextSize(15f, 15f)
                .btnTextColor(Color.parseColor("#097DFE"), Color.parseColor("#097DFE"))
                .btnPressColor(Color.parseColor("#E3E3E3"))
                .widthScale(0.85f)
                .show();
        // The arguments are passed in swapped order: btn2Click goes first to line up with "取消",
        // the first button text, and btn1Click goes with "确定", matching the javadoc's confirm and
        // cancel roles.
        dialog.setOnBtnClickL(btn2Click, btn1Click);
        // Returns the same instance it was given, already showing.
        return dialog;
    }

    /**
     * 在该项目统一添加该种操作提示对话框，便于进行整体样式管理和修改
     * @param context   context
     * @param msg  提示信息;  确定按钮默认显示
     * @param onBtnClickL 确定按钮事件
     */
    public static NormalDialog showSureDialog(Context context, String msg, OnBtnClickL onBtnClickL) {
        // Declared final so the anonymous dismiss listener below can capture it.
        final NormalDialog dialog = new NormalDialog(context);
        dialog
                .isTitleShow(true)
                .style(1)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .title("提示")
                .titleTextSize(15.5f)
                .titleTextColor(Color.parseColor("#000000"))
                .titleLineHeight(0)
                .content(msg)
                .btnText("取消", "确定")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#383838"))
                .contentTextSize(14.5f)
                .dividerColor(Color.parseColor("#DCDCDC"))
                .btnTextSize(15f, 15f)
                .btnTextColor(Color.parseColor("#097DFE"), Color.parseColor("#097DFE"))
                .btnPressColor(Color.parseColor("#E3E3E3"))
                .widthScale(0.85f)
                .show();
        // The first slot, the "取消" button, only dismisses. The caller's listener takes the "确定"
        // slot unwrapped, so whether confirm closes the dialog is up to that listener.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, onBtnClickL);
        // The new dialog is returned so the caller can still reach it after show().
        return dialog;
    }

    /**
     * 在该项目统一添加该种提示对话框，便于进行整体样式管理和修改
     * @param context  context
     * @param msg 提示信息
     * @param isTitleShow 是否显示标题
     */
    public static void showTipDialog(Context context, String msg, boolean isTitleShow){
        final NormalDialog dialog = new NormalDialog(context);
        // isTitleShow(isTitleShow) comes after the opening isTitleShow(true), so the caller's flag
        // is the last value set; only one button text, "确定", is supplied.
        dialog
                .isTitleShow(true)
                .style(1)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .title("提示")
                .isTitleShow(isTitleShow)
                .titleTextSize(15.5f)
                .titleTextColor(Color.parseColor("#000000"))
                .titleLineHeight(0)
                .content(msg)
                .btnText("确定")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#383838"))
                .contentTextSize(14.5f)
                .dividerColor(Color.parseColor("#DCDCDC"))
                .btnTextSize(15f, 15f)
                .btnTextColor(Color.parseColor("#097DFE"), Color.parseColor("#097DFE"))
                .btnPressColor(Color.parseColor("#E3E3E3"))
                .widthScale(0.85f)
                .show();
        // The single listener only dismisses, and nothing is returned, so the caller has no hook
        // on the tap.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }
    /**
     * 在该项目统一添加该种提示对话框，便于进行整体样式管理和修改
     * @param dialog 要显示的dialog
     * @param msg  提示信息
     * @param title 对话框标题
     */
    public static void showTipDialog(NormalDialog dialog, String msg, String title, OnBtnClickL onBtnClickL){
        // Unlike the Context overload, the title comes from the caller and btnNum(2) is set
        // explicitly.
        dialog
                .isTitleShow(true)
                .style(1)
                .btnNum(2)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .title(title)
                .titleTextSize(15.5f)
                .titleTextColor(Color.parseColor("#000000"))
                .titleLineHeight(0)
                .content(msg)
                .btnText("确定")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#383838"))
                .contentTextSize(14.5f)
                .dividerColor(Color.parseColor("#DCDCDC"))
                .btnTextSize(15f, 15f)
                .btnTextColor(Color.parseColor("#097DFE"))
                .btnPressColor(Color.parseColor("#E3E3E3"))
                .widthScale(0.85f)
                .show();
        // The caller's listener is the only handler, so closing the dialog is left to it.
        dialog.setOnBtnClickL(onBtnClickL);
    }

    /**
     * 在该项目统一添加该种提示对话框，便于进行整体样式管理和修改
     * @param dialog 要显示的dialog
     * @param msg  提示信息
     * @param btn1Str 按钮文字
     * @param btn2Str 按钮文字
     * @param title 对话框标题
     * @param onBtnClickL1 按钮点击事件
     * @param onBtnClickL2 按钮点击事件
     */
    public static void showTipDialog(NormalDialog dialog, String msg, String btn1Str, String btn2Str, String title,
                                     OnBtnClickL onBtnClickL1, OnBtnClickL onBtnClickL2){
        // The title, both button texts and both handlers come from the arguments, while the
        // styling stays fixed.
        dialog
                .isTitleShow(true)
                .style(1)
                .btnNum(2)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .title(title)
                .titleTextSize(15.5f)
                .titleTextColor(Color.parseColor("#000000"))
                .titleLineHeight(0)
                .content(msg)
                .btnText(btn1Str, btn2Str)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#383838"))
                .contentTextSize(14.5f)
                .dividerColor(Color.parseColor("#DCDCDC"))
                .btnTextSize(15f, 15f)
                .btnTextColor(Color.parseColor("#097DFE"), Color.parseColor("#097DFE"))
                .btnPressColor(Color.parseColor("#E3E3E3"))
                .widthScale(0.85f)
                .show();
        // Unlike the first overload, the listeners go in parameter order, pairing onBtnClickL1
        // with btn1Str and onBtnClickL2 with btn2Str by position; neither one dismisses.
        dialog.setOnBtnClickL(onBtnClickL1, onBtnClickL2);
    }
}
