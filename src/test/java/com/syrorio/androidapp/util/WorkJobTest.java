/*
 * Runs WorkJob.doWork synchronously, outside WorkManager, and reads back what it posted through
 * the shadow NotificationManager. The notification under id 10086 must be on the "mc" channel,
 * carry the title "WorkJob", and hold a PendingIntent whose saved intent targets
 * MbBusinessActivity.
 */
package com.syrorio.androidapp.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;

import androidx.work.Worker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkJobTest {

    @Test
    public void postsTheReminderThatOpensTheCalendar() {
        assertEquals(Worker.WorkerResult.SUCCESS, new WorkJob().doWork());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification returns null if nothing was posted under this id, so the next line would
        // then fail with a NullPointerException rather than an assertion.
        Notification notification = shadowOf(manager).getNotification(10086);
        assertEquals("mc", notification.getChannelId());
        assertEquals("WorkJob", shadowOf(notification).getContentTitle().toString());
        assertEquals(MbBusinessActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
