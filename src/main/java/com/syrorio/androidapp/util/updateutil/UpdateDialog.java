/*
 * Dialog that shows the new version and its release notes. Update sends the download URL to an
 * ACTION_VIEW intent and then dismisses; cancel only dismisses.
 */
package com.syrorio.androidapp.util.updateutil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.syrorio.androidapp.R;

/**
 * 版本更新提示：新版本号与更新说明，“立即更新”用浏览器打开下载地址
 */
public class UpdateDialog extends Dialog {
    private Context context;
    private AppUpdateInfoBean updateInfoBean;

    public UpdateDialog(@NonNull Context context, AppUpdateInfoBean updateInfoBean) {
        // Delegates to the theme constructor first, then stores context and bean. initView must
        // run after both assignments because it reads the bean and its click handler uses context.
        this(context, R.style.MBDialog);
        this.context = context;
        this.updateInfoBean = updateInfoBean;
        initView();
    }

    /**
     * The theme-only constructor leaves the bean null and does not build the view.
     */
    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        setContentView(R.layout.dialog_update);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvVersion.setText("发现新版本：" + updateInfoBean.getVersion());
        tvContent.setText(updateInfoBean.getContent());
        findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.parse needs a non-null URL, and starting from a non-Activity context would
                // need FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfoBean.getUrl()));
                context.startActivity(intent);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
