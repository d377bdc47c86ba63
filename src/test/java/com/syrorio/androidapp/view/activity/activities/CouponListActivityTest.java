/*
 * Registers and signs in a new user through the Backend helper, then opens the coupon list as a
 * user would. That means the Mine tab, a wait for its activity text, and a tap on the coupon
 * entry, after which CouponListActivity is built from the intent MainActivity started. The first
 * test pages the list by scrolling, opens a coupon's dialog and checks its invite text, link and
 * copy button. The second binds three friends to the invite code first, so the same tap opens the
 * coupon's web page instead of the dialog.
 */
package com.syrorio.androidapp.view.activity.activities;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.js.MyWebActivity;
import com.syrorio.androidapp.view.activity.system.MainActivity;
import com.syrorio.androidapp.widget.popup.CouponDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * My coupons, opened from the Mine tab (which loads the coupon rule: 3 invites per coupon on the stand-in), against
 * the stand-in's coupons (two per page). The screen is short, so that the first page can be scrolled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h320dp")
public class CouponListActivityTest {

    private Backend backend;
    private String id;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        id = backend.register("13900000501", "secret1");
        // The server status and the local signIn both use 1, so app and server agree before
        // MainActivity starts.
        backend.ok("user/changestatus", "{\"SessionID\":\"" + id + "\",\"Status\":1}");
        Backend.signIn(id, 1);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private CouponListActivity openCoupons() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.tap(main.findViewById(R.id.tv_tab_mine));
        final TextView ad = (TextView) main.findViewById(R.id.tv_activite);
        // Waiting for non-empty activity text ensures the Mine tab has finished loading before the
        // coupon entry is tapped.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ad.getText().length() > 0;
            }
        });
        Backend.tap(main.findViewById(R.id.lyt_coupon));
        Intent intent = shadowOf(main).getNextStartedActivity();
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        // Blocks until the first page, two coupons, is in the adapter, so the tests never read a
        // half-loaded list.
        waitForCoupons(activity, 2);
        return activity;
    }

    private static RecyclerView list(CouponListActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rlv_coupon);
    }

    private static void waitForCoupons(final CouponListActivity activity, final int count) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check is exact equality, not at least, so waiting for 3 after scrolling also
                // shows the second page added exactly one coupon.
                return list(activity).getAdapter().getItemCount() == count;
            }
        });
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPageByPageAndGivesTheInviteCodeToCopy() throws Exception {
        CouponListActivity activity = openCoupons();
        assertEquals("柔棉 卫生巾日用 10 片", text(list(activity).getChildAt(0), R.id.tv_coupon_name));
        // Scrolling well past the first page makes the list load the next one, bringing the total
        // to 3.
        list(activity).scrollBy(0, 2000);
        waitForCoupons(activity, 3);
        // The list goes back to the top and the looper is drained, so getChildAt(0) is again the
        // first coupon.
        list(activity).scrollToPosition(0);
        ShadowLooper.idleMainLooper();

        Backend.tap(list(activity).getChildAt(0));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CouponDialog;
            }
        });
        // Opening the dialog made the server set lb_liulan on coupon 101 to "1".
        assertEquals("1", backend.server.coupon("101").get("lb_liulan"));
        // The code is fetched afterwards from the same endpoint, so the link built below matches
        // the dialog only if the server returns the same code for this user and gift.
        String code = backend.ok("active/GetInvitationCode", "{\"SessionID\":\"" + id + "\",\"GiftID\":\"101\"}")
                .get("data").getAsString();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertEquals("柔棉 卫生巾日用 10 片", text(content, R.id.tv_title));
        // Zero invited and 3 still needed follow from the rule of three invites per coupon.
        assertEquals("已邀请0位好友，再邀请3位好友注册即可领取", text(content, R.id.tv_invite_msg));
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_rule).getVisibility());
        String invite = backend.server.url() + "invite/register.html?code=" + code + "&from=coupon";
        assertEquals(invite, text(content, R.id.tv_coupon_code));

        // Copy puts the full invite link on the clipboard and closes the dialog.
        Backend.tap(content.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(invite, clipboard.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCouponWithEnoughInvitesOpensItsPage() throws Exception {
        String code = backend.ok("active/GetInvitationCode", "{\"SessionID\":\"" + id + "\",\"GiftID\":\"101\"}")
                .get("data").getAsString();
        // Three friends with distinct numbers ending in 0, 1 and 2 bind the user's code, meeting
        // the threshold before the list is opened.
        for (int i = 0; i < 3; i++) {
            String friend = backend.register("1390000051" + i, "secret2");
            backend.ok("active/BindInvitationCode", "{\"SessionID\":\"" + friend + "\",\"Code\":\"" + code + "\"}");
        }
        final CouponListActivity activity = openCoupons();

        Backend.tap(list(activity).getChildAt(0));
        // The page is started asynchronously, so the test polls peekNextStartedActivity, which
        // leaves the intent in place, and then takes it with getNextStartedActivity.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.server.url() + "quan/101.html", page.getStringExtra("url"));
    }
}
