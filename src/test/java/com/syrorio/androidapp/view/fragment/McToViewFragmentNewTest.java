/*
 * Runs the period calendar's jobs end to end through McCalendar. Each test saves periods and marks
 * on Backend and in the local database, then opens MbBusinessActivity. It then touches days,
 * buttons, wheels and dialogs as a user would, and waits for the results of each request to
 * appear. Finally it checks the server's records and day marks, the local MenstruationModel rows
 * and marks rows, MBApplication.logMap, the header texts, the day cards and the events home
 * received. The two private helpers near the end read and tap the checkboxes of the fragment's
 * confirmation dialog for a given date.
 */
package com.syrorio.androidapp.view.fragment;

import android.app.Dialog;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.modle.DateCardModel;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.util.DateUtil;
import com.syrorio.androidapp.view.activity.system.MainActivity;
import com.syrorio.androidapp.widget.McSureDialog;
import com.syrorio.androidapp.widget.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static com.syrorio.androidapp.view.fragment.McCalendar.date;
import static com.syrorio.androidapp.view.fragment.McCalendar.day;
import static com.syrorio.androidapp.view.fragment.McCalendar.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The period calendar's jobs (J6-J13), as a user runs them: MbBusinessActivity opened as the home flower opens it,
 * the real fragment, dialogs, presenter, service and Retrofit client, against the stand-in and the local database.
 * Every account has two ended periods, 40 and 12 days ago (cycle 28, period 5), unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class McToViewFragmentNewTest {

    /**
     * Rebuilt in setUp for every test, so the account, the opened activity and the collected home
     * events never carry over between tests.
     */
    private McCalendar cal;

    @Before
    public void setUp() throws Exception {
        cal = new McCalendar(new Backend(), "13900000601");
    }

    @After
    public void tearDown() {
        cal.stop();
    }

    /**
     * Polls the condition through Backend. The tests call it after each tap that sends a request,
     * because results show up on the server and in the database only after the tap returns.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        Backend.waitFor(condition);
    }

    /**
     * Two five-day periods exactly 28 days apart: -40..-36 and -12..-8. The start at -12 is the
     * latest, and the header, the pencil and the predictions are counted from it.
     */
    private void pastPeriods() throws Exception {
        cal.period(-40, -36);
        cal.period(-12, -8);
    }

    /**
     * The MM.dd form in which tv_last shows the latest start, so the expected text follows today's
     * date.
     */
    private static String mmdd(int offset) {
        return DateChange.timeStamp2Date(day(offset), "MM.dd");
    }

    @Test
    public void browseMonthsShowsPhasesMarksAndReturnsToToday() throws Exception {
        pastPeriods();
        // A type 4 mark three days ago, which shows up in logMap while the card keeps its phase
        // type.
        cal.save(-3, 4, 1, null);
        cal.open();

        // The header counts two records, shows the latest start at -12, and shows the current
        // year.
        assertEquals("2", cal.text(R.id.tv_record));
        assertEquals(mmdd(-12), cal.text(R.id.tv_last));
        assertEquals(String.valueOf(DateUtil.getYear()), cal.text(R.id.tv_year));
        // The month list opens at position 800 on the current month, so the later swipeTo(797)
        // lands three months earlier.
        assertEquals(800, cal.shownPosition());
        assertTrue(cal.card(0).isToday);
        // the latest period (pencil on its first day), ovulation 14 days before the predicted period, safe days
        assertEquals(1, cal.card(-12).type);
        assertTrue(cal.card(-12).isEdit);
        assertEquals(1, cal.card(-8).type);
        assertEquals(2, cal.card(-6).type);
        assertEquals(3, cal.card(-3).type);
        // The next start is predicted at -12 + 28 = 16, so days 16 to 20 (five days) are type 4.
        // Ovulation falls at 16 - 14 = 2, which is type 5.
        assertEquals(5, cal.card(2).type);
        assertEquals(4, cal.card(16).type);
        assertEquals(4, cal.card(20).type);
        // The older period is still type 1, but only the latest start carries the pencil.
        DateCardModel older = cal.card(-40);
        assertEquals(1, older.type);
        assertFalse(older.isEdit);
        // the intercourse mark of 3 days ago
        assertEquals("[4]", MBApplication.logMap.get(date(-3)));

        // Away from the current month, the back-to-today button shows. Tapping it returns to
        // position 800 and hides it again, while the year row stays visible.
        cal.swipeTo(797);
        assertEquals(View.VISIBLE, cal.view(R.id.tv_to_date).getVisibility());
        Backend.tap(cal.view(R.id.tv_to_date));

        assertEquals(800, cal.shownPosition());
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), cal.shownMonth().getSelectMonth());
        assertEquals(View.GONE, cal.view(R.id.tv_to_date).getVisibility());
        assertEquals(View.VISIBLE, cal.view(R.id.lyt_year).getVisibility());
    }

    @Test
    public void markAPeriodStartChosenInThePicker() throws Exception {
        pastPeriods();
        cal.open();
        // A plain tap on an unmarked day selects it and shows the period button.
        cal.touchDay(-3, false);
        assertEquals(View.VISIBLE, cal.view(R.id.tv_lj).getVisibility());
        Backend.tap(cal.view(R.id.tv_lj));
        Dialog dialog = dialog();
        assertEquals("例假来了？", McCalendar.text(dialog, R.id.tv_sub_title));
        // The dialog's date starts at the tapped day.
        assertEquals(date(-3), McCalendar.text(dialog, R.id.time));

        View picker = dialog.findViewById(R.id.time_pick);
        // Dragging a fifth of the picker's width to the right moves it one day back. The start is
        // therefore saved at -4, not at the tapped -3.
        McCalendar.drag(picker, picker.getWidth() / 5f, 0);
        assertEquals(date(-4), McCalendar.text(dialog, R.id.time));
        Backend.tap(dialog.findViewById(R.id.tv_sure));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cal.records().size() == 3;
            }
        });

        // The new record is third in both lists and open-ended: its EndTime is null on the server
        // and its end time is 0 locally. The local row links to the server record through its
        // guid, which equals the server ID.
        JsonArray server = cal.serverRecords(1);
        assertEquals(3, server.size());
        JsonObject started = server.get(2).getAsJsonObject();
        assertEquals(date(-4) + " 00:00:00", started.get("StartTime").getAsString());
        assertTrue(started.get("EndTime").isJsonNull());
        MenstruationModel row = cal.records().get(2);
        assertEquals(day(-4), row.getBeginTime());
        assertEquals(0, row.getEndTime());
        assertEquals(started.get("ID").getAsString(), row.getGuid());
        assertTrue(row.isCon());
        assertEquals("[1]", cal.localMarks(-4).getLogType());
        assertEquals("3", cal.text(R.id.tv_record));
        assertEquals(mmdd(-4), cal.text(R.id.tv_last));
        assertEquals(1, cal.card(-4).type);
        // Saving the start sends home exactly one event, with refresh type 3.
        assertEquals(1, cal.homeEvents.size());
        assertEquals(3, cal.homeEvents.get(0).getRefreshType());
    }

    @Test
    public void markThePeriodEnd() throws Exception {
        cal.period(-40, -36);
        // The latest period started 5 days ago and has no end yet, so the same button now offers
        // to end it, under a different title.
        cal.period(-5, null);
        cal.open();
        cal.touchDay(-1, false);
        Backend.tap(cal.view(R.id.tv_lj));
        Dialog dialog = dialog();
        assertEquals("例假走了？", McCalendar.text(dialog, R.id.tv_sub_title));
        Backend.tap(dialog.findViewById(R.id.tv_sure));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cal.records().get(1).getEndTime() != 0;
            }
        });

        assertEquals(date(-1) + " 00:00:00", cal.serverRecords(1).get(1).getAsJsonObject().get("EndTime").getAsString());
        MenstruationModel row = cal.records().get(1);
        assertEquals(day(-1), row.getEndTime());
        // The duration counts both end days: -1 - (-5) + 1 = 5.
        assertEquals(5, row.getDurationDay());
        assertEquals("[2]", cal.localMarks(-1).getLogType());
        assertEquals(1, cal.homeEvents.size());
    }

    @Test
    public void recordAPill() throws Exception {
        pastPeriods();
        cal.open();
        cal.touchDay(-3, false);
        Backend.tap(cal.view(R.id.tv_pill));
        Dialog dialog = dialog();
        assertEquals("是否服用避孕药？", McCalendar.text(dialog, R.id.tv_sub_title));
        Backend.tap(dialog.findViewById(R.id.tv_sure));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cal.localMarks(-3) != null;
            }
        });

        // The dialog's confirm saves one IsChiYao entry with value 1 on the server, and a type 3
        // mark in the local row and in logMap.
        JsonArray pills = cal.serverDay(-3).getAsJsonArray("IsChiYao");
        assertEquals(1, pills.size());
        assertEquals("1", pills.get(0).getAsJsonObject().get("Value").getAsString());
        assertEquals("[3]", cal.localMarks(-3).getLogType());
        assertEquals("[3]", MBApplication.logMap.get(date(-3)));
    }

    @Test
    public void recordIntercourseWithoutCondomAtATimeOfDay() throws Exception {
        pastPeriods();
        cal.open();
        cal.touchDay(-3, false);
        Backend.tap(cal.view(R.id.tv_pp));
        Dialog dialog = dialog();
        // The no-condom choice is what makes the saved Value 0, as the assertion below checks.
        Backend.tap(dialog.findViewById(R.id.rb_no_condom));
        WheelView hour = dialog.findViewById(R.id.wheel_hour);
        WheelView minute = dialog.findViewById(R.id.wheel_minute);
        // Drags the hour wheel up by two fifths of its height. The expected time is then read back
        // from both wheels, so the test does not depend on how many items the drag moved.
        McCalendar.drag(hour, 0, -hour.getHeight() / 5f * 2);
        String time = date(-3) + String.format(Locale.US, " %02d:%02d:00", hour.getCurrentItem(), minute.getCurrentItem());
        Backend.tap(dialog.findViewById(R.id.tv_sure));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cal.localMarks(-3) != null;
            }
        });

        JsonObject sex = cal.serverDay(-3).getAsJsonArray("IsPaPa").get(0).getAsJsonObject();
        assertEquals("0", sex.get("Value").getAsString());
        assertEquals(time, sex.get("Time").getAsString());
        assertEquals("[4]", cal.localMarks(-3).getLogType());
    }

    @Test
    public void writeADiaryNoteThenEditIt() throws Exception {
        pastPeriods();
        cal.open();
        writeNoteOnDay3Ago("头疼");
        // Keeps the note's server ID, to show that the later edit changes this note instead of
        // adding a second one.
        final String id = cal.serverDay(-3).getAsJsonArray("Note").get(0).getAsJsonObject().get("ID").getAsString();

        cal.touchDay(-3, false);
        McCalendar.waitForPopup();
        // Tapping a row of the day's popup list opens the note dialog, filled with that row's
        // text.
        Backend.tap(McCalendar.popupList(R.id.rlv_log).getChildAt(0).findViewById(R.id.lyt_item));
        EditText edit = dialog().findViewById(R.id.edit_note);
        assertEquals("头疼", edit.getText().toString());
        edit.setText("好多了");
        Backend.tap(dialog().findViewById(R.id.tv_sure));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "好多了".equals(cal.serverDay(-3).getAsJsonArray("Note").get(0).getAsJsonObject().get("Value").getAsString());
            }
        });

        JsonArray notes = cal.serverDay(-3).getAsJsonArray("Note");
        assertEquals(1, notes.size());
        assertEquals(id, notes.get(0).getAsJsonObject().get("ID").getAsString());
        assertEquals("[5]", cal.localMarks(-3).getLogType());
    }

    @Test
    public void seeADaysRecordsAndDeleteOne() throws Exception {
        pastPeriods();
        // Three marks on one day, saved as note, pill, condom. The popup lists them in that same
        // order.
        cal.save(-3, 5, 1, "头疼");
        cal.save(-3, 3, 1, null);
        cal.save(-3, 4, 1, null);
        cal.open();
        cal.touchDay(-3, false);
        McCalendar.waitForPopup();
        final RecyclerView rows = McCalendar.popupList(R.id.rlv_log);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("头疼", McCalendar.rowText(rows, 0, R.id.tv_log_content));
        assertEquals("服用避孕药", McCalendar.rowText(rows, 1, R.id.tv_log_content));
        assertEquals("", McCalendar.rowText(rows, 1, R.id.tv_log_remark));
        assertEquals("使用避孕套", McCalendar.rowText(rows, 2, R.id.tv_log_content));
        // Of the three rows, only the condom row shows a time: the saved 00:00:00, after a space.
        assertEquals(" 00:00:00", McCalendar.rowText(rows, 2, R.id.tv_log_remark));

        Backend.tap(rows.getChildAt(0).findViewById(R.id.img_del));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 2;
            }
        });

        // the pill row now stands where the note stood, without the note's time
        assertEquals("服用避孕药", McCalendar.rowText(rows, 0, R.id.tv_log_content));
        assertEquals("", McCalendar.rowText(rows, 0, R.id.tv_log_remark));
        assertEquals(0, cal.serverDay(-3).getAsJsonArray("Note").size());
        assertEquals(1, cal.serverDay(-3).getAsJsonArray("IsChiYao").size());
        // After the note is removed, the local row and logMap keep the other two types in the
        // order they were saved.
        assertEquals("[3,4]", cal.localMarks(-3).getLogType());
        assertEquals("[3,4]", MBApplication.logMap.get(date(-3)));
    }

    @Test
    public void correctTheLatestPeriodStartOnTheWheel() throws Exception {
        pastPeriods();
        cal.open();
        // A long press on the latest start opens the dialog that deletes or changes that start
        // date.
        cal.touchDay(-12, true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog() != null && dialog().isShowing();
            }
        });
        Dialog dialog = dialog();
        assertEquals("删除或修改|例假起始日期", McCalendar.text(dialog, R.id.tv_title));
        // one day earlier, or later when that day wheel is at the first of a month
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day(-12));
        // For example, if day -12 falls on the 5th of its month, moved is -13. On the 1st it is
        // -11. A downward drag of a fifth of the wheel's height steps the day back, and an upward
        // drag steps it forward.
        final int moved = c.get(Calendar.DAY_OF_MONTH) > 1 ? -13 : -11;
        View days = dialog.findViewById(R.id.wheel_time_day);
        McCalendar.drag(days, 0, (moved == -13 ? 1 : -1) * days.getHeight() / 5f);
        Backend.tap(dialog.findViewById(R.id.tv_sure));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cal.records().get(1).getBeginTime() == day(moved);
            }
        });

        assertEquals(date(moved) + " 00:00:00", cal.serverRecords(1).get(1).getAsJsonObject().get("StartTime").getAsString());
        // The end stays at -8, so the duration follows the new start: moved -13 gives 6 days, and
        // -11 gives 4.
        assertEquals(-8 - moved + 1, cal.records().get(1).getDurationDay());
        // The type 1 mark moves with the start: logMap holds [1] on the new day and no type 1 on
        // the old day.
        assertEquals("[1]", MBApplication.logMap.get(date(moved)));
        String old = MBApplication.logMap.get(date(-12));
        assertTrue(old == null || !old.contains("1"));
        assertEquals(mmdd(moved), cal.text(R.id.tv_last));
        assertEquals(1, cal.card(moved).type);
        assertEquals(1, cal.homeEvents.size());
    }

    @Test
    public void deleteTheLatestPeriodRecord() throws Exception {
        pastPeriods();
        // home behind the calendar
        MainActivity main = Backend.openMainAfterSync(cal.userId);
        cal.open();
        // A long press on -8, the end day of the latest period, opens the dialog for its end date.
        // Its delete button removes the whole record.
        cal.touchDay(-8, true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog() != null && dialog().isShowing();
            }
        });
        assertEquals("删除或修改|例假结束日期", McCalendar.text(dialog(), R.id.tv_title));
        Backend.tap(dialog().findViewById(R.id.tv_del));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cal.records().size() == 1;
            }
        });

        assertEquals(1, cal.serverRecords(1).size());
        assertEquals(day(-40), cal.records().get(0).getBeginTime());
        // The deletion clears the record's marks from logMap on both its start and end days, and
        // removes the local marks row of its start.
        assertNull(MBApplication.logMap.get(date(-12)));
        assertNull(MBApplication.logMap.get(date(-8)));
        assertNull(cal.localMarks(-12));
        assertEquals(1, cal.homeEvents.size());
        // the calendar now predicts a period there from the older record; the header counts one record, 40 days ago
        assertEquals(4, cal.card(-12).type);
        assertEquals("1", cal.text(R.id.tv_record));
        assertEquals(mmdd(-40), cal.text(R.id.tv_last));

        // then the only period (home now asks 例假来了？ for the overdue prediction): no error, and home redraws
        // its flower without periods
        cal.touchDay(-36, true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for tv_del as well makes sure the latest dialog is the delete-or-change
                // dialog and not a different one.
                return dialog().isShowing() && dialog().findViewById(R.id.tv_del) != null;
            }
        });
        Backend.tap(dialog().findViewById(R.id.tv_del));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cal.records().isEmpty();
            }
        });
        assertEquals(0, cal.serverRecords(1).size());
        // Removing the last record must not end in that error toast, and home receives a second
        // event.
        assertNotEquals("请求失败，请检查网络是否正常...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cal.homeEvents.size());
        // Draws home's flower onto a canvas whose drawn text Robolectric records, then collects
        // each text so the test can check the 未知 label.
        Canvas canvas = new Canvas();
        ((ViewGroup) main.findViewById(R.id.flower)).getChildAt(0).draw(canvas);
        List<String> drawn = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        assertTrue(drawn.toString(), drawn.contains("未知"));

        // without periods a day can still be tapped and a note written, and the back button closes the calendar
        writeNoteOnDay3Ago("头疼");
        // The back button finishes the calendar activity.
        Backend.tap(cal.view(R.id.img_bar_back));
        assertTrue(cal.activity.isFinishing());
    }

    @Test
    public void aDaysListReplacedByAnotherDaysOpensThatDaysNote() throws Exception {
        pastPeriods();
        cal.save(-3, 3, 1, null);
        cal.save(-2, 5, 1, "好多了");
        cal.open();
        cal.touchDay(-3, false);
        McCalendar.waitForPopup();
        // the open list now shows the next day's note
        cal.touchDay(-2, false);
        // The rows are read after the second tap. The wait checks row content because the list is
        // refilled with the next day's note only after the tap.
        final RecyclerView rows = McCalendar.popupList(R.id.rlv_log);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "好多了".equals(McCalendar.rowText(rows, 0, R.id.tv_log_content));
            }
        });
        Backend.tap(rows.getChildAt(0).findViewById(R.id.lyt_item));
        assertEquals("好多了", ((EditText) dialog().findViewById(R.id.edit_note)).getText().toString());
    }

    @Test
    public void movingTheStartOfAnOngoingPeriodKeepsItsUsualDuration() throws Exception {
        cal.period(-40, -36);
        // An ongoing period at -2 with no end, stored with period()'s default duration of 5.
        cal.period(-2, null);
        cal.open();
        cal.touchDay(-2, true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog() != null && dialog().isShowing();
            }
        });
        // one day earlier, or later when that day wheel is at the first of a month
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day(-2));
        final int moved = c.get(Calendar.DAY_OF_MONTH) > 1 ? -3 : -1;
        View days = dialog().findViewById(R.id.wheel_time_day);
        McCalendar.drag(days, 0, (moved == -3 ? 1 : -1) * days.getHeight() / 5f);
        Backend.tap(dialog().findViewById(R.id.tv_sure));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cal.records().get(1).getBeginTime() == day(moved);
            }
        });

        // With no end, moving the start does not recompute the duration from the new date; it
        // stays at the usual 5.
        assertEquals(5, cal.records().get(1).getDurationDay());
    }

    /** Writes a note on the day 3 days ago through the note button, and waits until the stand-in holds it. */
    private void writeNoteOnDay3Ago(String note) throws Exception {
        // Taps the day first so that the note button acts on -3.
        cal.touchDay(-3, false);
        Backend.tap(cal.view(R.id.tv_note));
        ((EditText) dialog().findViewById(R.id.edit_note)).setText(note);
        Backend.tap(dialog().findViewById(R.id.tv_sure));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return cal.serverDay(-3).getAsJsonArray("Note").size() == 1;
            }
        });
    }

    /** The checkboxes of the calendar's 生理期标记确认 dialog, shown for a date. */
    private static String sureChecks(McSureDialog sure, String date) {
        // Switches the dialog to the given date, then idles the main looper so the list lays out
        // its rows before they are read.
        sure.showMcDialog(date);
        ShadowLooper.idleMainLooper();
        RecyclerView items = (RecyclerView) sure.findViewById(R.id.rlv_faction);
        String checks = "";
        for (int i = 0; i < items.getChildCount(); i++) {
            // One character per visible row, x for checked and - for unchecked. For example, "-x-"
            // means only the second item is checked.
            checks += ((CheckBox) items.getChildAt(i).findViewById(R.id.mc_sure_check)).isChecked() ? "x" : "-";
        }
        return checks;
    }

    /**
     * Clicks the checkbox of one row, for whichever date the dialog showed last.
     */
    private static void sureTap(McSureDialog sure, int item) {
        RecyclerView items = (RecyclerView) sure.findViewById(R.id.rlv_faction);
        items.getChildAt(item).findViewById(R.id.mc_sure_check).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sureDialogKeepsEachItemOfEachDate() throws Exception {
        pastPeriods();
        cal.open();
        // mcSureDialog is a private field of the fragment, read by reflection so the test can
        // drive the dialog directly.
        Field field = McToViewFragmentNew.class.getDeclaredField("mcSureDialog");
        field.setAccessible(true);
        McSureDialog sure = (McSureDialog) field.get(cal.fragment());

        assertEquals("---", sureChecks(sure, date(-1)));
        sureTap(sure, 1);
        assertEquals("-x-", sureChecks(sure, date(-1)));
        // The dialog still shows date -1 at this point, so this tap checks item 0 of -1. Today
        // stays all unchecked.
        sureTap(sure, 0);
        assertEquals("---", sureChecks(sure, date(0)));
        assertEquals("xx-", sureChecks(sure, date(-1)));
        // a checked item taken back
        sureTap(sure, 1);
        assertEquals("x--", sureChecks(sure, date(-1)));
    }
}
