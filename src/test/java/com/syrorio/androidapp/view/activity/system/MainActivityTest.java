/*
 * Tests the main screen against a Backend: its tabs, the startup sync from the server into the
 * local database, and the news panel. setUp registers a randomly numbered account, sets its server
 * status with user/changestatus, and signs in. Tests create server records through mark before the
 * activity exists. openAndSync then builds MainActivity and waits until MenstruationCycle rows
 * appear locally, which marks the sync as done. Dates are compared as midnight timestamps from
 * day, or as strings formatted from them.
 */
package com.syrorio.androidapp.view.activity.system;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.js.MyWebActivity;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.util.DateChange;
import com.syrorio.androidapp.view.fragment.HomeMcRemindFragment;
import com.syrorio.androidapp.view.fragment.MineFragment;
import com.syrorio.androidapp.widget.SideslipView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen against the stand-in: tabs, the startup sync into the local database, the news panel. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Backend backend;
    private String id;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // (int)(1000 + Math.random() * 8999) ranges from 1000 to 9998, so each run uses a phone
        // number from 13700001000 to 13700009998.
        id = backend.register("1370000" + (int) (1000 + Math.random() * 8999), "secret1");
        // The status is set on the server before sign-in and before any activity is built.
        backend.ok("user/changestatus", "{\"SessionID\":\"" + id + "\",\"Status\":1}");
        Backend.signIn(id, 1);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Today plus the days, midnight. */
    private static long day(int offset) {
        // The date is built with Calendar and not by adding milliseconds, so month ends are
        // handled; for example, offset -42 moves back 42 calendar days from DateChange.getDate().
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateChange.getDate());
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTimeInMillis();
    }

    /**
     * Posts a um-sign/save at midnight of the offset day with Value 1, adding RecordID only when
     * recordId is non-null, and returns data.Record. A type 1 call opens a record, and a type 2
     * call with that id sets its end.
     */
    private String mark(int type, int offset, String recordId) throws Exception {
        return backend.ok("um-sign/save", "{\"SessionID\":\"" + id + "\",\"Time\":\""
                + DateChange.timeStamp2Date(day(offset), "yyyy-MM-dd HH:mm:ss") + "\",\"Type\":" + type
                + ",\"Value\":1" + (recordId == null ? "" : ",\"RecordID\":\"" + recordId + "\"") + "}")
                .getAsJsonObject("data").get("Record").getAsString();
    }

    private MainActivity openAndSync() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cycle table filling up is taken as the end of the sync; other tables are read
        // straight after with no further wait.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !DbHelp.queryByUserId(MenstruationCycle.class).isEmpty();
            }
        });
        return activity;
    }

    @Test
    public void openingFillsTheLocalDatabaseFromTheServerAndRefreshesHome() throws Exception {
        // This builds two periods, -42 to -38 and -12 to -8, and adds a separate type 3 mark on
        // day -10.
        String first = mark(1, -42, null);
        mark(2, -38, first);
        String second = mark(1, -12, null);
        mark(2, -8, second);
        mark(3, -10, null);

        MainActivity activity = openAndSync();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        // There are two pages, with the home fragment first and the mine fragment second.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeMcRemindFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof MineFragment);

        MenstruationCycle cycle = DbHelp.queryByUserId(MenstruationCycle.class).get(0);
        // 28 and 5 are neither the 30-day gap between the starts at -42 and -12 nor the periods'
        // lengths. The home check uses 28: -12 + 28 gives day 16.
        assertEquals(28, cycle.getCycle());
        assertEquals(5, cycle.getDurationDay());
        List<MenstruationModel> models = DbHelp.queryByUserId(MenstruationModel.class);
        assertEquals(2, models.size());
        // The models come back oldest first, so index 0 is the period that began at -42.
        assertEquals(first, models.get(0).getGuid());
        assertEquals(day(-42), models.get(0).getBeginTime());
        assertEquals(day(-38), models.get(0).getEndTime());
        assertEquals(second, models.get(1).getGuid());
        assertEquals(day(-8), models.get(1).getEndTime());
        List<DbExistCycleBean> marks = DbHelp.queryByUserId(DbExistCycleBean.class, 1);
        // There are five local marks, one for each mark() call above.
        assertEquals(5, marks.size());
        String pill = DateChange.timeStamp2Date(day(-10), "yyyy-MM-dd");
        // Only the day -10 mark is asserted; its log type is stored as the string "[3]".
        for (DbExistCycleBean mark : marks) {
            if (mark.getLogDate().equals(pill)) {
                assertEquals("[3]", mark.getLogType());
            }
        }

        // home redrawn from those rows: next period one default cycle after the last start
        assertEquals("下次例假日期 " + DateChange.timeStamp2Date(day(16), "yyyy-MM-dd"),
                ((TextView) activity.findViewById(R.id.tv_next_time)).getText().toString());
    }

    @Test
    public void aPeriodStartedTwentyDaysAgoIsEndedAfterItsDuration() throws Exception {
        // The period starts at -25 with no end on the server.
        final String record = mark(1, -25, null);

        openAndSync();
        // The end is written asynchronously after the sync, so the test polls until the end time
        // is no longer 0.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DbHelp.queryByUserId(MenstruationModel.class).get(0).getEndTime() != 0;
            }
        });

        // A start of -25 with the 5-day duration ends on -21, counting days -25 to -21 inclusive.
        assertEquals(day(-21), DbHelp.queryByUserId(MenstruationModel.class).get(0).getEndTime());
        // The computed end is also pushed back to the server onto the same record, formatted as a
        // midnight datetime.
        JsonArray records = backend.ok("um-record/getall", "{\"SessionID\":\"" + id + "\"}").getAsJsonArray("data");
        JsonObject saved = records.get(0).getAsJsonObject();
        assertEquals(record, saved.get("ID").getAsString());
        assertEquals(DateChange.timeStamp2Date(day(-21), "yyyy-MM-dd HH:mm:ss"), saved.get("EndTime").getAsString());
    }

    @Test
    public void newsPanelListsPageByPageAndOpensAnItem() throws Exception {
        final MainActivity activity = openAndSync();
        final RecyclerView news = (RecyclerView) activity.findViewById(R.id.rlv_news);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first page holds two news items.
                return news.getAdapter().getItemCount() == 2;
            }
        });

        // The news button opens the side panel.
        Backend.tap(activity.findViewById(R.id.img_open_news));
        assertTrue(((SideslipView) activity.findViewById(R.id.sideslip)).isOpen());
        // a drag on the list that is already at its end asks for the next page
        long t = SystemClock.uptimeMillis();
        // An upward drag from y 100 to y 40, released two seconds after it starts, on a list
        // already at its end.
        news.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        news.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 40, 0));
        news.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, 40, 0));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The next page adds exactly one item, bringing the count from 2 to 3.
                return news.getAdapter().getItemCount() == 3;
            }
        });

        // Position 2 is the item from the second page. Tapping it opens MyWebActivity with a url
        // built from the server's url and a title.
        news.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.server.url() + "news/3.html", web.getStringExtra("url"));
        assertEquals("如何记录月经周期", web.getStringExtra("title"));
    }

    @Test
    public void newsPanelDraggedFullyOpenIsOpen() throws Exception {
        MainActivity activity = openAndSync();
        SideslipView slip = (SideslipView) activity.findViewById(R.id.sideslip);

        // a drag from the left edge to the right one, until the panel is fully open
        long t = SystemClock.uptimeMillis();
        // The drag starts 5 px from the left edge and moves in 20 px steps from x 25 to width - 5,
        // with event times spaced at 2x ms.
        slip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 200, 0));
        for (int x = 25; x <= slip.getWidth() - 5; x += 20) {
            slip.dispatchTouchEvent(MotionEvent.obtain(t, t + 2 * x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        // scrollX is still 0 at the end of the drag, before release.
        assertEquals(0, slip.getScrollX());
        // The panel's state is checked only after the release at the right edge.
        slip.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, slip.getWidth() - 5, 200, 0));
        assertTrue(slip.isOpen());
        // so the news button closes it
        Backend.tap(activity.findViewById(R.id.img_open_news));
        // The same button that opened the panel in the other test closes it here.
        assertFalse(slip.isOpen());
    }
}
