/*
 * Tests the account-security screen of a signed-in user: changing the password, binding another
 * phone with an SMS code, and deleting the account. setUp registers and signs in one account and
 * builds the security screen. openFrom taps one of its rows and builds whichever activity that tap
 * started, so each flow starts from the intent the app itself creates. Each test ends by asking
 * the Backend whether the change took effect, either by logging in with the new details or by
 * reading the refusal.
 */
package com.syrorio.androidapp.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Account security: change the password, bind another phone, delete the account; each against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    private Backend backend;
    /**
     * Built in setUp after sign-in, so each test starts from a fresh security screen for its own
     * account.
     */
    private AccountSecurityActivity security;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        Backend.signIn(backend.register("13900000050", "secret0"), 1);
        security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps that row of the security screen and builds the screen it opens. */
    private <T extends Activity> T openFrom(int row, Class<T> screen) {
        Backend.tap(security.findViewById(row));
        return Robolectric.buildActivity(screen, shadowOf(security).getNextStartedActivity()).setup().get();
    }

    /**
     * peekNextStartedActivity looks without removing, so the caller can still read the intent with
     * getNextStartedActivity afterwards.
     */
    private static void waitForNextScreen(final Activity activity) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
    }

    /** Waits until the send-code button counts down: the code has come back. */
    static void waitForCountdown(final Activity activity) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.tvSendCode)).getText().toString().startsWith("重新发送");
            }
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changingThePasswordSavesItAndReturnsToLogin() throws Exception {
        // The info center is built only to check that its safe row opens the security screen; the
        // password flow itself uses the screen built in setUp.
        UserInfoCenterActivity center = Robolectric.buildActivity(UserInfoCenterActivity.class).setup().get();
        Backend.tap(center.findViewById(R.id.lyt_safe));
        assertEquals(AccountSecurityActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        ModifyPwdActivity activity = openFrom(R.id.lyt_modify_pwd, ModifyPwdActivity.class);

        type(activity, R.id.edit_old_pwd, "secret0");
        type(activity, R.id.edit_new_pwd, "secret9");
        type(activity, R.id.edit_confirm_pwd, "secret9");
        Backend.tap(activity.findViewById(R.id.tv_modify));
        waitForNextScreen(activity);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        backend.ok("account/login", "{\"Phone\":\"13900000050\",\"Password\":\"secret9\"}");
    }

    @Test
    public void bindingAnotherPhoneWithItsSmsCodeSavesIt() throws Exception {
        BindPhoneActivity activity = openFrom(R.id.lyt_bind_phone, BindPhoneActivity.class);

        type(activity, R.id.etPhone, "13900000051");
        Backend.tap(activity.findViewById(R.id.layoutSendCode));
        waitForCountdown(activity);
        // The code typed is the one the Backend recorded for the new phone, so it is the correct
        // one.
        type(activity, R.id.etCode, backend.server.smsSentTo("13900000051"));
        Backend.tap(activity.findViewById(R.id.tv_confirm));
        waitForNextScreen(activity);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000051", new SpUtil(activity, "system").getString("bind.phone"));
        // The new phone with the unchanged password logs in, which shows the account moved to that
        // phone.
        backend.ok("account/login", "{\"Phone\":\"13900000051\",\"Password\":\"secret0\"}");
    }

    @Test
    public void deletingTheAccountRemovesItAndReturnsToLogin() throws Exception {
        Backend.tap(security.findViewById(R.id.lyt_unsubscribe));
        // The dialog's button is found by its text with the helper from
        // UserInfoCenterActivityTest.
        UserInfoCenterActivityTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The cleared user id in the system preferences is taken as the sign that the delete reply
        // was handled.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new SpUtil(security, "system").getString("user.id").isEmpty();
            }
        });
        // Runs main-looper tasks scheduled up to 800 ms ahead, so anything the activity posted in
        // that window has run before the started intent is read.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(security).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // post returns the reply as it stands, so the refusal's errMsg can be read and compared.
        assertEquals("账号不存在", backend.post("account/login",
                "{\"Phone\":\"13900000050\",\"Password\":\"secret0\"}").get("errMsg").getAsString());
    }
}
