/*
 * Exercises the pregnancy calendar of MbBusinessActivity under Robolectric, with each test
 * building a PgyFixture account against a fresh Backend and opening the activity into the shared
 * activity field that the helpers read. Marking follows one path throughout: tapDay selects a cell
 * with synthetic touches, tapButton opens a mark's dialog, its confirm button saves, and
 * waitForMarks polls the local DataContext database until the day's entry holds the expected
 * number of types. Results are then checked in three places: MBApplication.logMap, the server's
 * up-sign/getallbydate answer and the day popup's list. Helpers that look up rows first scroll and
 * lay out the RecyclerView so that each row's holder exists.
 */
package com.syrorio.androidapp.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.data.DataContext;
import com.google.gson.JsonObject;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.PgyFixture;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.util.DateUtils;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;
import com.syrorio.androidapp.widget.calendar.MB_MonthDateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pregnancy calendar (MbBusinessActivity in pregnancy mode) against the stand-in and the local database. */
@RunWith(RobolectricTestRunner.class)
public class PgyToViewFragmentNewTest {

    /**
     * New for each test and stopped in tearDown; one test also stops its server part-way through
     * to force failures.
     */
    private Backend backend;
    /**
     * Assigned by each test before any helper runs; text, tapDay and tapButton all read it.
     */
    private MbBusinessActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheStartWeeksDueDateAndTheMonthsAroundToday() throws Exception {
        PgyFixture pgy = new PgyFixture(backend, "13900000101", 60, true);
        activity = pgy.open();

        // Day 61 splits into 8 full weeks (56 days) plus 5 days, giving 8周5天; the due date is 280
        // days of 86,400,000 ms after the start.
        assertEquals(PgyFixture.format(pgy.start, "yy.MM.dd"), text(R.id.tv_pgy_time));
        // today counts as a day: day 61 of the pregnancy
        assertEquals("8周5天", text(R.id.tv_weeks));
        // due 280 days after the start
        assertEquals(PgyFixture.format(pgy.start + 280 * 86400000L, "yy.MM.dd"), text(R.id.tv_expected_date));

        RecyclerView months = (RecyclerView) activity.findViewById(R.id.rlv_pgy);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the + 1; the page shows month and year in the
        // form shownMonth builds.
        assertEquals(now.get(Calendar.MONTH) + 1 + "/" + now.get(Calendar.YEAR), shownMonth(months));
        MB_MonthDateView month = (MB_MonthDateView) months.getChildAt(0).findViewById(R.id.month);
        // today is ringed and is a day of the pregnancy
        assertTrue(month.dateList[now.get(Calendar.DAY_OF_MONTH) - 1].isToday);
        assertEquals(6, month.dateList[now.get(Calendar.DAY_OF_MONTH) - 1].type);

        // a swipe down (a drag, then a fling) shows the month before, and the "today" button
        months.scrollBy(0, -months.getHeight() / 3);
        // A negative velocity flings toward earlier months; two seconds of idling the main looper
        // let the fling and any settling finish before the page is read.
        months.fling(0, -8000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Calendar.add rolls the year as well, so in January the expected page is December of the
        // year before.
        now.add(Calendar.MONTH, -1);
        assertEquals(now.get(Calendar.MONTH) + 1 + "/" + now.get(Calendar.YEAR), shownMonth(months));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_to_date).getVisibility());
        // Away from the current month the back-to-today button shows and the year layout hides;
        // the tap below reverses both.
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_year).getVisibility());

        Backend.tap(activity.findViewById(R.id.tv_to_date));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        now.add(Calendar.MONTH, 1);
        assertEquals(now.get(Calendar.MONTH) + 1 + "/" + now.get(Calendar.YEAR), shownMonth(months));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_to_date).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_year).getVisibility());
    }

    @Test
    public void marksEveryKindOnADayListsThemAndDeletesOne() throws Exception {
        final PgyFixture pgy = new PgyFixture(backend, "13900000102", 60, true);
        activity = pgy.open();
        // day(0) is today; the database and logMap key days by this yyyy-MM-dd text.
        final String today = PgyFixture.format(PgyFixture.day(0), "yyyy-MM-dd");
        // The day is selected before any mark is made, so the marks land on today.
        tapDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        int marks = 0;
        for (String button : new String[]{"胎动", "恶心", "产检", "服药"}) {
            tapButton(button);
            // Each mark dialog is confirmed with the same tv_sure button; the running count tells
            // waitForMarks when this one has been saved.
            Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
            waitForMarks(today, pgy.userId, ++marks);
        }
        // This mark needs a choice first; choosing no condom is what the server later stores as
        // Value 0 under IsPaPa.
        tapButton("啪啪");
        Dialog pp = ShadowDialog.getLatestDialog();
        Backend.tap(pp.findViewById(R.id.rb_no_condom));
        Backend.tap(pp.findViewById(R.id.tv_sure));
        waitForMarks(today, pgy.userId, 5);
        tapButton("记录");
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.edit_note)).setText("第一次产检很顺利");
        Backend.tap(note.findViewById(R.id.tv_sure));
        waitForMarks(today, pgy.userId, 6);

        // logMap should hold all six saved type codes for today as JSON text; the same text is
        // later compared with the database.
        assertEquals("[10,11,9,8,4,5]", MBApplication.logMap.get(today));
        // The server returns one entry per date in data, with each kind of mark under its own
        // array.
        JsonObject day = backend.ok("up-sign/getallbydate", "{\"SessionID\":\"" + pgy.userId + "\",\"Date\":\"" + today + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("0", day.getAsJsonArray("IsPaPa").get(0).getAsJsonObject().get("Value").getAsString());
        assertEquals("第一次产检很顺利", day.getAsJsonArray("Note").get(0).getAsJsonObject().get("Value").getAsString());

        // a tap on the marked day lists its records
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Tapping a day that already has marks opens a popup window; the wait below polls until it
        // shows.
        tapDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView rows = (RecyclerView) popup.getContentView().findViewById(R.id.rlv_log);
        // The popup orders rows differently from the tap order, and only one row has content,
        // appended after its type.
        assertEquals(Arrays.asList("记录", "服药", "啪啪 未使用避孕套", "产检", "胎动", "恶心"), rows(rows));

        // delete the nausea
        Backend.tap(row(rows, 5).findViewById(R.id.img_del));
        // The list shrinks only once the deletion's work has finished, so this waits for five rows
        // before reading them.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 5;
            }
        });
        assertEquals(Arrays.asList("记录", "服药", "啪啪 未使用避孕套", "产检", "胎动"), rows(rows));
        // The server's IsEXin array for the day is now empty, and both local copies lose exactly
        // one code while the rest keep their order.
        assertEquals(0, backend.ok("up-sign/getallbydate", "{\"SessionID\":\"" + pgy.userId + "\",\"Date\":\"" + today + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("IsEXin").size());
        assertEquals("[10,9,8,4,5]", MBApplication.logMap.get(today));
        assertEquals("[10,9,8,4,5]", localMarks(today, pgy.userId));
    }

    @Test
    public void aMarkThatCannotReachTheServerIsNotDrawn() throws Exception {
        PgyFixture pgy = new PgyFixture(backend, "13900000103", 60, true);
        activity = pgy.open();
        // Stopping the server makes the save request fail while the calendar stays open.
        backend.server.stop();

        tapButton("胎动");
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // The failure is reported by a toast; polling for it makes sure the failed request has
        // finished before checking that nothing was stored.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请求失败，请检查网络是否正常...".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        String today = PgyFixture.format(PgyFixture.day(0), "yyyy-MM-dd");
        // A mark the server never confirmed is stored neither in logMap nor in the local database.
        assertNull(MBApplication.logMap.get(today));
        assertNull(localMarks(today, pgy.userId));
    }

    @Test
    public void opensWithoutTheRecordsAsTheReminderNotificationDoesAndClosesWithBack() throws Exception {
        // The fixture is built only for the account it sets up; the activity is then opened by
        // hand without extras instead of through pgy.open().
        new PgyFixture(backend, "13900000104", 60, true);
        // WorkJob's reminder notification opens the calendar with no extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MbBusinessActivity.class);
        activity = Robolectric.buildActivity(MbBusinessActivity.class, intent).setup().get();
        // Runs work the activity posted while starting, so a crash caused by the missing extras
        // would surface before the back tap.
        ShadowLooper.idleMainLooper();

        Backend.tap(activity.findViewById(R.id.img_bar_back));
        // The back button in the bar finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDaysListReplacedByAnotherDaysOpensThatDaysNote() throws Exception {
        PgyFixture pgy = new PgyFixture(backend, "13900000105", 60, true);
        activity = pgy.open();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The other day is yesterday, or tomorrow on the 1st, so it always lies in the month on
        // screen: on the 15th it is the 14th, on the 1st it is the 2nd.
        int other = today > 1 ? today - 1 : today + 1;
        // day takes an offset from today, here -1 or +1, to build the other day's date key.
        String otherDate = PgyFixture.format(PgyFixture.day(other - today), "yyyy-MM-dd");
        tapDay(other);
        tapButton("记录");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_note)).setText("有点累");
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        waitForMarks(otherDate, pgy.userId, 1);
        // Idles before each further day tap so that work posted by the previous save has run
        // first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapDay(today);
        tapButton("服药");
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        waitForMarks(PgyFixture.format(PgyFixture.day(0), "yyyy-MM-dd"), pgy.userId, 1);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Today now has a mark, so this tap opens the popup with today's records.
        tapDay(today);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        final RecyclerView rows = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rlv_log);
        // the open list now shows the other day's note
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With today's popup still open, tapping the other day should refill the same list with
        // that day's single note, which the wait polls for.
        tapDay(other);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(rows).equals(Arrays.asList("记录"));
            }
        });
        // Tapping the note row opens the note dialog filled with the saved text.
        Backend.tap(row(rows, 0).findViewById(R.id.lyt_item));
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        assertEquals("有点累", ((EditText) note.findViewById(R.id.edit_note)).getText().toString());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** "month/year" of the calendar page on screen. */
    private static String shownMonth(RecyclerView months) {
        // Reads the first laid-out page, which the tests treat as the month on screen.
        View page = months.getChildAt(0);
        return ((TextView) page.findViewById(R.id.tv_month)).getText() + "/" + ((TextView) page.findViewById(R.id.tv_year)).getText();
    }

    /** Taps a day of the month on screen. The view finds its cells while it draws, so it is drawn first. */
    private void tapDay(int day) {
        RecyclerView months = (RecyclerView) activity.findViewById(R.id.rlv_pgy);
        MB_MonthDateView month = (MB_MonthDateView) months.getChildAt(0).findViewById(R.id.month);
        // A Canvas with no bitmap is enough for the view to compute its cells; without this draw
        // the touch would find none.
        month.draw(new Canvas());
        int cell = month.getWidth() / 7;
        // getFirstDayWeek's value minus one is the number of cells before day 1. For example, with
        // a value of 3 the 10th has index 9 + 2 = 11, which puts it in column 11 % 7 = 4 and row
        // 11 / 7 = 1.
        int index = day - 1 + DateUtils.getFirstDayWeek(month.getSelectYear(), month.getSelectMonth()) - 1;
        // The touch lands in the middle of the cell. x is the column times the cell width plus
        // half a cell, and y uses rows of cell - 1 pixels, so with 100-pixel cells the example
        // above lands at (450, 149).
        float x = cell * (index % 7) + cell / 2f;
        float y = (cell - 1) * (index / 7) + cell / 2f;
        // Down and up at the same point 50 ms apart share one down time, which the view takes as a
        // tap; idling afterwards runs what the tap posted.
        long time = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps a bottom mark button by its label, scrolling the row of buttons to it. */
    private void tapButton(String label) {
        RecyclerView buttons = (RecyclerView) activity.findViewById(R.id.rlv_btn);
        // row() scrolls each candidate into view, so buttons beyond the visible part of the row
        // are found too; a missing label fails the test with its name.
        for (int i = 0; i < buttons.getAdapter().getItemCount(); i++) {
            View button = row(buttons, i);
            if (label.equals(((TextView) button.findViewById(R.id.tv_log_btn)).getText().toString())) {
                Backend.tap(button);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition only records the request; measuring and laying out at the current size
        // right away creates the holder, so findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows of the day's popup: the type, and the content where there is one. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            String content = ((TextView) row.findViewById(R.id.tv_log_content)).getText().toString();
            // A row with empty content yields just its type, as with 记录; otherwise type and
            // content are joined by one space.
            rows.add(((TextView) row.findViewById(R.id.tv_log_type)).getText() + (content.isEmpty() ? "" : " " + content));
        }
        return rows;
    }

    /** Waits until the stand-in's saves have come back: that many marks of the day in the local database. */
    private static void waitForMarks(final String date, final String userId, final int count) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String marks = localMarks(date, userId);
                // The stored types are JSON such as [10,9,8], so splitting on commas counts the
                // marks: three in that example.
                return marks != null && marks.split(",").length == count;
            }
        });
    }

    /** The mark types of the day in the local database (DbExistCycleBean), as JSON. */
    private static String localMarks(String date, String userId) {
        // Scans every DbExistCycleBean row and returns the first one for this user and date in
        // business type 2, the mode these tests use; returns null when none matches.
        for (DbExistCycleBean bean : new DataContext().queryForAll(DbExistCycleBean.class)) {
            if (userId.equals(bean.getUserId()) && date.equals(bean.getLogDate()) && bean.getBusinessType() == 2) {
                return bean.getLogType();
            }
        }
        return null;
    }
}
