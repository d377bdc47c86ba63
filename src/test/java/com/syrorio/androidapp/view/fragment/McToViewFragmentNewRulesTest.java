/*
 * Tests two rules of the calendar's marking jobs. In the first, a period start is marked long
 * after the last period, and the app ends that period itself after the usual five days. In the
 * second, a mark is deleted from a day's list after the server has already dropped it. setUp
 * builds a fresh McCalendar account for each test, and tearDown stops it, so its EventBus
 * subscription and Backend do not carry into the next test.
 */
package com.syrorio.androidapp.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.syrorio.androidapp.view.fragment.McCalendar.date;
import static com.syrorio.androidapp.view.fragment.McCalendar.day;
import static com.syrorio.androidapp.view.fragment.McCalendar.dialog;
import static org.junit.Assert.assertEquals;

/** Rules and error paths the calendar's marking jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class McToViewFragmentNewRulesTest {

    private McCalendar cal;

    @Before
    public void setUp() throws Exception {
        cal = new McCalendar(new Backend(), "13900000621");
    }

    @After
    public void tearDown() {
        cal.stop();
    }

    @Test
    public void aStartMarkedTwentyDaysLateIsEndedAfterTheUsualDuration() throws Exception {
        // The only earlier period runs from -60 to -56, so a start at -25 comes well past the
        // 28-day cycle, and the test never marks an end for it.
        cal.period(-60, -56);
        cal.open();
        cal.touchDay(-25, false);
        // The period button, then the confirm button of the dialog it opens, saves the start.
        Backend.tap(cal.view(R.id.tv_lj));
        Backend.tap(dialog().findViewById(R.id.tv_sure));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cal.records().size() == 2 && cal.records().get(1).getEndTime() != 0;
            }
        });

        // The end follows from the usual duration, start day included: -25 + 5 - 1 = -21. That end
        // is then saved on the server and as a type 2 local mark.
        assertEquals(day(-25), cal.records().get(1).getBeginTime());
        assertEquals(day(-21), cal.records().get(1).getEndTime());
        assertEquals(date(-21) + " 00:00:00", cal.serverRecords(1).get(1).getAsJsonObject().get("EndTime").getAsString());
        assertEquals("[2]", cal.localMarks(-21).getLogType());
    }

    @Test
    public void aMarkTheServerNoLongerHasStaysListedWithItsMessage() throws Exception {
        cal.period(-12, -8);
        String sign = cal.save(-3, 3, 1, null).get("Sign").getAsString();
        cal.open();
        cal.touchDay(-3, false);
        McCalendar.waitForPopup();
        // removed meanwhile on another device
        cal.post("um-sign/remove", "\"ID\":\"" + sign + "\"");
        RecyclerView rows = McCalendar.popupList(R.id.rlv_log);
        // The delete reaches the server for a mark that is already gone, so a toast is the only
        // outcome the wait looks for.
        Backend.tap(rows.getChildAt(0).findViewById(R.id.img_del));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });

        assertEquals("标记不存在", ShadowToast.getTextOfLatestToast());
        // After the failed delete, the popup list, the local marks row and MBApplication.logMap
        // all still hold the pill mark.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("[3]", cal.localMarks(-3).getLogType());
        assertEquals("[3]", MBApplication.logMap.get(date(-3)));
    }
}
