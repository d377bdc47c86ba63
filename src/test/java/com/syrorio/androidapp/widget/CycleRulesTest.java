/*
 * Stores menstruation records, pregnancies and one cycle setting (28-day cycle, 5-day periods)
 * through a DataContext under a fresh user, then checks the list DbHelp.getMMList builds from them
 * and what McBaseView.calculateMcTypeByDate returns for single days. Every date is an offset in
 * days from DateChange.getDate() made by day(), so stored times and looked-up days are the same
 * longs. The phase() helper joins type and day number as "type/day", so one assertion checks both.
 */
package com.syrorio.androidapp.widget;

import android.app.Activity;
import android.content.Context;

import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.domain.bean.FlowerCardBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.util.DateChange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cycle rules home and calendar rest on: the list DbHelp.getMMList makes of the local records (order, real
 * cycle lengths, the prediction) and the phase McBaseView computes for a day (period, safe, fertile window,
 * ovulation), with a 28-day cycle and 5-day periods.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleRulesTest {

    /**
     * The codes these tests compare with FlowerCardBean.getType(); in these tests a day outside
     * any known cycle gets -1 with day 0.
     */
    private static final int UNKNOWN = -1, PERIOD = 1, SAFE = 2, FERTILE = 3, PREDICTED_PERIOD = 4, OVULATION = 5;

    private final Context context = RuntimeEnvironment.getApplication();
    private final DataContext dc = new DataContext();
    private String userId;
    private MenstruationCycle cycle;

    @Before
    public void setUp() {
        // A new random id each test, signed in before anything is stored, so the rows each test
        // writes and later queries by user belong to that test alone.
        userId = UUID.randomUUID().toString();
        Backend.signIn(userId, 1);
        cycle = new MenstruationCycle();
        cycle.setUserId(userId);
        // These two values match the ones period() and phase() use, so stored records, the cycle
        // setting and the view all agree.
        cycle.setCycle(28);
        cycle.setDurationDay(5);
        dc.addOrUpdate(cycle, MenstruationCycle.class);
    }

    /**
     * Calendar.add rolls over month and year ends, so day(-42) is 42 calendar days before the base
     * date.
     */
    private static long day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateChange.getDate());
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTimeInMillis();
    }

    /** A recorded period as the sync stores it: the default cycle, its real length when ended. */
    private void period(int start, Integer end) {
        MenstruationModel model = new MenstruationModel();
        model.setId(userId + start);
        model.setUserId(userId);
        model.setGuid(String.valueOf(start));
        model.setBeginTime(day(start));
        // An open period is stored with end time 0.
        model.setEndTime(end == null ? 0 : day(end));
        // The length counts both ends: period(-12, -8) stores 5; an open one falls back to the
        // 5-day setting.
        model.setDurationDay(end == null ? 5 : end - start + 1);
        model.setCycle(28);
        model.setCon(true);
        dc.addOrUpdate(model, MenstruationModel.class);
    }

    /** The phase type and the day within it, as the flower computes them for that day. */
    private String phase(List<MenstruationModel> list, int offset) {
        McBaseView view = new McBaseView(context);
        view.setMcCycleTime(28);
        view.setMcDays(5);
        FlowerCardBean bean = view.calculateMcTypeByDate(day(offset), list);
        // For example "1/3" is PERIOD on its third day.
        return bean.getType() + "/" + bean.getFewDays();
    }

    private int type(List<MenstruationModel> list, int offset) {
        // Used where only the phase matters and its day number is not checked.
        return Integer.parseInt(phase(list, offset).split("/")[0]);
    }

    @Test
    public void listIsSortedWithRealCyclesAndEndsWithOnePrediction() {
        // Inserted newest first, so the assertions below also check that getMMList sorts by begin
        // time.
        period(-12, -8);
        period(-42, -38);

        List<MenstruationModel> list = DbHelp.getMMList(context, cycle);

        assertEquals(3, list.size());
        assertEquals(day(-42), list.get(0).getBeginTime());
        // 30 is the gap from the start at -42 to the next at -12; the latest record keeps 28 since
        // nothing follows it.
        assertEquals(30, list.get(0).getCycle());
        assertEquals(28, list.get(1).getCycle());
        MenstruationModel predicted = list.get(2);
        assertFalse(predicted.isCon());
        // The predicted start is -12 + 28 = 16 and its end 20 covers five days inclusive.
        assertEquals(day(16), predicted.getBeginTime());
        assertEquals(day(20), predicted.getEndTime());
        // the charts read the stored rows: the real length is written back
        assertEquals(30, DbHelp.queryByUserId(MenstruationModel.class).get(0).getCycle());
    }

    @Test
    public void nothingIsPredictedWhileThePeriodIsOpen() {
        period(-3, null);

        // With an open period and a null cycle the list holds only that record and no prediction.
        List<MenstruationModel> list = DbHelp.getMMList(context, null);

        assertEquals(1, list.size());
        assertTrue(list.get(0).isCon());
    }

    @Test
    public void cycleCutByAPregnancyIsFlagged() {
        period(-100, -96);
        period(-70, -66);
        period(-10, -6);
        PregnancyModel pregnancy = new PregnancyModel();
        pregnancy.setId(userId + "pgy");
        pregnancy.setUserId(userId);
        // The pregnancy from -60 to -20 lies inside the gap between the starts at -70 and -10, so
        // only the record at -70 is flagged.
        pregnancy.setStartTime(day(-60));
        pregnancy.setEndTime(day(-20));
        dc.addOrUpdate(pregnancy, PregnancyModel.class);

        List<MenstruationModel> list = DbHelp.getMMList(context, cycle);

        assertFalse(list.get(0).isAfterOrBeforePgy());
        assertTrue(list.get(1).isAfterOrBeforePgy());
    }

    @Test
    public void recordedCycleHasItsFertileWindowAndOvulationBeforeTheNextStart() {
        period(-42, -38);
        period(-12, -8);
        List<MenstruationModel> list = DbHelp.getMMList(context, cycle);

        // Against the next start at -12: the fertile window runs from 19 days before (-31) to 10
        // days before (-22), ovulation is 14 days before (-26, its sixth day), and the days either
        // side are safe.
        assertEquals(PERIOD + "/3", phase(list, -40));
        assertEquals(SAFE, type(list, -37));
        assertEquals(SAFE, type(list, -32));
        assertEquals(FERTILE + "/1", phase(list, -31));
        assertEquals(OVULATION + "/6", phase(list, -26));
        assertEquals(FERTILE + "/10", phase(list, -22));
        assertEquals(SAFE, type(list, -21));
        assertEquals(PERIOD + "/1", phase(list, -12));
    }

    @Test
    public void daysBeforeTheFirstRecordCountBackFromIt() {
        period(-12, -8);
        List<MenstruationModel> list = DbHelp.getMMList(context, cycle);

        // The safe days before the record count up from -21 to -13 (nine days), the window keeps
        // the same offsets from -12, and nothing before -31 is known.
        assertEquals(SAFE + "/9", phase(list, -13));
        assertEquals(SAFE + "/1", phase(list, -21));
        assertEquals(FERTILE + "/10", phase(list, -22));
        assertEquals(OVULATION + "/6", phase(list, -26));
        assertEquals(FERTILE + "/1", phase(list, -31));
        assertEquals(UNKNOWN + "/0", phase(list, -32));
    }

    @Test
    public void predictedCyclesRepeatFromThePredictedStart() {
        period(-12, -8);
        List<MenstruationModel> list = DbHelp.getMMList(context, cycle);

        // The pattern repeats from the predicted start at 16: period 16-20, fertile from 44 - 19 =
        // 25, ovulation at 44 - 14 = 30, safe again from 35, next predicted start 16 + 28 = 44.
        assertEquals(PREDICTED_PERIOD + "/1", phase(list, 16));
        assertEquals(PREDICTED_PERIOD + "/5", phase(list, 20));
        assertEquals(SAFE + "/1", phase(list, 21));
        assertEquals(FERTILE + "/1", phase(list, 25));
        assertEquals(OVULATION, type(list, 30));
        assertEquals(SAFE + "/1", phase(list, 35));
        assertEquals(PREDICTED_PERIOD + "/1", phase(list, 44));
    }

    @Test
    public void openPeriodPastItsLengthLastsUntilToday() {
        period(-7, null);
        List<MenstruationModel> list = DbHelp.getMMList(context, cycle);

        // Begun at -7 and still open, today is its eighth day although the setting is five.
        assertEquals(PERIOD + "/8", phase(list, 0));
        assertEquals(SAFE, type(list, 1));
    }

    @Test
    public void daysFurtherBeforeTheNextStartThanTheCycleAreUnknown() {
        period(-52, -48);
        period(-12, -8);
        // the rows as stored: 40 days apart, the first still with the 28-day cycle
        List<MenstruationModel> list = DbHelp.queryByUserId(MenstruationModel.class);

        // -40 is 28 days before the next start and gets UNKNOWN, while -35 is still safe day 1.
        assertEquals(SAFE + "/1", phase(list, -35));
        assertEquals(UNKNOWN + "/0", phase(list, -40));
    }

    @Test
    public void theLatestPeriodIsNotEditableOncePregnantSinceIt() {
        period(-42, -38);
        period(-12, -8);
        List<MenstruationModel> list = DbHelp.getMMList(context, cycle);
        // The list is not rebuilt between the two calls, so the changed flag can only come from
        // the pregnancy stored in between.
        McBaseView view = new McBaseView(context);
        assertTrue(view.calculateMcTypeByDate(day(-12), list).isEdit());

        // an ongoing pregnancy has no end yet
        PregnancyModel pregnancy = new PregnancyModel();
        pregnancy.setId(userId + "pgy");
        pregnancy.setUserId(userId);
        pregnancy.setStartTime(day(-12));
        dc.addOrUpdate(pregnancy, PregnancyModel.class);

        assertFalse(view.calculateMcTypeByDate(day(-12), list).isEdit());
    }

    @Test
    public void pyFlowerTakesASingleRecord() {
        period(-3, null);
        List<MenstruationModel> list = DbHelp.getMMList(context, cycle);

        // One open record and no whole cycle, as the comment below notes.
        PyFlowerView flower = new PyFlowerView(context, BusinessType.MENSTRUATION.getType(), list);
        // no whole cycle yet: the index comes from the 28-day setting
        assertEquals("99", flower.phyIndex);
        // refreshMenstruationCycle takes the new length from the given setting.
        cycle.setCycle(30);
        flower.refreshMenstruationCycle(cycle);
        assertEquals(30, flower.getMcCycleTime());
    }

    @Test
    public void pyFlowerOpensThePregnancyCalendarWithThePregnancies() {
        PregnancyModel pregnancy = new PregnancyModel();
        pregnancy.setId(userId + "pgy");
        pregnancy.setUserId(userId);
        pregnancy.setStartTime(day(-30));
        dc.addOrUpdate(pregnancy, PregnancyModel.class);
        // A set-up Robolectric activity is used as the context so the started intent is recorded
        // by its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        // No list is passed for the pregnancy type; the intent extra checked below is compared
        // with the stored pregnancies as JSON.
        new PyFlowerView(home, BusinessType.PREGNANCY.getType(), null).jumpToCalendarView();
        // the calendar reads the pregnancies under this key
        assertEquals(JsonUtil.toJson(DbHelp.queryByUserId(PregnancyModel.class)),
                shadowOf(home).getNextStartedActivity().getStringExtra("pgy.record.data"));
    }
}
