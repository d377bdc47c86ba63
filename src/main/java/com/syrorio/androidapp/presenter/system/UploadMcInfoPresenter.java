/*
 * Uploads a user's cycle settings and start/end logs to the server and then tells the view to
 * store the result locally. savePgy logs a pregnancy start, keeps its sign in pgyGuid, then calls
 * saveMenstrual. saveMenstrual chains three API calls: save cycle settings, log the cycle start,
 * then changePhyStatus. It then either logs the end day through saveMcEndTime or passes the guids
 * to the view. mcGuid and pgyGuid are shared fields that carry ids from earlier async steps to
 * later callbacks. updateCycle only saves settings.
 */
package com.syrorio.androidapp.presenter.system;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.param.McParam;
import com.syrorio.androidapp.domain.apiservice.param.SaveCycleLogParam;
import com.syrorio.androidapp.domain.apiservice.param.SaveMenstrualParam;
import com.syrorio.androidapp.domain.apiservice.rx.RxSubscribe;
import com.syrorio.androidapp.domain.apiservice.service.mc.IMcService;
import com.syrorio.androidapp.domain.apiservice.service.mc.McService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.SignBean;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.view.iview.system.IUploadMcInfoView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadMcInfoPresenter {
    private Context context;
    public IUploadMcInfoView view;
    private IMcService service;
    /**
     * Preference store named "system"; savePgy reads the "user.id" entry from it.
     */
    private final SpUtil spUtil;
    /**
     * Starts empty, so a saveMenstrual call that was not started by a successful savePgy hands the
     * view an empty pgyGuid.
     */
    private String mcGuid = "";
    private String pgyGuid = "";

    public UploadMcInfoPresenter(Context context, IUploadMcInfoView view) {
        this.context = context;
        this.view = view;
        this.service = new McService(context);
        spUtil = new SpUtil(context, "system");
    }

    /**
     * 保存月经信息并创建月经日志
     *
     * @param menstrualCycle
     * @param menstrualDay
     */
    public void saveMenstrual(final String accountId, final int menstrualCycle, final int menstrualDay, final int status, final String logTime, final boolean isEnd) {
        SaveMenstrualParam param = new SaveMenstrualParam();
        param.setDay(menstrualDay);
        param.setCycle(menstrualCycle);
        param.setSessionID(accountId);
        // Each flatMap step runs only after the previous response arrives. The start log is
        // requested only when the settings save returns err 0.
        ApiService.getMcApi().saveMenstrual(param).flatMap(new Func1<BaseBean, Observable<BaseBean<SignBean>>>() {
            @Override
            public Observable<BaseBean<SignBean>> call(BaseBean base) {
                Observable<BaseBean<SignBean>> rlt = null;
                if (base.err == 0) {
                    // Logs the cycle start with the caller's logTime and the MC_START type code.
                    SaveCycleLogParam param = new SaveCycleLogParam(accountId, logTime, MarkActionType.MC_START.getTypeCode(), 0);
                    rlt = ApiService.getMcApi().saveCycleLog(param);
                }
                return rlt;
            }
        }).flatMap(new Func1<BaseBean<SignBean>, Observable<BaseBean>>() {
            @Override
            public Observable<BaseBean> call(BaseBean<SignBean> base) {
                Observable<BaseBean> rlt = null;
                if (base != null && base.err == 0) {
                    McParam param = new McParam(accountId);
                    param.setStatus(status);
                    // The start log's record id is kept so that the end log and the view can refer
                    // to it.
                    mcGuid = base.getData().getRecord();
                    rlt = ApiService.getMcApi().changePhyStatus(param);
                }
                return rlt;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        if (baseBean.err == 0) {
                            // With isEnd, the end-day log must succeed before the view is updated.
                            // Otherwise the view gets the start record id at once.
                            if (isEnd) {
                                saveMcEndTime(accountId, logTime, menstrualDay);
                            } else {
                                view.addMenstrualToDB(null, mcGuid, pgyGuid);

                            }
                        } else {
                            T.show(baseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        T.show(message);
                    }
                });

    }

    /**
     * 更新月经周期
     *
     * @param accountId
     * @param menstrualCycle
     * @param menstrualDay
     */
    public void updateCycle(String accountId, final int menstrualCycle, int menstrualDay) {
        // Only the settings are saved here and no log is created, so the view receives nulls for
        // the date and both ids.
        service.saveMenstrual(accountId, menstrualCycle, menstrualDay, new Rsp<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.addMenstrualToDB(null, null, null);
            }

            @Override
            public void onFailure(String err) {
                T.show(err);
            }
        });
    }


    /**
     * 保存月经结束时间当天
     *
     * @param accountId
     */
    private void saveMcEndTime(String accountId, String orginTime, int menstrualDay) {
        // The end day is the start plus menstrualDay minus one days. For example, menstrualDay 5
        // adds 4 * 86400000 = 345600000 ms, the same clock time four days later. The L suffix
        // keeps the product in long arithmetic.
        final long timeStamp = DateChange.dateTimeStamp(orginTime, "yyyy-MM-dd HH:mm:ss") + (menstrualDay - 1) * 86400000L;
        // mcGuid, the start record id from saveMenstrual, is sent along with the end log.
        service.saveCycleLog(accountId, DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd HH:mm:ss"), MarkActionType.MC_END.getTypeCode(), 0, "", mcGuid, new Rsp<SignBean>() {

            @Override
            public void onSuccess(SignBean signBean) {
                // mcGuid is replaced by the end log's sign before the view gets it, together with
                // the end date in date-only form.
                mcGuid = signBean.getSign();
                view.addMenstrualToDB(DateChange.timeStamp2Date(timeStamp, "yyyy-MM-dd"), mcGuid, pgyGuid);
            }

            @Override
            public void onFailure(String err) {
                T.show(err);
            }
        });
    }


    public void savePgy(final String accountGuid, final int menstrualCycle, final int menstrualDay, final int status, final String logTime, final boolean isEnd) {
        // The pregnancy log uses accountGuid, but the later menstrual calls use the id stored
        // under "user.id" in preferences.
        service.savePregnancyLog(accountGuid, logTime, MarkActionType.PGY_START.getTypeCode(), 0, null, null, new Rsp<SignBean>() {
            @Override
            public void onSuccess(SignBean signBean) {
                // pgyGuid must be set before saveMenstrual runs, because its final callback passes
                // it to the view.
                pgyGuid = signBean.getSign();
                String accountId = spUtil.getString("user.id");
                saveMenstrual(accountId, menstrualCycle, menstrualDay, status, logTime, isEnd);
            }

            @Override
            public void onFailure(String err) {
                T.show(err);
            }
        });
    }
}
