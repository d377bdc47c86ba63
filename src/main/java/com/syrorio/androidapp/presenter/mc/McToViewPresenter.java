/*
 * Handles the marks a user sets on a calendar day: saving, updating and deleting single entries,
 * deleting a whole cycle record, loading a day's entries, and checking whether a day may be
 * marked. Service calls report back to the view only on success. handleMenstrualLog flattens a
 * day's grouped entries into one list for the popup. canMarkLj combines the current cycle model
 * with isDuringPregnancy, which reads stored pregnancy records, into one hyphen-joined answer.
 */
package com.syrorio.androidapp.presenter.mc;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.mc.IMcService;
import com.syrorio.androidapp.domain.apiservice.service.mc.McService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.CycleLogBean;
import com.syrorio.androidapp.domain.bean.SignBean;
import com.syrorio.androidapp.domain.bean.UserLogBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.ClickTypeEnum;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.view.iview.mc.IMcToView;

import java.util.ArrayList;
import java.util.List;

/**
 * des 生理期标记操作
 * 包含:标记,标记更新,删除标记
 */

public class McToViewPresenter {

    private Context context;

    private IMcToView view;
    private IMcService service;

    public McToViewPresenter(Context context, IMcToView view) {
        this.context = context;
        this.view = view;
        service = new McService(context);
    }

