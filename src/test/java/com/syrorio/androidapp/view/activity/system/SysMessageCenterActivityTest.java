package com.syrorio.androidapp.view.activity.system;

import android.support.v7.widget.RecyclerView;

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
    public void listsItsMessagesAndCanBeLeft() {
        SysMessageCenterActivity activity = Robolectric.buildActivity(SysMessageCenterActivity.class).setup().get();

        assertEquals("消息", activity.getSupportActionBar().getTitle());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rlv_msg)).getAdapter().getItemCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
