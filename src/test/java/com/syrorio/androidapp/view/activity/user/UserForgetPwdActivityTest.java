/*
 * Tests the forgotten-password flow in two cases. The first starts at login and opens the forget
 * screen from its link. It sends a code, enters the code the Backend recorded, and passes the
 * phone to the reset screen. It then sets a new password and checks that login accepts the new one
 * and refuses the old one. The second starts the reset screen directly for a phone with no account
 * and expects the server's toast and no next screen.
 */
package com.syrorio.androidapp.view.activity.user;

import android.content.Intent;
import android.widget.EditText;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgotten password: SMS code from the stand-in, a new password, back to login; the new password logs in. A reset
 * the stand-in refuses shows its message.
 */
@RunWith(RobolectricTestRunner.class)
public class UserForgetPwdActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void smsCodeThenNewPasswordReturnsToLoginAndTheNewPasswordWorks() throws Exception {
        backend.register("13900000030", "oldpwd1");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Each next screen is built from the intent the previous one started, so the extras passed
        // along are the ones being checked.
        Backend.tap(login.findViewById(R.id.tvForgetPwd));
        UserForgetPwdActivity forget = Robolectric
                .buildActivity(UserForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        ((EditText) forget.findViewById(R.id.etPhone)).setText("13900000030");
        Backend.tap(forget.findViewById(R.id.layoutSendCode));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) forget.findViewById(R.id.etCode)).setText(backend.server.smsSentTo("13900000030"));
        Backend.tap(forget.findViewById(R.id.tv_confirm));
        // Read right after the tap with no waiting. The phone extra is what carries the number on
        // to the reset screen.
        Intent reset = shadowOf(forget).getNextStartedActivity();
        assertEquals("13900000030", reset.getStringExtra("phone"));
        assertTrue(forget.isFinishing());

        final ReSetPwdActivity activity = Robolectric.buildActivity(ReSetPwdActivity.class, reset).setup().get();
        ((EditText) activity.findViewById(R.id.edit_new_pwd)).setText("newpwd1");
        ((EditText) activity.findViewById(R.id.edit_confirm_pwd)).setText("newpwd1");
        Backend.tap(activity.findViewById(R.id.tv_modify));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        backend.ok("account/login", "{\"Phone\":\"13900000030\",\"Password\":\"newpwd1\"}");
        // The old password now gets an err value of 1, read from the reply that post returns.
        assertEquals(1, backend.post("account/login", "{\"Phone\":\"13900000030\",\"Password\":\"oldpwd1\"}")
                .get("err").getAsInt());
    }

    @Test
    public void aResetTheServerRefusesShowsItsMessageAndStays() throws Exception {
        // 13900000031 is never registered in this test's Backend, so the server refuses the reset.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReSetPwdActivity.class)
                .putExtra("phone", "13900000031");
        ReSetPwdActivity activity = Robolectric.buildActivity(ReSetPwdActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_new_pwd)).setText("newpwd1");
        ((EditText) activity.findViewById(R.id.edit_confirm_pwd)).setText("newpwd1");
        Backend.tap(activity.findViewById(R.id.tv_modify));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "账号不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A null next intent means the activity started nothing and stayed on the reset screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
