package com.syrorio.androidapp.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.modle.DateCardModel;
import com.syrorio.androidapp.modle.HomeEventBusModel;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtils;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;
import com.syrorio.androidapp.widget.calendar.MB_MonthDateView;

import org.greenrobot.eventbus.EventBus;
import butterknife.internal.DebouncingOnClickListener;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the period calendar: an account on the stand-in (cycle 28 days, period 5 days) with the records
 * a test saves there and in the local database (as MainActivity's sync leaves them), the calendar opened as the
 * home flower opens it, a user's touches on it, and the events home receives.
 */
public final class McCalendar {

    /**
     * The account's backend; stop() shuts it down.
     */
    public final Backend backend;
    public final String userId;
    public MbBusinessActivity activity;
    /** What home receives through EventBus while the calendar runs. */
    public final List<HomeEventBusModel> homeEvents = new ArrayList<>();

    /**
     * Registers a fresh account, signs it in and stores a cycle of 28 days with 5-day periods,
     * created today. Every instance must be stopped, or it stays on the default EventBus and keeps
     * collecting events of later tests.
     */
    public McCalendar(Backend backend, String phone) throws Exception {
        this.backend = backend;
        userId = backend.register(phone, "secret");
        backend.ok("user/changestatus", "{\"SessionID\":\"" + userId + "\",\"Status\":1}");
        Backend.signIn(userId, 1);
        MenstruationCycle cycle = new MenstruationCycle();
        cycle.setUserId(userId);
        cycle.setCycle(28);
        cycle.setDurationDay(5);
        cycle.setCreatTime(date(0));
        new DataContext().addOrUpdate(cycle, MenstruationCycle.class);
        // Registered last, so homeEvents holds only events posted after the account and cycle
        // exist.
        EventBus.getDefault().register(this);
        // ButterKnife's click listeners share one static switch; a click of an earlier test whose re-enabling never
        // ran (its activity gone) would leave every @OnClick of this test dead
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The null receiver works only because the field is static.
        enabled.setBoolean(null, true);
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onHomeEvent(HomeEventBusModel event) {
        homeEvents.add(event);
    }

    /** Local midnight of today + offset days. */
    public static long day(int offset) {
        // Calendar.add moves across month ends and keeps midnight across a daylight-saving change.
        // Adding 86,400,000 ms per day would not: on the 2nd, offset -3 gives the 30th or 31st of
        // the previous month.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DateChange.getDate());
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTimeInMillis();
    }

    /** yyyy-MM-dd of today + offset days. */
    public static String date(int offset) {
        // The same form as the date part of the backend's "Time" fields and of the local LogDate.
        return DateChange.timeStamp2Date(day(offset), "yyyy-MM-dd");
    }

    // ---- state on the stand-in and in the local database ----

    /** A period from start to end (days from today; end null: not ended yet). Returns its record id. */
    public String period(int start, Integer end) throws Exception {
        // A type-1 mark, value 1, is the period's start. The Record id it returns names the period
        // on the backend.
        String record = save(start, 1, 1, null).get("Record").getAsString();
        MenstruationModel m = new MenstruationModel();
        // String concatenation, with the trailing 1 appended as text: userId "u7" and record "r9"
        // give "u7r91".
        m.setId(userId + record + 1);
        m.setUserId(userId);
        m.setGuid(record);
        m.setBeginTime(day(start));
        // An unended period keeps the cycle's usual 5 days. An ended one gets its real length
        // below.
        m.setDurationDay(5);
        m.setCycle(28);
        m.setCon(true);
        m.setDate(day(start));
        if (end != null) {
            // The end mark carries the RecordID, so it is tied to this period. save() takes no
            // record id, so the local mark is added through mark().
            post("um-sign/save", "\"Time\":\"" + date(end) + " 00:00:00\",\"Type\":2,\"Value\":1,\"RecordID\":\"" + record + "\"");
            m.setEndTime(day(end));
            // Both ends count: start -40 and end -36 give 5 days.
            m.setDurationDay(end - start + 1);
            mark(end, 2);
        }
        new DataContext().addOrUpdate(m, MenstruationModel.class);
        return record;
    }

    /** A mark of the given type on a day, on the stand-in and in the local marks; returns {Record, Sign}. */
    public JsonObject save(int offset, int type, int value, String note) throws Exception {
        // Every mark is placed at 00:00:00 of its day.
        JsonObject data = post("um-sign/save", "\"Time\":\"" + date(offset) + " 00:00:00\",\"Type\":" + type
                + ",\"Value\":" + value + (note == null ? "" : ",\"Note\":\"" + note + "\"")).getAsJsonObject("data");
        mark(offset, type);
        return data;
    }

    /**
     * Appends the type to the day's LogType list, creating the row on the first mark. A repeated
     * type is appended again: marking 3 twice gives "[3,3]".
     */
    private void mark(int offset, int type) {
        DataContext dc = new DataContext();
        DbExistCycleBean bean = localMarks(offset);
        List<Integer> types = bean == null ? new ArrayList<Integer>() : JsonUtil.fromJsonList(bean.getLogType(), Integer.class);
        types.add(type);
        if (bean == null) {
            bean = new DbExistCycleBean();
            // Must match the id localMarks() looks up: "1", the date, then the user id.
            bean.setLogId(1 + date(offset) + userId);
            bean.setUserId(userId);
            bean.setBusinessType(1);
            bean.setLogDate(date(offset));
        }
        bean.setLogType(JsonUtil.toJson(types));
        dc.addOrUpdate(bean, DbExistCycleBean.class);
    }

    /** The local marks row of a day (null: none). */
    public DbExistCycleBean localMarks(int offset) {
        // Builds the id exactly as mark() does. Any change must be made in both places.
        return new DataContext().queryById(DbExistCycleBean.class, 1 + date(offset) + userId);
    }

    public List<MenstruationModel> records() {
        return DbHelp.queryByUserId(MenstruationModel.class);
    }

    public JsonObject post(String path, String fields) throws Exception {
        // An empty fields string gives {"SessionID":"…"} without a dangling comma. "\"ID\":\"x\""
        // gives {"SessionID":"…","ID":"x"}.
        return backend.ok(path, "{\"SessionID\":\"" + userId + "\"" + (fields.isEmpty() ? "" : ",") + fields + "}");
    }

    /** The stand-in's records of one business type (1 period, 2 pregnancy): [{ID, StartTime, EndTime, Type}]. */
    public JsonArray serverRecords(int businessType) throws Exception {
        // Any type other than 1 reads the pregnancy records.
        return post(businessType == 1 ? "um-record/getall" : "up-record/getall", "").getAsJsonArray("data");
    }

    /** The marks of one day on the stand-in: {Note:[...], IsChiYao:[...], IsEnd, IsStart, IsPaPa}. */
    public JsonObject serverDay(int offset) throws Exception {
        // Only the first element of data is read.
        return post("um-sign/getallbydate", "\"Date\":\"" + date(offset) + "\"").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    // ---- the calendar ----

    /** Opens the calendar as McFlowerView.jumpToCalendarView does, with the lists home has computed. */
    public MbBusinessActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MbBusinessActivity.class);
        List<MenstruationModel> mmList = DbHelp.getMMList(RuntimeEnvironment.getApplication(), null);
        List<PregnancyModel> pgyList = DbHelp.queryByUserId(PregnancyModel.class);
        // An empty list goes as "" rather than "[]".
        intent.putExtra("mc.record.data", mmList.isEmpty() ? "" : JsonUtil.toJson(mmList));
        intent.putExtra("pgy.record.data", pgyList.isEmpty() ? "" : JsonUtil.toJson(pgyList));
        // visible() attaches the window, so views are laid out and have the widths touchDay() and
        // drag() compute from.
        activity = Robolectric.buildActivity(MbBusinessActivity.class, intent).setup().visible().get();
        // Runs the tasks posted while the activity came up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public McToViewFragmentNew fragment() {
        return (McToViewFragmentNew) activity.getSupportFragmentManager().findFragmentById(R.id.flt_mb);
    }

    public RecyclerView months() {
        return view(R.id.rlv_mc);
    }

    public int shownPosition() {
        // -1 when no month is fully on screen. shownMonth() then finds no view.
        return ((LinearLayoutManager) months().getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    /** The month the calendar shows. */
    public MB_MonthDateView shownMonth() {
        return months().getLayoutManager().findViewByPosition(shownPosition()).findViewById(R.id.month);
    }

    /** Scrolls the month list as a swipe does, to the given position, and lets it settle. */
    public void swipeTo(int position) {
        months().smoothScrollToPosition(position);
        // At least one step always runs, because the smooth scroll starts on a later frame and the
        // state can still be idle right after the call. At most 100 steps of 16 ms (1.6 s) run,
        // and the loop ends without failing if the list never settles.
        for (int i = 0; i < 100 && (i == 0 || months().getScrollState() != RecyclerView.SCROLL_STATE_IDLE); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** Swipes to the month of today + offset days (if not shown) and returns it. */
    public MB_MonthDateView monthOf(int offset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day(offset));
        MB_MonthDateView month = shownMonth();
        // Months are 0-based as in Calendar, one per list position. Shown March 2024 (2) and
        // target January 2025 (0) give (2025 − 2024) × 12 + 0 − 2 = 10.
        int months = (c.get(Calendar.YEAR) - month.getSelectYear()) * 12 + c.get(Calendar.MONTH) - month.getSelectMonth();
        if (months != 0) {
            swipeTo(shownPosition() + months);
            month = shownMonth();
        }
        return month;
    }

    /** What the calendar shows for today + offset days (phase type, today ring, pencil). */
    public DateCardModel card(int offset) {
        // dateList holds the month's days from index 0, which is day 1.
        return monthOf(offset).dateList[dayOfMonth(offset) - 1];
    }

    private static int dayOfMonth(int offset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day(offset));
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** Taps (or long-presses) the day today + offset days, in its month. */
    public void touchDay(int offset, boolean longPress) {
        // a while after the last touch: two quick taps are a double tap
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MB_MonthDateView month = monthOf(offset);
        // the month view learns its day grid while it is drawn
        month.draw(new Canvas());
        int d = dayOfMonth(offset);
        int week = DateUtils.getFirstDayWeek(month.getSelectYear(), month.getSelectMonth());
        float size = month.getWidth() / 7f;
        // week is the 1-based column of the month's first day. With week 3, day 10 gives index 9 +
        // 2 = 11: column 4, row 1.
        float x = ((d - 1 + week - 1) % 7) * size + size / 2;
        // Rows are taken as size − 1 pixels apart, columns as size.
        float y = ((d - 1 + week - 1) / 7) * (size - 1) + size / 2;
        // DOWN and UP share one down time, as a single gesture does.
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // One second is past the usual long-press timeout, so the view sees a long press
            // rather than a tap.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        month.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click or long-click handlers the UP posted.
        ShadowLooper.idleMainLooper();
    }

    /** Drags a picker or wheel by dx, dy pixels, slowly (no fling), and lets it settle. */
    public static void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move is spread over 2 s, so its velocity stays low and the release starts no fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The popup window shown last (the day's records, the business choice), null: none. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits until a popup window shows. */
    public static void waitForPopup() throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return popup() != null && popup().isShowing();
            }
        });
    }

    /** A list shown in the latest popup. */
    public static RecyclerView popupList(int id) {
        return popup().getContentView().findViewById(id);
    }

    /** The text of a view in row i of a popup list. */
    public static String rowText(RecyclerView list, int i, int id) {
        // getChildAt counts attached rows. It matches adapter position i only while the list is
        // scrolled to its top.
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }
}
