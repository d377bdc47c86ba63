/*
 * Runs the settings screen: it shows the installed version name, and its four clickable rows clear
 * the cache, ask SettingPresenter for an update check, open the system notification settings or
 * slide to the skin chooser. The presenter answers an update check through versionUpdate, which
 * shows an UpdateDialog. When the notification settings screen returns, the current notification
 * permission is stored in the user setting record and a HomeEventBusModel is posted.
 */
package com.syrorio.androidapp.view.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.VersionUtil;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.widget.dialog.NormalDialog;
import com.bravolor.tool.util.widget.dialog.NormalDialogUtil;
import com.bravolor.tool.util.widget.dialog.OnBtnClickL;
import com.bravolor.tool.util.widget.view.DLitTextView;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.domain.apiservice.param.McParam;
import com.syrorio.androidapp.domain.apiservice.rx.RxSubscribe;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.DbUserSetingInfoBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.EventBusRefreshTypeEm;
import com.syrorio.androidapp.modle.HomeEventBusModel;
import com.syrorio.androidapp.presenter.system.SettingPresenter;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.util.SystemUtil;
import com.syrorio.androidapp.util.file.FileUtil;
import com.syrorio.androidapp.util.updateutil.AppUpdateInfoBean;
import com.syrorio.androidapp.util.updateutil.UpdateDialog;
import com.syrorio.androidapp.view.activity.mc.SkinChangeActivity;
import com.syrorio.androidapp.view.iview.system.ISettingView;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends RxBaseActivity implements ISettingView {
    private String userId;
    @Bind(R.id.switch_msg)
    ImageView switchMsg;
    @Bind(R.id.tv_cur_version)
    DLitTextView tvCurVersion;
    private SettingPresenter presenter;
    /**
     * Held so the confirm callback in cleanCache can dismiss the dialog it belongs to.
     */
    private NormalDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        tvCurVersion.setText("当前版本：" + VersionUtil.getCurrentVersionName(context));//当前版本号
    }

    @Override
    public void initData() {
        DbHelp.queryByUserId(DbUserSetingInfoBean.class);
        presenter = new SettingPresenter(context, this);
    }

    @Override
    public String actionBarTitle() {
        return "设置";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @Override
    @OnClick({R.id.lyt_clean, R.id.lyt_update, R.id.lyt_notic, R.id.lyt_skin})
    public void onClick(View v) {
        // Ids match the @OnClick list, and a view with any other id does nothing.
        switch (v.getId()) {
            case R.id.lyt_clean:
                cleanCache();
                break;
            case R.id.lyt_update:
                presenter.versionUpdate();
                break;
            case R.id.lyt_notic:
                SystemUtil.openNotifySetting(activity);
                break;
            case R.id.lyt_skin:
                InterfaceJumpUtil.slideActivity(activity, SkinChangeActivity.class, null, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    private void delAccount() {
        SpUtil spUtil = new SpUtil(context, "system");
        String userId = spUtil.getString("user.id");
        McParam param = new McParam(userId);
        // The request runs on the io scheduler and its result is handled on the main thread. Only
        // err equal to 0 exits the whole application, and errors are ignored.
        ApiService.getUserApi().delAccount(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean result) {
                        if (result.err == 0) {
                            MBApplication.getInstance().exit();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    @Override
    public void cleanCache() {
        // showSureDialog returns before any click, so dialog is assigned by the time onBtnClick
        // reads it to dismiss.
        dialog = NormalDialogUtil.showSureDialog(context, "确定清除缓存？",
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The cache is cleared only when the user confirms, and the dialog is
                        // dismissed after the clear returns.
                        FileUtil.clearAllCache(context);
                        dialog.dismiss();
                    }
                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // returning from the system notification settings screen
        if (requestCode == 33) {
            // Reads the permission as it is now, after the user may have changed it.
            boolean isNotifycationOpen = SystemUtil.isNotificationEnabled(context);
            TLog.e("onActivityResult", "通知权限设置" + isNotifycationOpen);
            // Only the notification flag is supplied, and the other arguments are null. The event
            // is posted only if this update reports success.
            boolean isUpdateSuccess = DbHelp.addOrUpdateUserSettingInfo(null, null, null, null, isNotifycationOpen,null);
            if (isUpdateSuccess) {
                HomeEventBusModel homeEventBusModel = new HomeEventBusModel(null,null);
                // RF_USER_SETTING_INFO tells subscribers that the stored user settings changed.
                homeEventBusModel.setRefreshType(EventBusRefreshTypeEm.RF_USER_SETTING_INFO.getTypeCode());
                EventBus.getDefault().post(homeEventBusModel);
            }
        }
    }

    @Override
    public void versionUpdate(AppUpdateInfoBean versionBean) {//下载更新
        // versionBean comes from the presenter's update check and is passed to the dialog as is.
        UpdateDialog updateDialog = new UpdateDialog(context, versionBean);
        updateDialog.show();
    }
}
