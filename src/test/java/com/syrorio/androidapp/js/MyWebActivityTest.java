/*
 * Checks both ways into MyWebActivity. The login screen's service link starts an intent, and a
 * MyWebActivity built from that intent must title its action bar and load a fixed URL. Clicking
 * the privacy span in the register screen's protocol text must start MyWebActivity with the
 * privacy URL and title in the "url" and "title" extras.
 */
package com.syrorio.androidapp.js;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.view.activity.user.UserLoginActivity;
import com.syrorio.androidapp.view.activity.user.UserRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The service agreement and privacy pages, from the login screen's links and the register screen's protocol text. */
@RunWith(RobolectricTestRunner.class)
public class MyWebActivityTest {

    @Test
    public void loginAndRegisterLinksOpenThePageWithItsTitle() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        Backend.tap(login.findViewById(R.id.tv_service));
        // The started intent is fed into a fresh MyWebActivity, so the title and URL checked below
        // come only from what the login link put in it.
        MyWebActivity page = Robolectric.buildActivity(MyWebActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
        assertEquals("示例用户服务协议", page.getSupportActionBar().getTitle());
        // The WebView shadow records loaded URLs without fetching them, so the last one is the
        // address the page was asked to open.
        assertEquals("http://www.appmaker.example/l_file/zhuce/lb_xieyi.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        TextView protocol = (TextView) register.findViewById(R.id.tv_protocol);
        Spanned text = (Spanned) protocol.getText();
        // Spans are searched from the privacy title's position to the end, and the first match is
        // the one clicked.
        ClickableSpan privacy = text.getSpans(text.toString().indexOf("《隐私政策》"), text.length(), ClickableSpan.class)[0];
        privacy.onClick(protocol);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiService.PROROCOL_PRIVACY, next.getStringExtra("url"));
        assertEquals("隐私政策", next.getStringExtra("title"));
    }
}
