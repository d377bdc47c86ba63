/*
 * Backs the home period-reminder screen. It saves a cycle log entry through the period service and
 * reports the saved record to the view. On construction it also asks the system service whether a
 * newer app version exists, sending the current version name. Both requests answer through Rsp
 * callbacks that call back into the same view.
 */
package com.syrorio.androidapp.presenter.mc;

import android.content.Context;

import com.bravolor.tool.util.VersionUtil;
import com.bravolor.tool.util.bossonz.T;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.mc.IMcService;
import com.syrorio.androidapp.domain.apiservice.service.mc.McService;
import com.syrorio.androidapp.domain.apiservice.service.system.ISystemService;
import com.syrorio.androidapp.domain.apiservice.service.system.SystemService;
import com.syrorio.androidapp.domain.bean.SignBean;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.updateutil.AppUpdateInfoBean;
import com.syrorio.androidapp.view.iview.mc.IHomeMcRemindView;

/**
 * des 首页生理期提醒界面操作
 */

public class HomeMcRemindPresenter {

    private Context context;

    private IHomeMcRemindView view;
    private IMcService service;
    private ISystemService systemService;

    public HomeMcRemindPresenter(Context context, IHomeMcRemindView view) {
        this.context = context;
        this.view = view;
        service = new McService(context);
        systemService = new SystemService(context);
        // The update check runs once per presenter, as soon as it is created.
        versionUpdate();
    }

    /** 保存生理期记录 **/
    public void saveCycleLog(String accountGuid, final String logTime, final int type, Integer value, String note, String recordID) {
        service.saveCycleLog(accountGuid, logTime, type, value, note, recordID, new Rsp<SignBean>() {
            @Override
            public void onSuccess(SignBean bean) {
                // logTime is parsed with the date-only pattern yyyy-MM-dd here, so the caller must
                // pass a plain date. Every type is forwarded to the view, not only start or end
                // marks.
                view.addMcRecordToDb(DateChange.dateTimeStamp(logTime, "yyyy-MM-dd"), type, bean.getRecord());
            }

            @Override
            public void onFailure(String msg) {
                T.show(msg);
            }
        });
    }

    /** App检测版本更新 **/
    private void versionUpdate() {
        systemService.versionUpdate(VersionUtil.getCurrentVersionName(context), new Rsp<AppUpdateInfoBean>() {
            @Override
            public void onSuccess(AppUpdateInfoBean updateInfoBean) {
                view.versionUpdate(updateInfoBean);
            }

            @Override
            public void onFailure(String msg) {
                // 检测失败时不提示
            }
        });
    }
}
