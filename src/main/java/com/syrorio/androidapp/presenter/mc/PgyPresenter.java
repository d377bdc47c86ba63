/*
 * Presenter for the pregnancy logging screen. It sends save, delete and fetch requests through an
 * McService built from the context, hands each successful result to the IPgyToView, and shows the
 * failure message through T otherwise. A fetched day arrives as a PregnancyLogBean with one list
 * per mark kind, and handleMenstrualLog flattens it into UserLogBean rows for the view's popup.
 * canMark makes no service call: it decides from the PregnancyModel's start time whether a mark
 * type may be placed at a timestamp.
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
import com.syrorio.androidapp.domain.bean.MarkBean;
import com.syrorio.androidapp.domain.bean.PregnancyLogBean;
import com.syrorio.androidapp.domain.bean.SignBean;
import com.syrorio.androidapp.domain.bean.UserLogBean;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.view.iview.mc.IPgyToView;

import java.util.ArrayList;
import java.util.List;

public class PgyPresenter {
    private Context context;
    private IPgyToView view;
    /**
     * Every request of this presenter goes through this one service, created once in the
     * constructor.
     */
    private IMcService service;

    public PgyPresenter(Context context, IPgyToView view) {
        this.context = context;
        this.view = view;

        service = new McService(context);
    }

    /**
     * Saves one pregnancy mark of the given type and value for the account at logTime. On success
     * only the type is passed back, so the view redraws that mark kind itself.
     */
    public void saveCycleLog(String accountGuid, String logTime, final int type, int value, String note) {
        // The null goes in the argument slot after note. type is final because the anonymous
        // callback captures it.
        service.savePregnancyLog(accountGuid, logTime, type, value, note, null, new Rsp<SignBean>() {
            @Override
            public void onSuccess(SignBean signBean) {
                view.redDraw(type, false);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }


    /**
     * Deletes a log on the server by its guid. The same bean is handed to the view on success so
     * the view can drop that exact row.
     */
    public void delLog(final UserLogBean userLogBean) {
        service.delPregnancyLog(userLogBean.getGuid(), new Rsp<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.delLogSuccess(userLogBean);
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }



    /**
     * currentData is passed straight to the service as the lookup key. The result is flattened
     * before the view sees it.
     */
    public void getPregnancyLog(String currentData) {
        service.getAllByPregnancyGuidAndTime(currentData, new Rsp<PregnancyLogBean>() {
            @Override
            public void onSuccess(PregnancyLogBean pregnancyLogBean) {
                view.showLogsPop(handleMenstrualLog(pregnancyLogBean));
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    /**
     * Builds one UserLogBean per entry across eight lists, in this fixed order: notes, pills,
     * pregnancy end, pregnancy start, PP, inspections, fetal movements, nausea. For example, two
     * notes and one pill entry give a list of three, with the two notes first. A list that
     * CollectsUtil reports as empty adds nothing, and if every list is empty the result is an
     * empty list, not null.
     */
    public List<UserLogBean> handleMenstrualLog(PregnancyLogBean pregnancyLogBean) {
        List<UserLogBean> userLogBeans = new ArrayList<>();
        UserLogBean userLogBean;
        // Each block is guarded separately, so one empty kind does not stop the kinds after it.
        if (CollectsUtil.isNotEmpty(pregnancyLogBean.getNote())) {
            for (PregnancyLogBean.NoteBean noteBean : pregnancyLogBean.getNote()) {
                userLogBean = new UserLogBean();
                userLogBean.setGuid(noteBean.getID());
                // Notes are the only rows with no remark set. Every other kind below stores its
                // update time in the remark.
                userLogBean.setLogType(MarkActionType.NOTE.getTypeCode());
                userLogBean.setLogContent(noteBean.getValue());
                userLogBeans.add(userLogBean);
            }
        }
        if (CollectsUtil.isNotEmpty(pregnancyLogBean.getIsChiYao())) {
            for (PregnancyLogBean.IsChiYaoBean isChiYaoBean : pregnancyLogBean.getIsChiYao()) {
                userLogBean = new UserLogBean();
                userLogBean.setGuid(isChiYaoBean.getID());
                userLogBean.setLogType(MarkActionType.PGY_PILL.getTypeCode());
                userLogBean.setLogContent(isChiYaoBean.getValue());
                // The remark field carries the entry's update time rather than free text.
                userLogBean.setRemark(isChiYaoBean.getUpdateTime());
                userLogBeans.add(userLogBean);

            }
        }
        if (CollectsUtil.isNotEmpty(pregnancyLogBean.getIsEnd())) {
            for (PregnancyLogBean.IsEndBean isEndBean : pregnancyLogBean.getIsEnd()) {
                userLogBean = new UserLogBean();
                userLogBean.setGuid(isEndBean.getID());
                userLogBean.setLogType(MarkActionType.PGY_END.getTypeCode());
                userLogBean.setLogContent(isEndBean.getValue());
                userLogBean.setRemark(isEndBean.getUpdateTime());
                userLogBeans.add(userLogBean);
            }
        }
        if (CollectsUtil.isNotEmpty(pregnancyLogBean.getIsStart())) {
            for (PregnancyLogBean.IsStartBean isStartBean : pregnancyLogBean.getIsStart()) {
                userLogBean = new UserLogBean();
                userLogBean.setGuid(isStartBean.getID());
                userLogBean.setLogType(MarkActionType.PGY_START.getTypeCode());
                userLogBean.setLogContent(isStartBean.getValue());
                userLogBean.setRemark(isStartBean.getUpdateTime());
                userLogBeans.add(userLogBean);
            }
        }
        if (CollectsUtil.isNotEmpty(pregnancyLogBean.getIsPaPa())) {
            for (PregnancyLogBean.IsPaPaBean isPaPaBean : pregnancyLogBean.getIsPaPa()) {
                userLogBean = new UserLogBean();
                userLogBean.setGuid(isPaPaBean.getID());
                userLogBean.setLogType(MarkActionType.PP.getTypeCode());
                userLogBean.setLogContent(isPaPaBean.getValue());
                userLogBean.setRemark(isPaPaBean.getUpdateTime());
                userLogBeans.add(userLogBean);

            }
        }
        if (CollectsUtil.isNotEmpty(pregnancyLogBean.getIsChanJian())) {
            for (PregnancyLogBean.IsChanJianBean isChanJianBean : pregnancyLogBean.getIsChanJian()) {
                userLogBean = new UserLogBean();
                userLogBean.setGuid(isChanJianBean.getID());
                userLogBean.setLogType(MarkActionType.PGY_INSPECT.getTypeCode());
                userLogBean.setLogContent(isChanJianBean.getValue());
                userLogBean.setRemark(isChanJianBean.getUpdateTime());
                userLogBeans.add(userLogBean);
            }
        }
        if (CollectsUtil.isNotEmpty(pregnancyLogBean.getIsTaiDong())) {
            for (PregnancyLogBean.IsTaiDongBean isTaiDongBean : pregnancyLogBean.getIsTaiDong()) {
                userLogBean = new UserLogBean();
                userLogBean.setGuid(isTaiDongBean.getID());
                userLogBean.setLogType(MarkActionType.PGY_FETAL_MOVE.getTypeCode());
                userLogBean.setLogContent(isTaiDongBean.getValue());
                userLogBean.setRemark(isTaiDongBean.getUpdateTime());
                userLogBeans.add(userLogBean);
            }
        }
        if (CollectsUtil.isNotEmpty(pregnancyLogBean.getIsEXin())) {
            for (PregnancyLogBean.IsEXinBean isEXinBean : pregnancyLogBean.getIsEXin()) {
                userLogBean = new UserLogBean();
                userLogBean.setGuid(isEXinBean.getID());
                userLogBean.setLogType(MarkActionType.PGY_NAUSEA.getTypeCode());
                userLogBean.setLogContent(isEXinBean.getValue());
                userLogBean.setRemark(isEXinBean.getUpdateTime());
                userLogBeans.add(userLogBean);
            }
        }
        // A fresh list is returned on each call, so the caller may change it freely.
        return userLogBeans;
    }

    /**
     * Starts from "allowed" and only ever turns that off; it never re-enables a mark. Before the
     * pregnancy start time, inspection, fetal movement and nausea marks are refused. From the
     * start time on, any type other than inspection or note is refused when the timestamp is later
     * than DateChange.getDate(). For example, a pill mark dated after getDate() comes back false
     * with the default range message, while a PP mark dated before the start time comes back true.
     */
    public MarkBean canMark(long timeStamp, PregnancyModel pregnancyModel, int actionType) {
        String pointMsg = "超出可标记范围";
        // The bean is built with the default message, but the message is set again at the end, so
        // a reassignment of pointMsg below still reaches the result.
        MarkBean markBean = new MarkBean(true, actionType, pointMsg);

        //未怀孕前
        if (timeStamp < pregnancyModel.getStartTime()) {
            // Only these three pregnancy-only kinds are refused before the start. Note, pill, PP
            // and the others stay markable.
            if (MarkActionType.PGY_INSPECT.getTypeCode() == actionType ||
                    actionType == MarkActionType.PGY_FETAL_MOVE.getTypeCode() ||
                    actionType == MarkActionType.PGY_NAUSEA.getTypeCode()) {
                // Replaces the default range message with one saying this type can't be marked
                // outside pregnancy.
                pointMsg = "非怀孕期不可标记此类型！";
                markBean.setCanMark(false);
            }
        } else {//孕期阶段

            // Inspections and notes may be placed on future dates. Every other type is limited to
            // dates up to getDate(), and the refusal keeps the default out-of-range message.
            if (actionType != MarkActionType.PGY_INSPECT.getTypeCode() && actionType != MarkActionType.NOTE.getTypeCode() && timeStamp > DateChange.getDate()) {
                markBean.setCanMark(false);
            }

        }
        // The message is attached even when marking is allowed, so callers must check canMark
        // before showing it.
        markBean.setPointMsg(pointMsg);
        return markBean;
    }
}
