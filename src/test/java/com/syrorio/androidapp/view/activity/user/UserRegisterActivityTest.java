/*
 * Runs one full registration flow through the register screen opened from the login screen. An
 * inviter account first gets an invitation code for gift 7, and the clipboard is loaded with that
 * code wrapped in other text. The register screen must pull the bare code out and show it. The
 * test then asks for an SMS code, types in the code the server recorded for the new phone, and
 * waits for the success dialog. Server calls then confirm: the new account logs in to the stored
 * id, an Android device was recorded, PhyStatus is 0, the inviter has one invitation, and the
 * clipboard is empty. Finally the dialog's confirm opens RegisterSuccessActivity.
 */
package com.syrorio.androidapp.view.activity.user;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.google.gson.JsonObject;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.view.activity.system.RegisterSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register (opened from the login screen) with the SMS code the stand-in sends, and an invitation code. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {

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
    public void registersBindsTheCopiedInviteCodeAndOpensTheModeScreen() throws Exception {
        String inviter = backend.register("13900000010", "secret0");
        // GiftID 7 is also the key the invitation count is read under below.
        String code = backend.ok("active/GetInvitationCode", "{\"SessionID\":\"" + inviter + "\",\"GiftID\":\"7\"}")
                .get("data").getAsString();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The code sits between "lb-" and "-act"; the visibility and text checks below expect the
        // screen to show only the bare code.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "lb-" + code + "-act"));
        // Granted before the screen opens; the device record checked after registration is read
        // back for this account.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        Backend.tap(login.findViewById(R.id.tv_register));
        final UserRegisterActivity activity = Robolectric
                .buildActivity(UserRegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_invitite_code).getVisibility());
        assertEquals(code, ((TextView) activity.findViewById(R.id.tv_invitite_code)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13900000011");
        Backend.tap(activity.findViewById(R.id.tv_get_code));
        // Sending happens over the network, so the check waits for the success toast before
        // reading the code.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) activity.findViewById(R.id.edit_auth_code)).setText(backend.server.smsSentTo("13900000011"));
        ((EditText) activity.findViewById(R.id.edit_pwd)).setText("secret1");
        ((EditText) activity.findViewById(R.id.edit_pwd_confirm)).setText("secret1");
        Backend.tap(activity.findViewById(R.id.tv_register));
        // The check requires a showing dialog that holds tv_sure, so any other dialog shown
        // meanwhile is not mistaken for the success dialog.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_sure) != null;
            }
        });

        String id = new SpUtil(activity, "system").getString("user.id");
        // Logging in with the new credentials returns the same id the screen stored under user.id.
        assertEquals(id, backend.ok("account/login", "{\"Phone\":\"13900000011\",\"Password\":\"secret1\"}")
                .get("data").getAsString());
        assertEquals("ANDROID", backend.server.deviceOf(id).get("system"));
        assertEquals(0, backend.ok("user/get", "{\"SessionID\":\"" + id + "\"}")
                .getAsJsonObject("data").get("PhyStatus").getAsInt());
        JsonObject counts = backend.ok("active-tj/GetInvitationOfDate",
                "{\"SessionID\":\"" + inviter + "\",\"GiftID\":\"7\"}").getAsJsonObject("data");
        assertEquals(1, counts.get("7").getAsInt());
        // Once used, the invitation code no longer sits in the clipboard; its text is empty.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().isEmpty());

        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        // Confirming both starts the next screen and finishes the register screen.
        assertTrue(activity.isFinishing());
    }
}
