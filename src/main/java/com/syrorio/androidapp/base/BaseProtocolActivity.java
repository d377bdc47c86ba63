/*
 * Turns the two bracketed agreement titles inside protocolText into links on tv_protocol that open
 * MyWebActivity with the matching url and title. Subclasses must set protocolText before calling
 * initLicense, and the view must already be bound, because both are used there.
 */
package com.syrorio.androidapp.base;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.js.MyWebActivity;
import com.syrorio.androidapp.util.InterfaceJumpUtil;

/**
 * Description: 带协议文字的界面基类。子类给 protocolText 赋值（如 R.string.protocol）后调用 initLicense()，
 * 其中的《用户服务协议》《隐私政策》变为可点击，打开对应网页
 */
public abstract class BaseProtocolActivity extends RxBaseActivity {

    private static final String SERVICE = "《用户服务协议》";
    private static final String PRIVACY = "《隐私政策》";

    @Bind(R.id.tv_protocol)
    TextView tvProtocol;

    protected String protocolText;

    protected void initLicense() {
        SpannableString span = new SpannableString(protocolText);
        setProtocolSpan(span, SERVICE, ApiService.PROROCOL_SERVICE, "用户服务协议");
        setProtocolSpan(span, PRIVACY, ApiService.PROROCOL_PRIVACY, "隐私政策");
        tvProtocol.setText(span);
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod as its
        // movement method.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setProtocolSpan(SpannableString span, String key, final String url, final String title) {
        // Only the first occurrence is linked; a title missing from the text is skipped rather
        // than failing.
        int start = protocolText.indexOf(key);
        if (start < 0) {
            return;
        }
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);
                // activity is not declared in this class and comes from the base class; the bundle
                // carries the link under url and the page title under title.
                InterfaceJumpUtil.slideActivity(activity, MyWebActivity.class, bundle, false);
            }
        }, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
