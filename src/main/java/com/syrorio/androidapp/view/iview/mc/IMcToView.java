/*
 * Declares the callbacks for the Mc view: redraws, results of deleting and updating logs, popups
 * and dialogs, and filterMcType, which returns a list of UserLogBean built from the list it is
 * given.
 */
package com.syrorio.androidapp.view.iview.mc;

import com.syrorio.androidapp.domain.bean.CycleLogBean;
import com.syrorio.androidapp.domain.bean.UserLogBean;
import com.syrorio.androidapp.modle.MenstruationModel;

import java.util.List;

public interface IMcToView {

    void rewAllMbMonthDateView();

    void mcIsCon();

    List<UserLogBean> filterMcType(List<UserLogBean> rawMcTypeLogs);

    void delLogSuccess(UserLogBean userLogBean);

    void showLogsPop(List<UserLogBean> logBeans); //这里做弹层

    void showUpdateMcMarkDialog(CycleLogBean.IsStartBean startInfo, CycleLogBean.IsEndBean endInfo);

    void logUpdateSuccess(int mcType, String mcBeginTime);

    /**
     * Takes the same long date, int type and String guid as IHomeMcRemindView.addMcRecordToDb.
     */
    void addMcRecordToDb(long selDate,int mcType,String guid);

    void redDraw(int logType,boolean isDel);

    void showNoteDialog(String filePath);

    void logTypeBtnVis(long mcBeginTime);

    void delCycleRecordSuccess(MenstruationModel menstruationModel);

    void businessChoice();

}
