/*
 * Opens the message center with the intent Backend.openFromMain builds from the main screen's
 * entry view id. It then checks the title, that the list holds four rows with these titles and
 * subtitles in this order, and that pressing back finishes the activity.
 */
package com.syrorio.androidapp.view.activity.system;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SysMessageCenterActivityTest {

    @Test
    public void listsItsMessagesAndCanBeLeft() throws Exception {
        SysMessageCenterActivity activity = Robolectric.buildActivity(SysMessageCenterActivity.class,
                Backend.openFromMain(R.id.tv_entry_message, SysMessageCenterActivity.class)).setup().get();

        assertEquals("消息", activity.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlv_msg);
        // getItemCount counts the adapter's data. The row checks below read laid-out child views,
        // so all four rows must be on screen after setup().
        assertEquals(4, list.getAdapter().getItemCount());
        String[][] rows = {{"系统公告", "乐瓣1.0.1版本升级推送，请下载更新"}, {"订阅消息", "2018中国化妆品品牌100强，排名出炉"},
                {"生理分析", "亲爱的，最近您的生理期有些失调"}, {"星座运势", "金牛座本月爱情走势及注意事项"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(list, i, R.id.tv_msg_title));
            assertEquals(rows[i][1], text(list, i, R.id.tv_msg_sub_title));
        }
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * getChildAt indexes the attached child views, not adapter positions, so row numbers match
     * only while no row has scrolled off the top.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
