/*
 * Tests the cycle home inside MainActivity on records written to the server before the screen
 * opens. Each test registers a fresh phone and saves period or pregnancy marks whose times are
 * counted in days from today. open() then sets the mode, signs in and builds MainActivity, waiting
 * until its startup sync has stored at least one MenstruationCycle locally. The flower is checked
 * by drawing it onto a Robolectric ShadowCanvas and reading the recorded path paints and texts.
 * Text views, charts, mark prompts and notifications are checked too, along with what both the
 * server and DbHelp hold. Expected dates come from the same DateChange and DateUtil helpers, so
 * every assertion follows the current date.
 */
package com.syrorio.androidapp.view.fragment;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.google.gson.JsonArray;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.view.activity.system.MainActivity;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;
import com.syrorio.androidapp.widget.popup.McMarkStatusDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home of the cycle inside MainActivity, on records the test saves on the stand-in first. */
@RunWith(RobolectricTestRunner.class)
public class HomeMcRemindFragmentTest {

    /**
     * Ovulation and pregnancy petals share one colour value.
     */
    private static final int OVULATION_COLOUR = 0xfff3cca5, PERIOD_COLOUR = 0xfff8837c, PGY_COLOUR = 0xfff3cca5;

    private Backend backend;
    private String id;
    /**
     * Reassigned by open() and promptsAgain(), so it always refers to the latest MainActivity
     * built.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // A fresh account per test: 1000 + random * 8999 truncates to 1000..9998, giving an
        // 11-digit phone after the 7-digit prefix.
        id = backend.register("1360000" + (int) (1000 + Math.random() * 8999), "secret1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static long day(int offset) {
        // Counts from DateChange.getDate() rather than the system clock, so offsets line up with
        // the screen's own idea of today; adding to DAY_OF_MONTH rolls over months and years, e.g.
        // offset -1 on the 1st gives the last day of the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateChange.getDate());
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTimeInMillis();
    }

    private static String date(int offset, String pattern) {
        return DateChange.timeStamp2Date(day(offset), pattern);
    }

    private String mark(String path, int type, int offset, String recordId) throws Exception {
        // Posts one mark with Value 1 and returns data.Record; RecordID is added only when given,
        // tying the mark to an existing record.
        return backend.ok(path, "{\"SessionID\":\"" + id + "\",\"Time\":\"" + date(offset, "yyyy-MM-dd HH:mm:ss")
                + "\",\"Type\":" + type + ",\"Value\":1" + (recordId == null ? "" : ",\"RecordID\":\"" + recordId + "\"") + "}")
                .getAsJsonObject("data").get("Record").getAsString();
    }

    /** A period on the stand-in from start to end (days from today); end null leaves it open. */
    private String period(int start, Integer end) throws Exception {
        // Type 1 opens a record at the start day.
        String record = mark("um-sign/save", 1, start, null);
        if (end != null) {
            // The type 2 mark carries the start's record id, so it closes that same record instead
            // of making a new one.
            mark("um-sign/save", 2, end, record);
        }
        return record;
    }

