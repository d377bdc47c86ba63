/*
 * Gives a new user one finished period on the server, then drives MainActivity, SkinChangeActivity
 * and MbBusinessActivity together. Petal colours are read by drawing the flower onto a Canvas that
 * records each drawPath paint colour, so a skin is recognised by the set of colours it paints. A
 * pick is checked three ways: the tick in the grid, McThemeIndex in the local settings database,
 * and the flower after MainActivity resumes. Mode switches go through the calendar's confirm
 * dialog, and the test waits until SpUtil's "system" store holds the new business type.
 */
package com.syrorio.androidapp.view.activity.mc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.DbUserSetingInfoBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.view.activity.system.MainActivity;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;
import com.syrorio.androidapp.widget.McFlowerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a skin: the tick moves, the choice is kept for this user (also across a switch to pregnancy and back), and
 * home's flower is repainted with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SkinChangeActivityTest {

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
    public void pickedSkinIsKeptAndRepaintsTheHomeFlower() throws Exception {
        // a period of four days that ended yesterday, so that the flower has period, ovulation and safe days
        String id = backend.register("13900000301", "secret1");
        backend.ok("user/changestatus", "{\"SessionID\":\"" + id + "\",\"Status\":1}");
        // Type 1 four days ago and type 2 yesterday, each with value 1, give the period its first
        // and last day.
        backend.ok("um-sign/save", "{\"SessionID\":\"" + id + "\",\"Time\":\"" + daysAgo(4) + "\",\"Type\":1,\"Value\":1}");
        backend.ok("um-sign/save", "{\"SessionID\":\"" + id + "\",\"Time\":\"" + daysAgo(1) + "\",\"Type\":2,\"Value\":1}");
        Backend.signIn(id, 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final View flower = ((ViewGroup) main.get().findViewById(R.id.flower)).getChildAt(0);
        // The flower fills in after its data loads, and three distinct petal colours show that all
        // three kinds of day are present.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return petalColours(flower).size() == 3;
            }
        });
        // Comparing sets means only which colours appear matters, not their order or how many
        // petals use each.
        assertEquals(colours("#cae2c7", "#f3cca5", "#f8837c"), petalColours(flower));

        SkinChangeActivity skins = Robolectric.buildActivity(SkinChangeActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) skins.findViewById(R.id.rlv_skin);
        // Thirteen skins are offered, and position 1 is the second.
        assertEquals(13, grid.getAdapter().getItemCount());
        Backend.tap(grid.getChildAt(1));
        assertTicked(grid, 1);
        // The first settings row for the signed-in user holds the stored theme index.
        DbUserSetingInfoBean setting = DbHelp.queryByUserId(DbUserSetingInfoBean.class).get(0);
        assertEquals(1, setting.getMcThemeIndex());

        skins.finish();
        // Pausing and resuming MainActivity makes the same flower view repaint with the new skin's
        // three colours.
        main.pause().resume();
        assertEquals(colours("#b7d9d9", "#83b9cb", "#fcadad"), petalColours(flower));

        // to pregnancy in the calendar (opened from the flower), a pregnancy skin picked there, and back: each mode
        // keeps its own skin
        ((McFlowerView) flower).jumpToCalendarView();
        MbBusinessActivity calendar = Robolectric.buildActivity(MbBusinessActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        switchTo(calendar, 2);
        grid = (RecyclerView) Robolectric.buildActivity(SkinChangeActivity.class).setup().get().findViewById(R.id.rlv_skin);
        // In pregnancy mode position 2 is picked. Back in mode 1, position 1 must still be ticked,
        // so the pregnancy pick did not overwrite this mode's skin.
        Backend.tap(grid.getChildAt(2));
        switchTo(calendar, 1);
        grid = (RecyclerView) Robolectric.buildActivity(SkinChangeActivity.class).setup().get().findViewById(R.id.rlv_skin);
        assertTicked(grid, 1);
    }

    private static void assertTicked(RecyclerView grid, int position) {
        // Only children currently laid out are checked, and every one but the picked position must
        // hide its tick as INVISIBLE, not GONE.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(i == position ? View.VISIBLE : View.INVISIBLE,
                    grid.getChildAt(i).findViewById(R.id.img_change).getVisibility());
        }
    }

    /** The calendar's business choice, confirmed, until the app is in that mode. */
    private static void switchTo(final MbBusinessActivity calendar, final int businessType) throws Exception {
        calendar.selBusiness(businessType);
        // The confirm dialog is the latest one shown, and its sure button triggers the switch.
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new SpUtil(calendar, "system").getInt("business.type") == businessType;
            }
        });
    }

    private static String daysAgo(int days) {
        // Gives local midnight of that day. The L suffix keeps the product in long arithmetic,
        // which int would overflow from 25 days on (25 × 86400000 = 2160000000).
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private static Set<Integer> colours(String... colours) {
        Set<Integer> set = new HashSet<>();
        for (String colour : colours) {
            // parseColor yields the full-alpha ARGB int that Paint.getColor reports, so the two
            // sets compare directly.
            set.add(Color.parseColor(colour));
        }
        return set;
    }

    /** The colours the flower paints its petals with. */
    private static Set<Integer> petalColours(View flower) {
        final Set<Integer> set = new HashSet<>();
        flower.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                set.add(paint.getColor());
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            }
        });
        return set;
    }
}
