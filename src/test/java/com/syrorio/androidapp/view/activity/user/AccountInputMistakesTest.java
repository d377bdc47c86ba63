/*
 * Checks that the account screens reject bad input with a toast and leave the server as it was.
 * The cases are a short register password, wrong SMS codes on the register, forgotten-password and
 * bind-phone screens, mismatched reset passwords, a wrong old password, and binding a phone that
 * already has an account. Each test gets its own Backend, builds its screen directly with
 * Robolectric, types into fields by id and taps. It then asks the Backend whether a phone is
 * registered or a login still works. waitForToast is used where the toast follows a server reply,
 * and other toasts are asserted straight after the tap.
 */
package com.syrorio.androidapp.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bravolor.tool.util.bossonz.data.SpUtil;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mistakes the account screens check for: each shows its message, and the stand-in keeps what it had
 * (nothing registered, changed or bound).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInputMistakesTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The found view is cast to EditText, so an id that names another kind of view fails here with
     * ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls until the latest toast's text equals text; needed where the toast appears only after a
     * server reply.
     */
    private static void waitForToast(final String text) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Asks the account/checkPhone endpoint and reads its data field as a boolean; the tests use
     * false to show that no account was created.
     */
    private boolean isRegistered(String phone) throws Exception {
        return backend.ok("account/checkPhone", "{\"Phone\":\"" + phone + "\"}").get("data").getAsBoolean();
    }

    /** A code that is not the one the stand-in sent to that phone. */
    private String wrongCode(String phone) {
        // Takes the code the Backend server recorded for phone, adds one and wraps within six
        // digits, so 123456 becomes 123457 and 999999 becomes 000000. A code must already have
        // been sent to that phone, because parseInt throws if smsSentTo returns null.
        return String.format("%06d", (Integer.parseInt(backend.server.smsSentTo(phone)) + 1) % 1000000);
    }

    @Test
    public void registerRefusesAPasswordOfTheWrongLength() throws Exception {
        UserRegisterActivity activity = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(activity, R.id.edit_phone, "13900000060");
        type(activity, R.id.edit_pwd, "12345");
        type(activity, R.id.edit_auth_code, "123456");

        // The toast is asserted straight after the tap with no waiting, so this length check has
        // to happen on the client.
        Backend.tap(activity.findViewById(R.id.tv_register));

        assertEquals("密码为6到12位", ShadowToast.getTextOfLatestToast());
        assertFalse(isRegistered("13900000060"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registerRefusesAWrongSmsCode() throws Exception {
        UserRegisterActivity activity = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(activity, R.id.edit_phone, "13900000061");
        // A code is really sent first so wrongCode has one to offset; the send-success toast shows
        // it arrived.
        Backend.tap(activity.findViewById(R.id.tv_get_code));
        waitForToast("发送成功");
        type(activity, R.id.edit_pwd, "secret1");
        type(activity, R.id.edit_auth_code, wrongCode("13900000061"));

        Backend.tap(activity.findViewById(R.id.tv_register));

        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        assertFalse(isRegistered("13900000061"));
        // An empty user id in the system preferences shows the refused registration signed nobody
        // in.
        assertEquals("", new SpUtil(activity, "system").getString("user.id"));
    }

    @Test
    public void forgottenPasswordRefusesAWrongSmsCode() throws Exception {
        backend.register("13900000062", "secret2");
        UserForgetPwdActivity activity = Robolectric.buildActivity(UserForgetPwdActivity.class).setup().get();
        type(activity, R.id.etPhone, "13900000062");
        Backend.tap(activity.findViewById(R.id.layoutSendCode));
        waitForToast("发送成功");
        type(activity, R.id.etCode, wrongCode("13900000062"));

        Backend.tap(activity.findViewById(R.id.tv_confirm));

        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resetPasswordRefusesTwoDifferentPasswords() throws Exception {
        backend.register("13900000063", "secret3");
        // The phone extra is set by hand, the same extra UserForgetPwdActivity passes to this
        // screen after a correct code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReSetPwdActivity.class)
                .putExtra("phone", "13900000063");
        ReSetPwdActivity activity = Robolectric.buildActivity(ReSetPwdActivity.class, intent).setup().get();
        type(activity, R.id.edit_new_pwd, "newpwd3");
        type(activity, R.id.edit_confirm_pwd, "newpwd4");

        Backend.tap(activity.findViewById(R.id.tv_modify));

        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // Logging in with the original password is the check that nothing changed; the reply is
        // not inspected further.
        backend.ok("account/login", "{\"Phone\":\"13900000063\",\"Password\":\"secret3\"}");
    }

    @Test
    public void changePasswordWithAWrongOldPasswordShowsTheServersMessage() throws Exception {
        Backend.signIn(backend.register("13900000064", "secret4"), 1);
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(activity, R.id.edit_old_pwd, "wrong44");
        type(activity, R.id.edit_new_pwd, "newpwd4");
        type(activity, R.id.edit_confirm_pwd, "newpwd4");

        Backend.tap(activity.findViewById(R.id.tv_modify));
        // The old password is judged by the server, so the test waits for the toast that carries
        // its message.
        waitForToast("原密码错误");

        assertNull(shadowOf(activity).getNextStartedActivity());
        backend.ok("account/login", "{\"Phone\":\"13900000064\",\"Password\":\"secret4\"}");
    }

    @Test
    public void bindPhoneRefusesAPhoneThatHasAnAccountAndSendsNoCode() throws Exception {
        Backend.signIn(backend.register("13900000065", "secret5"), 1);
        backend.register("13900000066", "secret6");
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(activity, R.id.etPhone, "13900000066");

        Backend.tap(activity.findViewById(R.id.layoutSendCode));
        waitForToast("该账号已注册");

        // A null from smsSentTo means no code was recorded for that phone.
        assertNull(backend.server.smsSentTo("13900000066"));
    }

    @Test
    public void bindPhoneRefusesAWrongSmsCode() throws Exception {
        Backend.signIn(backend.register("13900000067", "secret7"), 1);
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(activity, R.id.etPhone, "13900000068");
        Backend.tap(activity.findViewById(R.id.layoutSendCode));
        // On the bind screen the sent code is awaited through its countdown label, using the
        // helper shared from AccountSecurityActivityTest.
        AccountSecurityActivityTest.waitForCountdown(activity);
        type(activity, R.id.etCode, wrongCode("13900000068"));

        Backend.tap(activity.findViewById(R.id.tv_confirm));

        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        assertFalse(isRegistered("13900000068"));
    }
}
