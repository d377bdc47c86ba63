/*
 * Declares callbacks close to IMcToView's, plus dismissLogPop with a refresh flag; here
 * logUpdateSuccess and showNoteDialog take no arguments.
 */
package com.syrorio.androidapp.view.iview.mc;

import com.syrorio.androidapp.domain.bean.UserLogBean;

import java.util.List;

public interface IPgyToView {

    void rewAllMbMonthDateView();

    void mcIsCon();

    List<UserLogBean> filterMcType(List<UserLogBean> rawMcTypeLogs);

    void delLogSuccess(UserLogBean userLogBean);

    void showLogsPop(List<UserLogBean> logBeans);

    void dismissLogPop(boolean isRefresh);

    void logUpdateSuccess();

    void redDraw(int logType, boolean isDel);

    void showNoteDialog();

    void logTypeBtnVis(long mcBeginTime);

    void businessChoice();

}
