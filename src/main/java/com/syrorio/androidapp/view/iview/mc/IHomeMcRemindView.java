/*
 * Declares two view callbacks: one receiving app update info, and one adding a record by date,
 * type and guid.
 */
package com.syrorio.androidapp.view.iview.mc;

import com.syrorio.androidapp.util.updateutil.AppUpdateInfoBean;

public interface IHomeMcRemindView {

    void versionUpdate(AppUpdateInfoBean appUpdateInfoBean);

    void addMcRecordToDb(long date,int type,String guid);

}
