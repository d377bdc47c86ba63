/*
 * Runs as a WorkManager worker whose job posts a notification that opens MbBusinessActivity when
 * tapped. doWork builds the intent, passes it to handleNotification, logs, and then reports
 * success. handleNotification wraps the intent in a PendingIntent and builds the notification on
 * channel id "mc" with sound and vibration defaults. It then posts the notification under a fixed
 * id.
 */
package com.syrorio.androidapp.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import androidx.work.Worker;

import com.bravolor.tool.util.TLog;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;

public class WorkJob extends Worker {
    @NonNull
    @Override
    public WorkerResult doWork() {
        Intent intent = new Intent(getApplicationContext(), MbBusinessActivity.class);
        handleNotification(getApplicationContext(),"WorkJob","WorkJob",intent);
          TLog.e("WorkJob","WorkJob");
        return WorkerResult.SUCCESS;
    }
    private void handleNotification(Context context, String title, String messageString, Intent resultIntent) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated runs reuse the same
        // PendingIntent, with any extras replaced by the latest intent's.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context,0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context,"mc")
                        .setSmallIcon(R.mipmap.icon)
                        .setContentTitle(title)
                        .setContentText(messageString)
                        .setTicker(messageString);

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);
        Notification notification = mBuilder.build();

        notification.defaults = Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // A fixed id makes each run replace the previous notification rather than stack a new one.
        int mNotificationId = 10086;
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(mNotificationId, notification);
    }
}
