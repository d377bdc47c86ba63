package com.syrorio.androidapp.presenter.mc;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.view.fragment.McCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The days McToViewPresenter.canMarkLj refuses a period mark on, from the calendar: the period button is hidden
 * there, and its handler shows the presenter's message and saves nothing. The account has two ended periods,
 * 40 and 12 days ago (ended 8 days ago), with a note on the latest one's first and last day. A tap on a day lists
 * its records (McToViewPresenter.handleMenstrualLog).
 */
@RunWith(RobolectricTestRunner.class)
public class McToViewPresenterTest {

    private McCalendar cal;

    @Before
    public void setUp() throws Exception {
        // A fresh Backend per test, so records saved in one test never reach the next.
        cal = new McCalendar(new Backend(), "13900000611");
        cal.period(-40, -36);
        cal.period(-12, -8);
        // The notes sit on the latest period's first and last day, and the tap test expects each
        // listed before that day's start or end record.
        cal.save(-12, 5, 1, "头疼");
        cal.save(-8, 5, 1, "腰酸");
        cal.open();
    }

    @After
    public void tearDown() {
        cal.stop();
    }

    /**
     * A refusal has two parts: the button is hidden, and a forced tap only shows the message.
     * Server and local records stay as setUp left them, and the day gets no local mark.
     */
    private void assertRefused(int offset, String message) throws Exception {
        cal.touchDay(offset, false);
        assertEquals(View.GONE, cal.view(R.id.tv_lj).getVisibility());
        Backend.tap(cal.view(R.id.tv_lj));
        // The toast is posted to the main looper, so it is drained before the message is read.
        ShadowLooper.idleMainLooper();

        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, cal.serverRecords(1).size());
        assertEquals(2, cal.records().size());
        assertNull(cal.localMarks(offset));
    }

    @Test
    public void aStartTheDayAfterThePeriodEndedIsTooClose() throws Exception {
        // The latest period ended at -8, so -7 leaves a gap of 0 days, below the 1-day minimum.
        assertRefused(-7, "距离上次例假结束日期不得少于1天");
    }

    @Test
    public void aDayInsideTheLatestPeriodIsAlreadyMarked() throws Exception {
        assertRefused(-10, "该时间段已标记过");
    }

    @Test
    public void aFutureDayIsOutOfRange() throws Exception {
        assertRefused(1, "超出可标记范围");
    }

    @Test
    public void aTapOnThePeriodsFirstAndLastDayListsItsStartAndEnd() throws Exception {
        assertEquals(Arrays.asList("头疼", "例假开始"), records(-12));
        // popup() is static, so the first day's popup is closed before the second day is opened
        // and read.
        Backend.tap(McCalendar.popup().getContentView().findViewById(R.id.lyt_log_close));
        assertEquals(Arrays.asList("腰酸", "例假结束"), records(-8));
    }

    private List<String> records(int offset) throws Exception {
        cal.touchDay(offset, false);
        McCalendar.waitForPopup();
        RecyclerView rows = McCalendar.popupList(R.id.rlv_log);
        List<String> records = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            records.add(McCalendar.rowText(rows, i, R.id.tv_log_content));
        }
        return records;
    }
}
