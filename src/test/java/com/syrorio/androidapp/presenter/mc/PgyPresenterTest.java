/*
 * Drives PgyPresenter directly, with no screen, against a PregnancyModel whose start day each test
 * sets. allowed asks canMark once per mark type, in button order, and keeps the types whose
 * MarkBean says they can be marked. records parses a day's JSON with Gson into a PregnancyLogBean
 * and turns what handleMenstrualLog returns into "type guid" strings. Days are PgyFixture.day
 * offsets from today.
 */
package com.syrorio.androidapp.presenter.mc;

import com.google.gson.Gson;
import com.syrorio.androidapp.PgyFixture;
import com.syrorio.androidapp.domain.bean.MarkBean;
import com.syrorio.androidapp.domain.bean.PregnancyLogBean;
import com.syrorio.androidapp.domain.bean.UserLogBean;
import com.syrorio.androidapp.modle.PregnancyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Which marks the pregnancy calendar offers for a day (its bottom buttons), and the message of a refused one; the
 * records of a day (up-sign/getallbydate) as its popup lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class PgyPresenterTest {

    /** fetal movement, nausea, check-up, pill, intercourse, note: the buttons in their order */
    private static final int[] TYPES = {10, 11, 9, 8, 4, 5};

    private final PgyPresenter presenter = new PgyPresenter(RuntimeEnvironment.getApplication(), null);
    private final PregnancyModel pregnancy = new PregnancyModel();

    /**
     * Keeps TYPES' order, so the result compares equal to a list written in button order, e.g. [8,
     * 4, 5] when only pill, intercourse and note remain.
     */
    private List<Integer> allowed(long day) {
        List<Integer> allowed = new ArrayList<>();
        for (int type : TYPES) {
            if (presenter.canMark(day, pregnancy, type).isCanMark()) {
                allowed.add(type);
            }
        }
        return allowed;
    }

    @Test
    public void beforeThePregnancyNoMovementNauseaOrCheckUp() {
        pregnancy.setStartTime(PgyFixture.day(-30));

        // Day -31 is one day before the start at -30, so fetal movement, nausea and check-up (10,
        // 11, 9) drop out and the rest stay. On -30 itself all six are offered, so the start day
        // counts as inside the pregnancy.
        assertEquals(Arrays.asList(8, 4, 5), allowed(PgyFixture.day(-31)));
        MarkBean refused = presenter.canMark(PgyFixture.day(-31), pregnancy, 10);
        assertEquals("非怀孕期不可标记此类型！", refused.getPointMsg());
        assertEquals(Arrays.asList(10, 11, 9, 8, 4, 5), allowed(PgyFixture.day(-30)));
    }

    @Test
    public void aDayAheadOnlyCheckUpAndNote() {
        pregnancy.setStartTime(PgyFixture.day(-30));

        assertEquals(Arrays.asList(10, 11, 9, 8, 4, 5), allowed(PgyFixture.day(0)));
        // Today still offers all six. Tomorrow only check-up and note remain, and a refused type
        // reports the out-of-range message rather than the not-pregnant one.
        assertEquals(Arrays.asList(9, 5), allowed(PgyFixture.day(1)));
        assertEquals("超出可标记范围", presenter.canMark(PgyFixture.day(1), pregnancy, 10).getPointMsg());
    }

    private List<String> records(String day) {
        List<String> records = new ArrayList<>();
        for (UserLogBean log : presenter.handleMenstrualLog(new Gson().fromJson(day, PregnancyLogBean.class))) {
            records.add(log.getLogType() + " " + log.getGuid());
        }
        return records;
    }

    @Test
    public void theDaysRecordsIncludeThePregnancyStartAndEnd() {
        // The note comes first with log type 5, then the start with type 6. A day holding only an
        // end yields a single record of type 7.
        assertEquals(Arrays.asList("5 n1", "6 s1"), records("{\"Note\":[{\"ID\":\"n1\",\"Value\":\"孕检\"}],"
                + "\"IsStart\":[{\"ID\":\"s1\",\"Value\":\"1\",\"UpdateTime\":\"2026-01-05 00:00:00\"}]}"));
        assertEquals(Arrays.asList("7 e1"), records("{\"IsEnd\":[{\"ID\":\"e1\",\"Value\":\"1\"}]}"));
    }
}
