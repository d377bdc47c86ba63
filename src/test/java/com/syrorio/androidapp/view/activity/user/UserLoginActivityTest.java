/*
 * Tests UserLoginActivity end to end through its own fields and login button. Each test writes the
 * phone and password straight into editPhone and editPwd, taps login, then watches an outcome: the
 * next started activity, the "system" preferences, or the latest toast. Which screen opens depends
 * on the account's state on the server. One whose status was set through user/changestatus goes to
 * MainActivity, while a freshly registered one goes to RegisterSuccessActivity. An empty phone is
 * refused before any request, so that test needs no wait.
 */
package com.syrorio.androidapp.view.activity.user;

import android.content.Intent;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.view.activity.system.MainActivity;
import com.syrorio.androidapp.view.activity.system.RegisterSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Login against the stand-in server, through the real activity, presenter, service and Retrofit client. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    private Backend backend;
    private UserLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void login(String phone, String pwd) {
        // The input fields are read directly, which needs them visible to this package.
        activity.editPhone.setText(phone);
        activity.editPwd.setText(pwd);
        Backend.tap(activity.findViewById(R.id.tv_login));
    }

    @Test
    public void registeredPhoneLogsInAndOpensTheNextScreen() throws Exception {
        String id = backend.register("13800000001", "secret1");
        // The status set here is what later turns up as business.type 1 in the preferences.
        backend.ok("user/changestatus", "{\"SessionID\":\"" + id + "\",\"Status\":1}");

        login("13800000001", "secret1");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so the following getNextStartedActivity can still
                // read it.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SpUtil sp = new SpUtil(activity, "system");
        assertEquals(id, sp.getString("user.id"));
        assertEquals(1, sp.getInt("business.type"));
    }

    @Test
    public void newAccountWithoutAModeIsSentToChooseOne() throws Exception {
        backend.register("13800000002", "secret2");

        login("13800000002", "secret2");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });

        assertEquals(RegisterSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        backend.register("13800000003", "secret3");

        login("13800000003", "wrong33");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The login answer comes back asynchronously, so the check polls until the
                // server's error text shows as a toast.
                return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A failed login starts no activity and stores no user id.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", new SpUtil(activity, "system").getString("user.id"));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        login("", "secret4");

        // Not polled: the empty-phone refusal is shown as the tap is handled.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
