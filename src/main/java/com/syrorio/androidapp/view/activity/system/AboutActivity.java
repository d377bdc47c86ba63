/*
 * Shows the About screen. On setup the version label gets a fixed prefix followed by the current
 * version name from VersionUtil, the action bar gets a fixed title, and both the toolbar back
 * action and the back key close the activity.
 */
package com.syrorio.androidapp.view.activity.system;

import android.view.View;
import android.widget.TextView;

import com.bravolor.tool.util.VersionUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;

import butterknife.Bind;

/**
 * 关于：应用图标、应用名与当前版本
 */
public class AboutActivity extends RxBaseActivity {
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        tvVersion.setText("当前版本：" + VersionUtil.getCurrentVersionName(context));
    }

    @Override
    public void initData() {

    }

    @Override
    public String actionBarTitle() {
        return "关于";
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
    public void onClick(View v) {

    }
}
