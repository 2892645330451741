/*
 * Receives push broadcasts and passes the same intent, redirected to
 * PushNotificationMessageHandler, to startWakefulService, which holds a wake lock until the
 * service calls completeWakefulIntent.
 */
package com.dramedor.mitreso.pushnotification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class PushNotificationsReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ComponentName gcmMessageHandler = (new ComponentName(context.getPackageName(), PushNotificationMessageHandler.class.getName()));
        startWakefulService(context, intent.setComponent(gcmMessageHandler));
        // Marks the ordered broadcast as handled successfully.
        setResultCode(Activity.RESULT_OK);
    }

}
