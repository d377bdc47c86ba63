/*
 * Covers the screen where a new account enters its first cycle data, in two tests: period mode
 * reached from the registration-success screen with the wheels moved, and pregnancy mode started
 * directly with the offered values kept. Each test taps the sure button, waits until the activity
 * has started another one, and then reads back what was saved. That means the business type in
 * shared preferences, the user, cycle and record data through Backend.ok, and the rows in the
 * local database. The drag helper moves a wheel with synthetic touch events, and the screen size
 * in @Config keeps the item height it derives correct.
 */
package com.syrorio.androidapp.view.activity.system;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.widget.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First cycle data of a new account, entered through the pickers, saved on the stand-in and in the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's height: the three wheels get their full five rows
public class UploadMcInfoActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Drags a wheel by whole items, slowly (no fling): positive moves to later items. */
    private static void drag(WheelView wheel, int items) {
        // The wheel shows five rows, so a fifth of its height is one item. For a wheel 250 px
        // high, itemHeight is 50, and items = 2 moves the finger from y 200 to y 100.
        float itemHeight = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP share down time t. The 5-second gaps between events give almost no
        // velocity, so the wheel settles on the dragged item instead of flinging past it. Moving
        // the finger up (smaller y) scrolls to later items, and a negative items value moves it
        // down.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 10, 200 - items * itemHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 10, 200 - items * itemHeight, 0));
    }

    @Test
    public void periodModeSavesTheCycleAndOpensMain() throws Exception {
        String id = backend.register("13900000020", "secret0");
        Backend.signIn(id, 0);
        // The upload screen is reached through the menstruation choice on RegisterSuccessActivity,
        // so it runs with the intent that screen builds rather than one made here.
        RegisterSuccessActivity choose = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        choose.findViewById(R.id.tv_menstruation).performClick();
        final UploadMcInfoActivity activity = Robolectric
                .buildActivity(UploadMcInfoActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();

        // Each drag's trailing comment gives the value the wheel is expected to land on, and the
        // asserts below depend on those values.
        drag((WheelView) activity.findViewById(R.id.wheel_time_year), -1);   // a year ago, same day
        drag(activity.wheelCycle, 2);                                        // 28 -> 30
        drag(activity.wheelDays, 1);                                         // 5 -> 6
        Backend.tap(activity.tvSure);
        // The checks below run only after the activity has started its next screen, which this
        // test treats as the end of saving.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Business type 1 is the value for period mode; the pregnancy test expects 2 under the
        // same key.
        assertEquals(1, new SpUtil(activity, "system").getInt("business.type"));
        // Each read from the Backend carries the account's id as its SessionID, with the JSON
        // built by hand here.
        String session = "{\"SessionID\":\"" + id + "\"}";
        JsonObject info = backend.ok("um-info/get", session).getAsJsonObject("data");
        assertEquals(30, info.get("Cycle").getAsInt());
        assertEquals(6, info.get("Day").getAsInt());
        assertEquals(1, backend.ok("user/get", session).getAsJsonObject("data").get("PhyStatus").getAsInt());
        JsonArray records = backend.ok("um-record/getall", session).getAsJsonArray("data");
        assertEquals(1, records.size());
        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The start is the picked day at midnight, and the end is five days later. For example, a
        // start on day 10 gives an end on day 15, which is six days counting both ends, matching
        // the 6-day period.
        assertEquals(day.format(start.getTime()) + " 00:00:00",
                records.get(0).getAsJsonObject().get("StartTime").getAsString());
        start.add(Calendar.DAY_OF_MONTH, 5);
        assertEquals(day.format(start.getTime()) + " 00:00:00",
                records.get(0).getAsJsonObject().get("EndTime").getAsString());
        // DataContext.queryById looks the cycle up by the account id that register returned.
        MenstruationCycle cycle = new DataContext().queryById(MenstruationCycle.class, id);
        assertEquals(30, cycle.getCycle());
        assertEquals(6, cycle.getDurationDay());
        // the period is kept in the local database too
        MenstruationModel period = DbHelp.queryByUserId(MenstruationModel.class).get(0);
        // The local row stores timestamps. Converting them back with DateChange lets them be
        // compared with the server's strings: the start to the second, the end to the day.
        assertEquals(records.get(0).getAsJsonObject().get("StartTime").getAsString(),
                DateChange.timeStamp2Date(period.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
        assertEquals(day.format(start.getTime()), DateChange.timeStamp2Date(period.getEndTime(), "yyyy-MM-dd"));
    }

    @Test
    public void pregnancyModeAlsoStartsAPregnancyAndLeavesTodaysPeriodOpen() throws Exception {
        String id = backend.register("13900000021", "secret1");
        Backend.signIn(id, 0);
        // Building the intent here skips the registration-success screen; the status extra carries
        // BusinessType.PREGNANCY's type value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadMcInfoActivity.class)
                .putExtra("status", BusinessType.PREGNANCY.getType());
        final UploadMcInfoActivity activity = Robolectric.buildActivity(UploadMcInfoActivity.class, intent).setup().get();

        Backend.tap(activity.tvSure);   // today, 28 and 5 days as offered
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });

        assertEquals(2, new SpUtil(activity, "system").getInt("business.type"));
        String session = "{\"SessionID\":\"" + id + "\"}";
        assertEquals(2, backend.ok("user/get", session).getAsJsonObject("data").get("PhyStatus").getAsInt());
        // Today at midnight, in the same format the records come back in.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00";
        JsonObject pregnancy = backend.ok("up-record/getall", session).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(today, pregnancy.get("StartTime").getAsString());
        JsonObject period = backend.ok("um-record/getall", session).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(today, period.get("StartTime").getAsString());
        // In pregnancy mode the period begun today has no end, so EndTime is present as a JSON
        // null. If the field were missing, get would return null and the call would throw instead.
        assertTrue(period.get("EndTime").isJsonNull());
        assertEquals(today, DateChange.timeStamp2Date(DbHelp.queryByUserId(PregnancyModel.class).get(0).getStartTime(),
                "yyyy-MM-dd HH:mm:ss"));
    }
}
