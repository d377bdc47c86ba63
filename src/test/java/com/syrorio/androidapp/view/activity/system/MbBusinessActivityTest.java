/*
 * Tests switching the period calendar to pregnancy. McCalendar wraps a new Backend and an account.
 * Its period calls seed periods before open builds the activity, and it offers lookups for views,
 * popups, dialogs and server records. The successful switch is checked against the server, the
 * local PregnancyModel rows, the stored business.type and the home events posted. The refused
 * switch is checked to leave all of these unchanged.
 */
package com.syrorio.androidapp.view.activity.system;

import android.support.v7.widget.RecyclerView;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.google.gson.JsonArray;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.view.fragment.McCalendar;
import com.syrorio.androidapp.view.fragment.McToViewFragmentNew;
import com.syrorio.androidapp.view.fragment.PgyToViewFragmentNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static com.syrorio.androidapp.view.fragment.McCalendar.date;
import static com.syrorio.androidapp.view.fragment.McCalendar.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Switching the calendar to pregnancy (J14): the business choice, the date confirmation, the stand-in and the DB. */
@RunWith(RobolectricTestRunner.class)
public class MbBusinessActivityTest {

    /**
     * This single helper is shared by setUp, the tests and tearDown, and it holds the activity and
     * the recorded home events.
     */
    private McCalendar cal;

    @Before
    public void setUp() throws Exception {
        cal = new McCalendar(new Backend(), "13900000631");
    }

    @After
    public void tearDown() {
        cal.stop();
    }

    /** The business button, then "怀孕期" (pregnancy) in its popup. */
    private void choosePregnancy() {
        Backend.tap(cal.view(R.id.tv_mc));
        RecyclerView choices = McCalendar.popupList(R.id.rlv_choice);
        // The first popup row must read 怀孕期 before it is tapped.
        assertEquals("怀孕期", McCalendar.rowText(choices, 0, R.id.tv_choice));
        Backend.tap(choices.getChildAt(0));
    }

    @Test
    public void switchToPregnancyFromTheLatestPeriodStart() throws Exception {
        // There are two closed periods; the pregnancy should start at the latest start, -12, and
        // not at -40.
        cal.period(-40, -36);
        cal.period(-12, -8);
        cal.open();
        choosePregnancy();
        assertEquals("请确认怀孕日期", McCalendar.text(McCalendar.dialog(), R.id.tv_title));
        // The date is confirmed unchanged, and the switch is awaited by the fragment held in
        // flt_mb.
        Backend.tap(McCalendar.dialog().findViewById(R.id.tv_sure));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cal.activity.getSupportFragmentManager().findFragmentById(R.id.flt_mb) instanceof PgyToViewFragmentNew;
            }
        });

        // serverRecords(2) returns exactly one record, created by this switch.
        JsonArray server = cal.serverRecords(2);
        assertEquals(1, server.size());
        assertEquals(date(-12) + " 00:00:00", server.get(0).getAsJsonObject().get("StartTime").getAsString());
        // The server's PhyStatus becomes 2, read through user/get with an empty body.
        assertEquals(2, cal.post("user/get", "").getAsJsonObject("data").get("PhyStatus").getAsInt());
        List<PregnancyModel> pregnancies = DbHelp.queryByUserId(PregnancyModel.class);
        assertEquals(1, pregnancies.size());
        assertEquals(day(-12), pregnancies.get(0).getStartTime());
        // The local row is tied to the server record by matching the guid to its ID.
        assertEquals(server.get(0).getAsJsonObject().get("ID").getAsString(), pregnancies.get(0).getGuid());
        assertEquals(2, new SpUtil(cal.activity, "system").getInt("business.type"));
        // Exactly one home event is posted, and it carries business type 2.
        assertEquals(1, cal.homeEvents.size());
        assertEquals(2, cal.homeEvents.get(0).getBusinessModel().getBusinessType());
    }

    @Test
    public void noSwitchWhileThePeriodHasNoEnd() throws Exception {
        // A null end leaves the period started at -3 open.
        cal.period(-3, null);
        cal.open();
        choosePregnancy();
        // Idling the main looper lets any posted toast or dialog show before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals("请先标记例假结束时间", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The refusal changes nothing: no server record, no local row, business.type stays 1, and
        // the period calendar stays in place.
        assertEquals(0, cal.serverRecords(2).size());
        assertTrue(DbHelp.queryByUserId(PregnancyModel.class).isEmpty());
        assertEquals(1, new SpUtil(cal.activity, "system").getInt("business.type"));
        assertTrue(cal.activity.getSupportFragmentManager().findFragmentById(R.id.flt_mb) instanceof McToViewFragmentNew);
    }
}
