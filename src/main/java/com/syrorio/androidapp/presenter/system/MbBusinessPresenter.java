/*
 * Records a pregnancy start or end log and then updates the physiological status. changePhyStatus
 * picks the action code and record id from the requested state. savePgy chains two service calls:
 * the status change is sent only after the log save succeeds. It passes the saved record's guid
 * and the parsed log time back to the view. Either failure stops the chain and hands the message
 * to T.show.
 */
package com.syrorio.androidapp.presenter.system;

import android.content.Context;

import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.base.MarkActionType;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.mc.IMcService;
import com.syrorio.androidapp.domain.apiservice.service.mc.McService;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.SignBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.view.iview.system.IMbBuinessView;

import java.util.List;

public class MbBusinessPresenter {

    private IMbBuinessView view;
    private Context context;
    private IMcService service;
    private final SpUtil spUtil;

    public MbBusinessPresenter(Context context, IMbBuinessView view) {
        this.view = view;
        this.context = context;
        service = new McService(context);
        spUtil = new SpUtil(context, "system");
    }

    public void changePhyStatus(final int state, String pgyTime) {
        // A MENSTRUATION state ends a pregnancy, so the end log is tied to the newest stored
        // pregnancy record. With three records, index 2 is used. With none, recordId stays "".
        if (BusinessType.MENSTRUATION.getType() == (state)) {
            List<PregnancyModel> pregnancyModelList = DbHelp.queryByUserId(PregnancyModel.class);
            String recordId = "";
            if (CollectsUtil.isNotEmpty(pregnancyModelList)) {
                PregnancyModel pregnancyModel = pregnancyModelList.get(pregnancyModelList.size() - 1);
                recordId = pregnancyModel.getGuid();
            }
            savePgy(spUtil.getString("user.id"), pgyTime, MarkActionType.PGY_END.getTypeCode(), state, recordId);
        } else {
            // Any other state starts a new pregnancy, so no earlier record id is sent.
            savePgy(spUtil.getString("user.id"), pgyTime, MarkActionType.PGY_START.getTypeCode(), state, null);
        }
    }

    /**
     * The parameters are final because the nested anonymous callbacks capture them.
     */
    private void savePgy(final String accountGuid, final String logTime, final int type, final int businessType, final String recordID) {
        service.savePregnancyLog(accountGuid, logTime, type, 0, null, recordID, new Rsp<SignBean>() {
            @Override
            public void onSuccess(SignBean pregnancyBean) {
                // The guid of the log record just saved is kept so the view can link later actions
                // to it.
                final String guid = pregnancyBean.getRecord();
                service.ChangePhyStatus(accountGuid, businessType, new Rsp<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        // logTime is parsed with the "yyyy-MM-dd" pattern, so pgyTime must use
                        // that format.
                        view.changePhyStatusSuccess(businessType, DateChange.dateTimeStamp(logTime, "yyyy-MM-dd"), type, guid);
                    }

                    @Override
                    public void onFailure(String msg) {
                        T.show(msg);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }
}