    public void saveCycleLog(String accountGuid, final String logTime, final int type, Integer value, String note, String recordID) {
        service.saveCycleLog(accountGuid, logTime, type, value, note, recordID, new Rsp<SignBean>() {
            @Override
            public void onSuccess(SignBean bean) {
                // Start and end marks are handed to the view with logTime parsed as yyyy-MM-dd
                // HH:mm:ss, which the caller must match. Any other type only makes the view redraw
                // that type with false.
                if (MarkActionType.MC_END.getTypeCode() == type || MarkActionType.MC_START.getTypeCode() == type) {
                    view.addMcRecordToDb(DateChange.dateTimeStamp(logTime, "yyyy-MM-dd HH:mm:ss"), type, bean.getRecord());
                } else {
                    view.redDraw(type, false);
                }
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    public void updateCycleLog(String accountGuid, final String logTime, final int type, Integer value, String note, String logGuid, String recordID) {
        service.updateCycleLog(accountGuid, logTime, type, value, note, logGuid, recordID, new Rsp<SignBean>() {
            @Override
            public void onSuccess(SignBean bean) {
                // The returned bean is not used; the view gets back only the type and time it
                // sent.
                view.logUpdateSuccess(type, logTime);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    /** 获取对该日的相关操作 **/
    public void getMenstrualLog(String currentData, final int clickType) {
        service.getAllByCycleGuidAndTime(currentData, new Rsp<CycleLogBean>() {
            @Override
            public void onSuccess(CycleLogBean cycleLogBean) {
                // A single click lists all of the day's entries. A long press passes only the
                // first start and first end entry to the edit dialog, each null when the day has
                // none. Any other click type does nothing.
                if (ClickTypeEnum.SINGLE_CLICK.getType() == clickType) {
                    view.showLogsPop(handleMenstrualLog(cycleLogBean));
                } else if (ClickTypeEnum.LONG_PROCESS.getType() == clickType) {
                    CycleLogBean.IsEndBean isEndBean = null;
                    if (CollectsUtil.isNotEmpty(cycleLogBean.getIsEnd())) {
                        isEndBean = cycleLogBean.getIsEnd().get(0);
                    }
                    CycleLogBean.IsStartBean isStartBean = null;
                    if (CollectsUtil.isNotEmpty(cycleLogBean.getIsStart())) {
                        isStartBean = cycleLogBean.getIsStart().get(0);
                    }
                    view.showUpdateMcMarkDialog(isStartBean, isEndBean);
                }
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    // 获取本日的操作
    public List<UserLogBean> handleMenstrualLog(CycleLogBean cycleLogBean) {
        // Groups are added in a fixed order: notes, pills, period end, period start, then PP. A
        // day with one note and one start mark therefore yields the note first. Each entry's ID
        // becomes the guid that delLog later sends, and a day with no entries gives an empty list.
        List<UserLogBean> userLogBeans = new ArrayList<>();
        if (CollectsUtil.isNotEmpty(cycleLogBean.getNote())) {
            for (CycleLogBean.NoteBean noteBean : cycleLogBean.getNote()) {
                UserLogBean userLogBean = new UserLogBean();
                userLogBean.setGuid(noteBean.getID());
                userLogBean.setLogType(MarkActionType.NOTE.getTypeCode());
                userLogBean.setLogContent(noteBean.getValue());
                // Notes carry their update time as the remark, while the other groups use their
                // time field.
                userLogBean.setRemark(noteBean.getUpdateTime());
                userLogBeans.add(userLogBean);
            }
        }
        if (CollectsUtil.isNotEmpty(cycleLogBean.getIsChiYao())) {
            for (CycleLogBean.IsChiYaoBean isChiYaoBean : cycleLogBean.getIsChiYao()) {
                UserLogBean userLogBean = new UserLogBean();
                userLogBean.setGuid(isChiYaoBean.getID());
                userLogBean.setLogType(MarkActionType.PILLS.getTypeCode());
                userLogBean.setLogContent(isChiYaoBean.getValue());
                userLogBean.setRemark(isChiYaoBean.getTime());
                userLogBeans.add(userLogBean);
            }
        }
        if (CollectsUtil.isNotEmpty(cycleLogBean.getIsEnd())) {
            for (CycleLogBean.IsEndBean isEndBean : cycleLogBean.getIsEnd()) {
                UserLogBean userLogBean = new UserLogBean();
                userLogBean.setGuid(isEndBean.getID());
                userLogBean.setLogType(MarkActionType.MC_END.getTypeCode());
                userLogBean.setLogContent("例假结束");
                userLogBean.setRemark(isEndBean.getTime());
                userLogBeans.add(userLogBean);
            }
        }
        if (CollectsUtil.isNotEmpty(cycleLogBean.getIsStart())) {
            for (CycleLogBean.IsStartBean isStartBean : cycleLogBean.getIsStart()) {
                UserLogBean userLogBean = new UserLogBean();
                userLogBean.setGuid(isStartBean.getID());
                userLogBean.setLogType(MarkActionType.MC_START.getTypeCode());
                userLogBean.setLogContent("例假开始");
                userLogBean.setRemark(isStartBean.getTime());
                userLogBeans.add(userLogBean);
            }
        }
        if (CollectsUtil.isNotEmpty(cycleLogBean.getIsPaPa())) {
            for (CycleLogBean.IsPaPaBean isPaPaBean : cycleLogBean.getIsPaPa()) {
                UserLogBean userLogBean = new UserLogBean();
                userLogBean.setGuid(isPaPaBean.getID());
                userLogBean.setLogType(MarkActionType.PP.getTypeCode());
                userLogBean.setLogContent(isPaPaBean.getValue());
                userLogBean.setRemark(isPaPaBean.getTime());
                userLogBeans.add(userLogBean);
            }
        }
        return userLogBeans;
    }

    public void delLog(final UserLogBean userLogBean) {
        // The entry is deleted by its guid. The same bean goes back to the view so it can remove
        // exactly that item.
        service.delCycleLog(userLogBean.getGuid(), new Rsp<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                view.delLogSuccess(userLogBean);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    /**
     * Returns success, mark type and message joined by hyphens. Example: begin time B, end time 0,
     * a timestamp of B plus three days that is not after today and not in a pregnancy. The first
     * check sets success, then the end-time-0 branch switches to MC_END, giving true, the MC_END
     * code and the default message. With B plus twelve hours, that branch fails its one-day margin
     * and the next sets false with the interval message.
     */
    public String canMarkLj(long timeStamp, MenstruationModel menstrualModel) {
        boolean isSuccess = false;
        int markType = MarkActionType.MC_START.getTypeCode();
        String pointMsg = "超出可标记范围";
        // A start mark is allowed only up to today and after the model's end time. This sets a
        // base answer that later branches may overturn, while the message stays the default range
        // text.
        if (timeStamp <= DateChange.getDate()) {
            if (timeStamp > menstrualModel.getEndTime()) {
                isSuccess = true;
            }
        }
        // Inside a pregnancy, as isDuringPregnancy judges it, the answer is false with the default
        // message.
        if (!isDuringPregnancy(timeStamp)) {
            // 86400000 ms is one day and 172800000 ms is two. A timestamp not after both begin and
            // end is reported as already marked.
            if (timeStamp > menstrualModel.getBeginTime() && timeStamp > menstrualModel.getEndTime()) {
                // An end time of 0, a timestamp more than a day past begin and a date not after
                // today together turn the answer into an end mark.
                if (menstrualModel.getEndTime() == 0 && timeStamp > menstrualModel.getBeginTime() + 86400000L && timeStamp <= DateChange.getDate()) {
                    isSuccess = true;
                    markType = MarkActionType.MC_END.getTypeCode();
                } else if (timeStamp > menstrualModel.getBeginTime() && timeStamp < menstrualModel.getBeginTime() + 172800000L) {
                    isSuccess = false;
                    pointMsg = "两次例假间隔不少于1天";
                } else if (timeStamp > menstrualModel.getEndTime() && timeStamp - menstrualModel.getEndTime() < 172800000L) {
                    isSuccess = false;
                    pointMsg = "距离上次例假结束日期不得少于1天";
                } else if (timeStamp > menstrualModel.getBeginTime() && timeStamp - menstrualModel.getBeginTime() < 172800000L) {
                    isSuccess = false;
                    pointMsg = "例假期不少于2天";
                }
            } else {
                isSuccess = false;
                pointMsg = "该时间段已标记过";
            }
        } else {
            isSuccess = false;
        }
        StringBuffer buffer = new StringBuffer();
        // StringBuffer appends the boolean as the word true or false, so callers split on hyphens
        // and read the first field.
        buffer.append(isSuccess).append("-").append(markType).append("-").append(pointMsg);
        return buffer.toString();
    }

    public boolean isDuringPregnancy(long nowDate) {
        // 最近一条孕期记录结束后一天内仍视为孕期
        List<PregnancyModel> pregnancyModels = DbHelp.queryByUserId(PregnancyModel.class);
        if (CollectsUtil.isNotEmpty(pregnancyModels)) {
            // Only the last record in the returned list is checked. Any date up to one day after
            // its end time counts, with no lower bound, so earlier dates also return true. An
            // empty list returns false.
            PregnancyModel nearestHistoryModel = pregnancyModels.get(pregnancyModels.size() - 1);
            if (nowDate <= nearestHistoryModel.getEndTime() + 86400000L) {
                return true;
            }
        }
        return false;
    }

    public void delCycleRecord(final MenstruationModel record) {
        service.delCycleRecord(record.getGuid(), new Rsp<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The same model that was passed in goes back to the view on success.
                view.delCycleRecordSuccess(record);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }
}
