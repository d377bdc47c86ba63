/*
 * Drives the Mine tab of MainActivity under Robolectric against a fresh Backend for each test,
 * which the test stops afterwards. openMine sets the account's mode on the server, signs in
 * locally, builds the activity and taps the tab. The tests then poll with Backend.waitFor until
 * asynchronous loads have filled the header, and read each launched screen through Robolectric's
 * getNextStartedActivity. The first test checks the header, the invitation count and every menu
 * target; the second checks that mode 2 blocks the first menu entry.
 */
package com.syrorio.androidapp.view.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.AccountInfoBean;
import com.syrorio.androidapp.js.MyWebActivity;
import com.syrorio.androidapp.view.activity.activities.CouponListActivity;
import com.syrorio.androidapp.view.activity.system.AboutActivity;
import com.syrorio.androidapp.view.activity.system.FeedbackActivity;
import com.syrorio.androidapp.view.activity.system.MainActivity;
import com.syrorio.androidapp.view.activity.system.SettingActivity;
import com.syrorio.androidapp.view.activity.system.UploadMcInfoActivity;
import com.syrorio.androidapp.view.activity.user.UserInfoCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab of the main screen against the stand-in: header, invitations, and the screens its menu opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MineFragmentTest {

    /**
     * Created anew before each test and stopped after it, so no account or invitation carries over
     * from one test to the next.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Signs the account in (its mode on the stand-in too), opens the main screen and taps its Mine tab. */
    private MainActivity openMine(String id, int businessType) throws Exception {
        // The server is told the mode before the local sign-in and before the activity is built,
        // so whatever the tab loads on start sees the same mode on both sides.
        backend.ok("user/changestatus", "{\"SessionID\":\"" + id + "\",\"Status\":" + businessType + "}");
        Backend.signIn(id, businessType);
        // setup() drives the activity through create, start and resume, so the tab views exist
        // when the Mine tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.tap(main.findViewById(R.id.tv_tab_mine));
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String next(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch
        // in order; it returns null when nothing was started, which would throw here.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheAccountAndItsInvitesAndOpensEachScreen() throws Exception {
        String id = backend.register("13900000101", "secret1");
        backend.ok("account/save", "{\"SessionID\":\"" + id + "\",\"NickName\":\"小红\",\"Signature\":\"每天开心\"}");
        // The inviter's code comes back under data; binding it from a second account is what makes
        // the invitation count read 1.
        String code = backend.ok("active/GetInvitationCode", "{\"SessionID\":\"" + id + "\"}").get("data").getAsString();
        String friend = backend.register("13900000102", "secret2");
        backend.ok("active/BindInvitationCode", "{\"SessionID\":\"" + friend + "\",\"Code\":\"" + code + "\"}");

        final MainActivity main = openMine(id, 1);
        // The header fills in asynchronously, so this polls until the invite count, nickname and
        // banner text have all arrived; asserting at once would race the loads.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_invite).equals("共邀请1人") && text(main, R.id.tv_nick).equals("小红")
                        && !text(main, R.id.tv_activite).isEmpty();
            }
        });
        assertEquals("ID:10001", text(main, R.id.tv_id));
        assertEquals("每天开心", text(main, R.id.tv_signature));
        assertEquals("邀请好友注册，领取优惠券", text(main, R.id.tv_activite));

        RecyclerView menu = (RecyclerView) main.findViewById(R.id.rlv_faction);
        Class<?>[] screens = {UploadMcInfoActivity.class, SettingActivity.class, FeedbackActivity.class,
                MyWebActivity.class, AboutActivity.class};
        // A RecyclerView only holds child views for rows it has laid out, so this count relies on
        // the tall screen configured on the class fitting all five menu rows.
        assertEquals(screens.length, menu.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            Backend.tap(menu.getChildAt(i));
            // Each tap is checked against its own intent because every read pops the queue of
            // started activities.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the first and fourth entries carry extras worth checking: the origin class name
            // and the web page address.
            if (i == 0) {
                assertEquals(MineFragment.class.getName(), intent.getStringExtra("jump.form"));
            } else if (i == 3) {
                assertEquals("http://www.app-vendor.example/jiaocheng_list.asp", intent.getStringExtra("url"));
            }
        }

        Backend.tap(main.findViewById(R.id.rlt_user_info));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoCenterActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the whole account bean, so the nickname saved on the server
        // at the start should travel through it.
        assertEquals("小红", ((AccountInfoBean) profile.getSerializableExtra("account.info")).getNickName());
        Backend.tap(main.findViewById(R.id.lyt_coupon));
        assertEquals(CouponListActivity.class.getName(), next(main));
    }

    @Test
    public void cycleSettingsAreRefusedInPregnancyMode() throws Exception {
        // Mode 2 is the pregnancy mode named by the test; no header wait is needed because only
        // the menu is used.
        MainActivity main = openMine(backend.register("13900000103", "secret3"), 2);

        Backend.tap(((RecyclerView) main.findViewById(R.id.rlv_faction)).getChildAt(0));

        assertEquals("您当前处于孕期模式", ShadowToast.getTextOfLatestToast());
        // Null means nothing was launched: the refusal shows a toast instead of opening the first
        // screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
