package com.syrorio.androidapp.presenter.mc;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The days McToViewPresenter.canMarkLj refuses a period mark on, from the calendar: the period button is hidden
 * there, and its handler shows the presenter's message and saves nothing. The account has two ended periods,
 * 40 and 12 days ago (ended 8 days ago).
 */
@RunWith(RobolectricTestRunner.class)
public class McToViewPresenterTest {

    private McCalendar cal;

    @Before
    public void setUp() throws Exception {
        cal = new McCalendar(new Backend(), "13900000611");
        cal.period(-40, -36);
        cal.period(-12, -8);
        cal.open();
    }

    @After
    public void tearDown() {
        cal.stop();
    }

    private void assertRefused(int offset, String message) throws Exception {
        cal.touchDay(offset, false);
        assertEquals(View.GONE, cal.view(R.id.tv_lj).getVisibility());
        Backend.tap(cal.view(R.id.tv_lj));
        ShadowLooper.idleMainLooper();

        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, cal.serverRecords(1).size());
        assertEquals(2, cal.records().size());
        assertNull(cal.localMarks(offset));
    }

    @Test
    public void aStartTheDayAfterThePeriodEndedIsTooClose() throws Exception {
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
}
