/*
 * Asks the server whether a newer app version exists, for the settings screen. The installed
 * version name is sent, the returned update info is handed to the view as it is, and errors only
 * show up as a toast.
 */
package com.syrorio.androidapp.presenter.system;

import android.content.Context;

import com.bravolor.tool.util.VersionUtil;
import com.bravolor.tool.util.bossonz.T;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.service.system.ISystemService;
import com.syrorio.androidapp.domain.apiservice.service.system.SystemService;
import com.syrorio.androidapp.util.updateutil.AppUpdateInfoBean;
import com.syrorio.androidapp.view.iview.system.ISettingView;

public class SettingPresenter {
    private Context context;
    private ISystemService systemService;
    private ISettingView view;

    public SettingPresenter(Context context, ISettingView view) {
        this.context = context;
        systemService = new SystemService(context);
        this.view = view;
    }

    public void versionUpdate() {
        // The current version name is read through VersionUtil on each call, so every check uses
        // the build that is installed at that moment.
        systemService.versionUpdate(VersionUtil.getCurrentVersionName(context), new Rsp<AppUpdateInfoBean>() {
            @Override
            public void onSuccess(AppUpdateInfoBean appUpdateInfoBean) {
                // The view gets the bean unchanged, so the view decides whether to prompt for an
                // update.
                view.versionUpdate(appUpdateInfoBean);
            }

            @Override
            public void onFailure(String err) {
                T.show(err);
            }
        });
    }


}
