package com.syrorio.androidapp.view.activity.system;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravolor.tool.util.VersionUtil;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.js.MyWebActivity;
import com.syrorio.androidapp.util.InterfaceJumpUtil;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * 关于：应用名、当前版本、服务协议与隐私政策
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
    @OnClick({R.id.tv_service, R.id.tv_privacy})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_service://服务协议
                bundle.putString("url", ApiService.PROROCOL_SERVICE);
                bundle.putString("title", "服务协议");
                InterfaceJumpUtil.slideActivity(activity, MyWebActivity.class, bundle, false);
                break;
            case R.id.tv_privacy://隐私政策
                bundle.putString("url", ApiService.PROROCOL_PRIVACY);
                bundle.putString("title", "隐私政策");
                InterfaceJumpUtil.slideActivity(activity, MyWebActivity.class, bundle, false);
                break;
        }
    }
}
