/*
 * Tests leaving and re-entering pregnancy mode on MbBusinessActivity. PgyFixture registers the
 * account, seeds its pregnancy data on a per-test Backend, and opens the activity. The fixture
 * built with 60 and true lets the pregnancy end, and the one built with 30 and false is refused.
 * Each outcome is checked in three places: the server's up-record/getall records and PhyStatus,
 * the local PregnancyModel rows, and the business.type in the "system" preferences. Mode switches
 * are awaited by polling which fragment occupies flt_mb.
 */
package com.syrorio.androidapp.view.activity.system;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.PgyFixture;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.view.fragment.McToViewFragmentNew;
import com.syrorio.androidapp.view.fragment.PgyToViewFragmentNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ending a pregnancy from the pregnancy calendar, and starting another one: the stand-in, the DB and the screen. */
@RunWith(RobolectricTestRunner.class)
public class MbBusinessActivityPregnancyTest {

    private Backend backend;
    private MbBusinessActivity activity;

    @Before
    public void setUp() throws Exception {
        // A new Backend is created per test and stopped in tearDown.
        backend = new Backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void endsThePregnancyThenStartsAnotherOne() throws Exception {
        PgyFixture pgy = new PgyFixture(backend, "13900000201", 60, true);
        activity = pgy.open();

        chooseThePeriodMode();
        // The confirmation dialog is read as the latest dialog shown after the popup choice.
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("请确认终止妊娠的日期", ((TextView) end.findViewById(R.id.tv_title)).getText().toString());
        // The dialog is confirmed without changing its date, and the checks below expect that date
        // to be today.
        Backend.tap(end.findViewById(R.id.tv_sure));
        // The switch is asynchronous, so the test waits until the period calendar fragment fills
        // flt_mb.
        waitForCalendar(McToViewFragmentNew.class);

        // ended today, on the stand-in and in the DB; the app is in period mode
        String today = PgyFixture.format(PgyFixture.day(0), "yyyy-MM-dd");
        JsonArray records = backend.ok("up-record/getall", "{\"SessionID\":\"" + pgy.userId + "\"}").getAsJsonArray("data");
        // The server stores the end as today's date at 00:00:00.
        assertEquals(today + " 00:00:00", records.get(0).getAsJsonObject().get("EndTime").getAsString());
        assertEquals(1, phyStatus(pgy.userId));
        List<PregnancyModel> pregnancies = DbHelp.queryByUserId(PregnancyModel.class);
        assertEquals(PgyFixture.day(0), pregnancies.get(0).getEndTime());
        // The stored business.type of 1 matches PhyStatus 1 on the server.
        assertEquals(1, new SpUtil(activity, "system").getInt("business.type"));

        // a new period (marked in the period calendar), then pregnant again from its first day
        long begin = PgyFixture.day(-12);
        // pgy.save posts a type 1 mark at begin and returns its record id, which addPeriod pairs
        // with the -12 to -8 dates.
        pgy.addPeriod(pgy.save("um-sign/save", begin, 1, null), begin, PgyFixture.day(-8));
        // selBusiness(2) is called directly, without going through the popup.
        activity.selBusiness(2);
        // The date is confirmed unchanged, and the assertions below expect it to be the new
        // period's start.
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        waitForCalendar(PgyToViewFragmentNew.class);

        records = backend.ok("up-record/getall", "{\"SessionID\":\"" + pgy.userId + "\"}").getAsJsonArray("data");
        // Two records now exist: the ended pregnancy and the new one after it.
        assertEquals(2, records.size());
        JsonObject second = records.get(1).getAsJsonObject();
        assertEquals(PgyFixture.format(begin, "yyyy-MM-dd") + " 00:00:00", second.get("StartTime").getAsString());
        // A JSON null EndTime on the server and 0 locally both mean the pregnancy is still open.
        assertTrue(second.get("EndTime").isJsonNull());
        assertEquals(2, phyStatus(pgy.userId));
        pregnancies = DbHelp.queryByUserId(PregnancyModel.class);
        assertEquals(2, pregnancies.size());
        // The new local row is linked to the server record through its guid.
        assertEquals(second.get("ID").getAsString(), pregnancies.get(1).getGuid());
        assertEquals(begin, pregnancies.get(1).getStartTime());
        assertEquals(0, pregnancies.get(1).getEndTime());
        assertEquals(2, new SpUtil(activity, "system").getInt("business.type"));
        assertEquals(PgyFixture.format(begin, "yy.MM.dd"), text(R.id.tv_pgy_time));
        // Counting day -12 through today inclusive gives 13 days, which is 1 week and 6 days.
        assertEquals("1周6天", text(R.id.tv_weeks));
    }

    @Test
    public void noEndWhileTheLastPeriodHasNoEnd() throws Exception {
        PgyFixture pgy = new PgyFixture(backend, "13900000202", 30, false);
        activity = pgy.open();

        chooseThePeriodMode();

        // A refusal shows a toast and opens no dialog; every value after this one is left as it
        // was set up.
        assertEquals("请先标记例假结束时间", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(backend.ok("up-record/getall", "{\"SessionID\":\"" + pgy.userId + "\"}").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("EndTime").isJsonNull());
        assertEquals(2, phyStatus(pgy.userId));
        assertEquals(0, DbHelp.queryByUserId(PregnancyModel.class).get(0).getEndTime());
        assertEquals(2, new SpUtil(activity, "system").getInt("business.type"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flt_mb) instanceof PgyToViewFragmentNew);
    }

    /** The business button of the pregnancy calendar, then "生理期" (period) in its popup. */
    private void chooseThePeriodMode() {
        // Tapping tv_mc shows the choice popup, which the application's shadow holds as its latest
        // popup window.
        Backend.tap(activity.findViewById(R.id.tv_mc));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = (RecyclerView) popup.getContentView().findViewById(R.id.rlv_choice);
        // The first row must be the period choice before it is tapped, so a reordered popup fails
        // here and not later.
        assertEquals("生理期", ((TextView) choices.getChildAt(0).findViewById(R.id.tv_choice)).getText().toString());
        Backend.tap(choices.getChildAt(0));
    }

    /**
     * Polls the fragment in flt_mb; a missing fragment counts as not yet switched.
     */
    private void waitForCalendar(final Class<?> fragment) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.flt_mb));
            }
        });
    }

    /**
     * Reads the account's PhyStatus from user/get, using the user id as the session id.
     */
    private int phyStatus(String userId) throws Exception {
        return backend.ok("user/get", "{\"SessionID\":\"" + userId + "\"}").getAsJsonObject("data").get("PhyStatus").getAsInt();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
