/*
 * Turns a broadcast carrying a serialized push message into a system notification that opens
 * MbBusinessActivity. onReceive reads the "push.msg" extra, chooses the extra key by business
 * type, and passes title, content and intent to handleNotification, which builds and posts the
 * notification. Broadcasts without that extra are ignored.
 */
package com.syrorio.androidapp.util.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.bravolor.tool.util.TLog;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.mbenum.BusinessType;
import com.syrorio.androidapp.view.activity.system.MbBusinessActivity;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TLog.e("onReceive","onReceive");
        PushMessageBean pushMessageBean = (PushMessageBean) intent.getSerializableExtra("push.msg");
        if (pushMessageBean != null) {

            Intent resultIntent = new Intent(context, MbBusinessActivity.class);
            // Pregnancy messages put their record JSON under "pgy.record.data" and every other
            // business type under "mc.record.data", so the activity must read the matching key.
            if (BusinessType.PREGNANCY.getType() == pushMessageBean.getBusinessType()) {
                resultIntent.putExtra("pgy.record.data", pushMessageBean.getRecordJson());
            } else {
                resultIntent.putExtra("mc.record.data", pushMessageBean.getRecordJson());
            }
            handleNotification(context, pushMessageBean.getTitle(), pushMessageBean.getMsgContent(),resultIntent);

        }
    }

    private void handleNotification(Context context, String title, String messageString, Intent resultIntent) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are overwritten by the latest message.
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

        // Plain assignment replaces any defaults set before, then vibration is OR-ed in.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // A fixed id makes each new notification replace the previous one instead of stacking.
        int mNotificationId = 10086;
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(mNotificationId, notification);
    }
}