    /** Logs in in that mode and opens the main screen, until its startup sync has reached home. */
    private void open(int businessType) throws Exception {
        // The mode is set on the server and locally before the activity is built, so the startup
        // sync runs in that mode.
        backend.ok("user/changestatus", "{\"SessionID\":\"" + id + "\",\"Status\":" + businessType + "}");
        Backend.signIn(id, businessType);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sync is asynchronous; home is only checked once the local database holds a cycle for
        // this user.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !DbHelp.queryByUserId(MenstruationCycle.class).isEmpty();
            }
        });
    }

    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    private View flower() {
        // The drawn flower view is the first child of the R.id.flower container.
        return ((ViewGroup) activity.findViewById(R.id.flower)).getChildAt(0);
    }

    /** Draws the flower as a frame would; returns what it drew. */
    private ShadowCanvas drawFlower() {
        Canvas canvas = new Canvas();
        // A Canvas with no bitmap is enough: ShadowCanvas records each path and text drawn on it.
        flower().draw(canvas);
        return shadowOf(canvas);
    }

    /** The texts drawn in the flower's centre: the texts after its petals' day numbers. */
    private static List<String> centre(ShadowCanvas canvas, int petals) {
        List<String> texts = new ArrayList<>();
        // Skips the first `petals` text events, which are the petal day numbers, and keeps
        // everything drawn after them.
        for (int i = petals; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private static String weekday(int offset) {
        // Builds the label as MM-dd, a space, then 星期 and DateUtil's weekday for that date, the
        // same format the screen uses in tv_today.
        return date(offset, "MM-dd") + " 星期" + DateUtil.getWeek(date(offset, "yyyy-MM-dd"));
    }

    private McMarkStatusDialog prompt() throws Exception {
        final McMarkStatusDialog[] found = new McMarkStatusDialog[1];
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every shown dialog is scanned, not just the latest, since another dialog may
                // have opened after the prompt; the last showing McMarkStatusDialog wins.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof McMarkStatusDialog && dialog.isShowing()) {
                        found[0] = (McMarkStatusDialog) dialog;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Opens home again the same day, once its sync has rebuilt the periods; whether it prompts again. */
    private boolean promptsAgain() throws Exception {
        // Closed dialogs stay in getShownDialogs but no longer report isShowing, so only a prompt
        // raised by the new activity counts.
        activity = Backend.openMainAfterSync(id);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof McMarkStatusDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void flowerShowsTodaysPhaseAndTurnsToOtherDays() throws Exception {
        // two periods 30 days apart; the cycle setting is 28 days, period 5
        period(-42, -38);
        // Starts 30 days apart at -42 and -12; with the 28-day setting the next start is predicted
        // at -12 + 28 = 16 days ahead.
        period(-12, -8);
        open(1);

        ShadowCanvas canvas = drawFlower();
        // today is 16 days before the predicted start: day 4 of the fertile window (ovulation in 2 days)
        assertEquals(OVULATION_COLOUR, canvas.getDrawnPathPaint(0).getColor());
        // Paths 16 and 20 are the first and fifth days of that predicted 5-day period.
        assertEquals(PERIOD_COLOUR, canvas.getDrawnPathPaint(16).getColor());
        assertEquals(PERIOD_COLOUR, canvas.getDrawnPathPaint(20).getColor());
        assertEquals("[4, 第, 天, 排卵期]", centre(canvas, 28).toString());
        assertEquals("90", text(R.id.tv_pregnancy_index));
        assertEquals("96", text(R.id.tv_phy_index));
        assertEquals(weekday(0), text(R.id.tv_today));

        // turn the flower one petal clockwise: yesterday comes to the top
        turnFlower(28);
        assertEquals("[3, 第, 天, 排卵期]", centre(drawFlower(), 28).toString());
        assertEquals(weekday(-1), text(R.id.tv_today));
        assertEquals("返回今天", text(R.id.tv_date_back));

        Backend.tap(activity.findViewById(R.id.tv_date_back));
        drawFlower();
        assertEquals(weekday(0), text(R.id.tv_today));
        assertEquals("今天", text(R.id.tv_date_back));
    }

    @Test
    public void nextPeriodAndCountdownFollowTheLastRecord() throws Exception {
        // The next start is -12 + 28 = 16 days ahead, which both layouts show as the date and the
        // countdown.
        period(-12, -8);
        open(1);

        assertEquals("下次例假日期 " + date(16, "yyyy-MM-dd"), text(R.id.tv_next_time));
        assertEquals("距今还有16天", text(R.id.tv_distance_lj));
        assertEquals("下次例假日期 " + date(16, "yyyy-MM-dd"), text(R.id.tv_next_time_mc));
        assertEquals("距今还有16天", text(R.id.tv_distance_lj_mc));
    }

    @Test
    public void chartsHoldThePeriodLengthsAndRealCycles() throws Exception {
        // Starts -75, -42 and -12 with ends -72, -38 and -7. Lengths counted inclusively are 4, 5
        // and 6 days, whose average is 5.
        period(-75, -72);
        period(-42, -38);
        period(-12, -7);
        open(1);

        BarDataSet days = ((BarChart) activity.findViewById(R.id.mcChart)).getData().getDataSetByIndex(0);
        assertEquals(3, days.getEntryCount());
        assertEquals(4f, days.getEntryForIndex(0).getY(), 0f);
        assertEquals(5f, days.getEntryForIndex(1).getY(), 0f);
        assertEquals(6f, days.getEntryForIndex(2).getY(), 0f);
        LineDataSet cycles = ((LineChart) activity.findViewById(R.id.physiologyChart)).getData().getDataSetByIndex(0);
        // Three starts give only two measured cycles, -75 to -42 = 33 and -42 to -12 = 30, in
        // order.
        assertEquals(2, cycles.getEntryCount());
        assertEquals(33f, cycles.getEntryForIndex(0).getY(), 0f);
        assertEquals(30f, cycles.getEntryForIndex(1).getY(), 0f);
        assertEquals("5", text(R.id.tv_average_vacation));
        assertEquals("32", text(R.id.tv_average_period));
    }

    @Test
    public void startPromptSavesThePeriodStartAndRedraws() throws Exception {
        // the predicted start is tomorrow
        period(-27, -23);
        open(1);

        McMarkStatusDialog dialog = prompt();
        assertEquals("例假来了？", ((TextView) dialog.findViewById(R.id.tv_sub_title)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        // The save goes through the server first, so the check waits until a second local record
        // appears.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DbHelp.queryByUserId(MenstruationModel.class).size() == 2;
            }
        });

        JsonArray records = backend.ok("um-record/getall", "{\"SessionID\":\"" + id + "\"}").getAsJsonArray("data");
        assertEquals(2, records.size());
        // The new record is the second one; its start time is today in the format the marks are
        // sent in.
        assertEquals(date(0, "yyyy-MM-dd HH:mm:ss"), records.get(1).getAsJsonObject().get("StartTime").getAsString());
        MenstruationModel started = DbHelp.queryByUserId(MenstruationModel.class).get(1);
        assertEquals(day(0), started.getBeginTime());
        assertEquals(records.get(1).getAsJsonObject().get("ID").getAsString(), started.getGuid());
        boolean marked = false;
        // A mark for today with log type "[1]" must be among the user's DbExistCycleBean rows for
        // type 1.
        for (DbExistCycleBean mark : DbHelp.queryByUserId(DbExistCycleBean.class, 1)) {
            marked |= mark.getLogDate().equals(date(0, "yyyy-MM-dd")) && mark.getLogType().equals("[1]");
        }
        assertTrue(marked);
        assertEquals("[1, 第, 天, 例假期]", centre(drawFlower(), 28).toString());
    }

    @Test
    public void notRemindKeepsEachPromptAwayForTheDayAndAnOverdueDayPrompts() throws Exception {
        // cycle 28: the period predicted two days ago has not come
        period(-30, -26);
        open(1);
        McMarkStatusDialog dialog = prompt();
        assertEquals("例假来了？", ((TextView) dialog.findViewById(R.id.tv_sub_title)).getText().toString());
        Backend.tap(dialog.findViewById(R.id.btn_close_notify));
        assertFalse(dialog.isShowing());
        // After closing the prompt, reopening the same day must not raise it again.
        assertFalse(promptsAgain());

        // a period that began 4 days ago ends today with 5 days
        id = backend.register("13700000002", "secret1");
        // Opened at -4 with no end; with the 5-day setting, days -4 to 0 make today its last day.
        period(-4, null);
        open(1);
        dialog = prompt();
        assertEquals("例假走了？", ((TextView) dialog.findViewById(R.id.tv_sub_title)).getText().toString());
        Backend.tap(dialog.findViewById(R.id.btn_close_notify));
        assertFalse(promptsAgain());
    }

    @Test
    public void endReminderNotifiesAndThePromptEndsTheOpenPeriod() throws Exception {
        // the period began 4 days ago: with 5 days it ends today
        String record = period(-4, null);
        backend.ok("user/changestatus", "{\"SessionID\":\"" + id + "\",\"Status\":1}");
        Backend.signIn(id, 1);
        // Written after signIn so the setting goes to this user; every argument but the fifth is
        // null.
        DbHelp.addOrUpdateUserSettingInfo(null, null, null, null, true, null);
        open(1);

        McMarkStatusDialog dialog = prompt();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder's notification channel "mc" must exist before its notification is checked.
        assertNotNull(manager.getNotificationChannel("mc"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("mc", notification.getChannelId());
        assertEquals("亲~今天例假走了？", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MbBusinessActivity.class.getName(), opens.getComponent().getClassName());
        // The notification opens MbBusinessActivity carrying the record, whose id appears in the
        // "mc.record.data" extra.
        assertTrue(opens.getStringExtra("mc.record.data").contains(record));

        assertEquals("例假走了？", ((TextView) dialog.findViewById(R.id.tv_sub_title)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the server round trip has set an end time on the local record.
                return DbHelp.queryByUserId(MenstruationModel.class).get(0).getEndTime() != 0;
            }
        });
        assertEquals(day(0), DbHelp.queryByUserId(MenstruationModel.class).get(0).getEndTime());
        assertEquals(date(0, "yyyy-MM-dd HH:mm:ss"), backend.ok("um-record/getall", "{\"SessionID\":\"" + id + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("EndTime").getAsString());
    }

    @Test
    public void pregnancyModeShowsTheDueDate() throws Exception {
        // A type 6 mark 30 days ago is the pregnancy start that the due date and week are counted
        // from.
        mark("up-sign/save", 6, -30, null);
        open(2);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !DbHelp.queryByUserId(PregnancyModel.class).isEmpty();
            }
        });

        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_pgy).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_mc).getVisibility());
        // Due date is the start plus 280 days; the L suffix matters because 280 * 86400000 =
        // 24,192,000,000 overflows an int.
        assertEquals("预产期" + DateChange.timeStamp2Date(day(-30) + 280 * 86400000L, "yyyy MM dd"),
                text(R.id.tv_expected_date));
        // 280 - 30 = 250 days remain; the same text is checked again after the first draw.
        assertEquals("距今还有250天", text(R.id.tv_pgy_distance));   // before the flower first draws
        ShadowCanvas canvas = drawFlower();
        assertEquals(PGY_COLOUR, canvas.getDrawnPathPaint(0).getColor());
        // 30 days since the start makes today day 31, which falls in week 5 after four full weeks
        // and two days.
        assertEquals("[31, 第, 天, 孕5周]", centre(canvas, 31).toString());
        assertEquals("距今还有250天", text(R.id.tv_pgy_distance));

        // page 2: the shipped facts of day 31, in week 5
        assertEquals("2毫米", text(R.id.tv_height));
        assertEquals("不足1克", text(R.id.tv_weight));
        assertEquals("1500ml", text(R.id.tv_water_few));
        assertEquals("散步、舒缓伸展，每天20至30分钟", text(R.id.tv_sport_index));
        assertEquals("可能出现早孕反应，少食多餐", text(R.id.tv_care));
        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.flow);
        assertEquals(3, tags.getChildCount());
        assertEquals("叶酸", ((TextView) tags.getChildAt(0)).getText().toString());

        // 退出登录 clears "system"; signed in again, home shows the same facts
        new SpUtil(activity, "system").clear();
        open(2);
        assertEquals("2毫米", text(R.id.tv_height));
        assertEquals("1500ml", text(R.id.tv_water_few));
    }

    @Test
    public void checkReminderTapOpensThePregnancyCalendar() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // the reminder is sent from 20:00: a zone where it is now 21 o'clock
        int hours = (21 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(hours > 14 ? "GMT-" + (24 - hours) : "GMT+" + hours));
        try {
            period(-60, -56);
            mark("up-sign/save", 6, -60, null);
            // A type 9 mark for tomorrow is what the reminder announces.
            mark("up-sign/save", 9, 1, null);
            Backend.signIn(id, 2);
            DbHelp.addOrUpdateUserSettingInfo(null, null, null, null, true, null);
            open(2);

            final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Backend.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    List<Notification> shown = shadowOf(manager).getAllNotifications();
                    // Polls because the reminder is posted after the sync; its title must match
                    // before the text is read.
                    return !shown.isEmpty() && "产检提醒".equals(shadowOf(shown.get(0)).getContentTitle().toString());
                }
            });
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("您明天有产检安排哦~", shadowOf(notification).getContentText().toString());
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            MbBusinessActivity calendar = Robolectric.buildActivity(MbBusinessActivity.class, opens).setup().get();
            // Runs posted work so the calendar's views are filled before they are read.
            ShadowLooper.idleMainLooper();
            assertEquals(date(-60, "yy.MM.dd"), ((TextView) calendar.findViewById(R.id.tv_pgy_time)).getText().toString());
            // 60 days since the start makes today day 61, which is 8 × 7 + 5, shown as 8 weeks 5
            // days.
            assertEquals("8周5天", ((TextView) calendar.findViewById(R.id.tv_weeks)).getText().toString());
            assertEquals(DateChange.timeStamp2Date(day(-60) + 280 * 86400000L, "yy.MM.dd"),
                    ((TextView) calendar.findViewById(R.id.tv_expected_date)).getText().toString());
        } finally {
            // Restores the zone in finally, so a failed assertion cannot leave the shifted zone
            // for other tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void flowerOfA22DayCycleTurnsToOtherDays() throws Exception {
        // Sets a 22-day cycle and 5-day period before the marks, so the sync builds home with
        // these values.
        backend.ok("um-info/save", "{\"SessionID\":\"" + id + "\",\"Cycle\":22,\"Day\":5}");
        period(-12, -8);
        open(1);
        assertEquals("[8, 第, 天, 排卵期]", centre(drawFlower(), 22).toString());

        // turn the flower clockwise: yesterday comes to the top
        turnFlower(22);
        assertEquals("[7, 第, 天, 排卵期]", centre(drawFlower(), 22).toString());
        assertEquals(weekday(-1), text(R.id.tv_today));
    }

    /** Drags round the flower of a cycle of that many days, clockwise, as in a turn by one petal, and lets it settle. */
    private void turnFlower(int cycle) {
        int[] at = new int[2];
        flower().getLocationOnScreen(at);
        float cx = at[0] + flower().getWidth() / 2f, cy = at[1] + flower().getHeight() / 2f, r = 110;
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The drag starts at angle 0, radius 110 px to the right of the flower's centre, in screen
        // coordinates.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx + r, cy, 0));
        for (int k = 1; k <= 6; k++) {
            // Each move adds π/cycle to the angle, ending 6π/cycle from the start; because screen
            // y grows downward, a growing angle moves clockwise, e.g. about 38.6° in total for
            // cycle 28.
            double a = k * Math.PI / cycle;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE,
                    (float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a)), 0));
        }
        // Lifts at the last move's point, 200 ms after the down event.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP,
                (float) (cx + r * Math.cos(6 * Math.PI / cycle)), (float) (cy + r * Math.sin(6 * Math.PI / cycle)), 0));
        // Runs what the drag posted to the main looper, so the flower has settled before it is
        // drawn again.
        ShadowLooper.idleMainLooper();
    }
}
