/*
 * Settings screen contract: it receives update information for a version prompt and performs cache
 * cleanup.
 */
package com.syrorio.androidapp.view.iview.system;

import com.syrorio.androidapp.util.updateutil.AppUpdateInfoBean;

public interface ISettingView {

    void versionUpdate(AppUpdateInfoBean appUpdateInfoBean);

    void cleanCache();

}
