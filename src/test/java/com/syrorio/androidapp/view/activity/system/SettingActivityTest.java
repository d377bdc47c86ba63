/*
 * Drives the settings screen of a signed-in user through one test: it checks the title and version
 * label, taps the update row and waits for its toast, clears a cache file through a confirm
 * dialog, follows the notification row out to the system settings screen and back, and opens the
 * skin screen. A new Backend is made before the test and stopped after it, so each run starts from
 * its own server state. The private button helper finds a dialog button by its text, because the
 * dialog's views are reached through its decor view rather than by id.
 */
package com.syrorio.androidapp.view.activity.system;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.DbUserSetingInfoBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.view.activity.mc.SkinChangeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings against the stand-in: version, update check, cache, notification settings, skins. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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
    public void checksForUpdatesClearsTheCacheAndKeepsTheNotificationState() throws Exception {
        // The account is registered and signed in before the activity is built, so every later
        // step, including the database query below, runs for this user.
        Backend.signIn(backend.register("13900000201", "secret1"), 1);
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", activity.getSupportActionBar().getTitle());
        assertEquals("当前版本：1.1.5", ((TextView) activity.findViewById(R.id.tv_cur_version)).getText().toString());

        // the stand-in offers no newer version
        Backend.tap(activity.findViewById(R.id.lyt_update));
        // The check polls through waitFor rather than asserting straight after the tap, so a reply
        // that arrives later still passes.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "当前为最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A real file in the activity's cache directory gives the clean action something to
        // delete; createNewFile returns false if the file already exists, and assertTrue stops the
        // test there.
        File cached = new File(activity.getCacheDir(), "img.cache");
        assertTrue(cached.createNewFile());
        Backend.tap(activity.findViewById(R.id.lyt_clean));
        // The latest dialog is the one opened by the clean row; its button is found by text by
        // walking the view tree.
        Dialog sure = ShadowDialog.getLatestDialog();
        Backend.tap(button(sure.getWindow().getDecorView(), "确定"));
        assertFalse(cached.exists());
        assertFalse(sure.isShowing());

        // the system's notification settings, then back
        Backend.tap(activity.findViewById(R.id.lyt_notic));
        // Robolectric records the intent started for a result instead of leaving the app. Feeding
        // RESULT_CANCELED back with request code 33 checks that returning without a change leaves
        // the stored notify flag true.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.intent.getAction());
        assertEquals(33, settings.requestCode);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // get(0) throws if the query returns no rows, so a settings row for this user must exist
        // by this point.
        List<DbUserSetingInfoBean> rows = DbHelp.queryByUserId(DbUserSetingInfoBean.class);
        assertTrue(rows.get(0).isOpenNotify());

        Backend.tap(activity.findViewById(R.id.lyt_skin));
        assertEquals(SkinChangeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text exactly. Buttons
     * extend TextView, so they match too. Children are searched in index order, and null is
     * returned when nothing in the tree matches.
     */
    private static View button(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
