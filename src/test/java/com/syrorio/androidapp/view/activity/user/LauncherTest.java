/*
 * Starts the app the way the home screen would, through the package's launch intent, and follows a
 * first install. On the first launch the guide pager has four pages and no screen is started yet;
 * the last page's enter button opens login and finishes the splash. A second launch in the same
 * test jumps straight to the login screen. launch resolves the launcher class by reflection from
 * that intent, so the test does not name it.
 */
package com.syrorio.androidapp.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void newInstallShowsTheGuideWhoseLastPageEntersLoginThenStartsOnLogin() throws Exception {
        FragmentActivity splash = (FragmentActivity) launch().setup().get();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        pager.setCurrentItem(3, false);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds position 3, the fourth page. setCurrentItem without smooth scrolling moves
        // the pager there at once.
        Fragment last = splash.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_guide + ":3");
        assertEquals("未来", ((TextView) last.getView().findViewById(R.id.tv_title)).getText().toString());
        Backend.tap(last.getView().findViewById(R.id.tv_enter));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the next start goes straight to the bound login screen
        Activity again = launch().create().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        assertNotNull(login.editPhone);
        assertNotNull(login.editPwd);
        assertNotNull(login.tvForgetPwd);
    }

    /** The manifest's launcher activity, as the home screen starts it. */
    private static ActivityController<? extends Activity> launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.syrorio.androidapp");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch);
    }
}
