/*
 * Background worker for incoming push messages, started by PushNotificationsReceiver while a wake
 * lock is held. onHandleIntent reads id, title, desc and pUrl from the extras. handleMessage saves
 * them with the current date and time through AlertDbhelper, and only when the "notify" preference
 * is "YES" builds a notification whose image is downloaded from pUrl. Both branches end with
 * completeWakefulIntent, which releases the receiver's wake lock.
 */
package com.dramedor.mitreso.pushnotification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dramedor.mitreso.R;
import com.dramedor.mitreso.helper.AlertDbhelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PushNotificationMessageHandler extends IntentService {

    private static final String GCM_INTENT_SERVICE = "GCMIntentService";
    public final static int NOTIFICATION_ID = 1111111;
    public final static String PUSH_NOTIFICATION_MESSAGE = "PushNotificationMessage";
    Context context;
    private NotificationManager notificationManager;
    AlertDbhelper dbhelper;
    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
    SimpleDateFormat tf = new SimpleDateFormat("HH:mm");
    /**
     * These values are fixed when the service object is built; handleMessage recomputes them for
     * each message so that the stored times match arrival.
     */
    String formattedDate = df.format(c.getTime());

    String time = tf.format(c.getTime());
    public static final String MY_PREFS_NAME = "RESO_PREF";
    // Each notification gets the next id, so that it does not replace the one before.
    static int count = 1;

    public PushNotificationMessageHandler() {
        super(GCM_INTENT_SERVICE);
    }

    /**
     * The system calls this to perform work in a worker thread and delivers
     * it the intent provided to startService(Intent). When this method
     * returns, IntentService stops itself automatically.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // completeWakefulIntent has to run on both branches; skipping it would keep the device
        // awake.
        Bundle extras = intent.getExtras();
        if (extras.isEmpty()) {
            PushNotificationsReceiver.completeWakefulIntent(intent);
        } else {
            Log.e("MSG RECIEVE-----------", "------------------");
            handleMessage(extras.getString("id"), extras.getString("title"),
                    extras.getString("desc"), extras.getString("pUrl"));
            PushNotificationsReceiver.completeWakefulIntent(intent);

        }

    }

    /**
     * The alert is stored whether or not notifications are switched on, so the alert list stays
     * complete.
     */
    private void handleMessage(String _id, String title, String desc, String pUrl) {
        dbhelper = new AlertDbhelper(getApplicationContext());
        c = Calendar.getInstance();
        formattedDate = df.format(c.getTime());
        time = tf.format(c.getTime());
        dbhelper.addMsg(_id, title, desc, pUrl, time,formattedDate);
        if (checkToggle()) {
            noftifyBig(_id, title, desc, pUrl);
        }

    }

    private void noftifyBig(String _id, String title, String desc, String pUrl) {

        Bitmap remote_picture = null;
        long when = System.currentTimeMillis();
        int icon = R.drawable.ic_notify;
        NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
        notiStyle.setSummaryText(desc);
        try {
            // The download runs on the IntentService worker thread, so blocking network I/O here
            // does not freeze the UI. If it fails, or the stream does not decode to an image,
            // remote_picture stays null.
            InputStream picture = (InputStream) new URL(pUrl).getContent();
            remote_picture = BitmapFactory.decodeStream(picture);
            picture.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        notiStyle.bigPicture(remote_picture);

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent newsIntent = new Intent("android.intent.action.RESO_LANDING");

        // The request code is a pseudo-random value from 0 to 99. With FLAG_UPDATE_CURRENT, a call
        // that matches an existing PendingIntent with the same code reuses it and updates its
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), (int) (Math.random() * 100), newsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
        // The second setStyle replaces the first, so the big-picture style is used only when the
        // image decoded; otherwise the expanded view shows desc as big text.
        Notification notification = mBuilder.setSmallIcon(icon).setTicker(title).setWhen(0)
                .setAutoCancel(true).setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(desc))
                .setContentIntent(contentIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(remote_picture).setContentText(desc)
                .setStyle(remote_picture != null ? notiStyle : new NotificationCompat.BigTextStyle().bigText(desc))
                .build();

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // count is static, so it grows across messages while the process lives: the first
        // notification uses id 2, the next id 3. After a process restart it begins again at 2 and
        // can replace an older notification that is still showing.
        count++;
        notificationManager.notify(count, notification);


    }
    /**
     * Same rule as in SettingsActivity: only "YES" enables notifications, and a missing value is
     * written as "NO".
     */
    public boolean checkToggle() {
        boolean flag = false;
        String newSwitchStatus = getDataFromPref("notify");
        if (newSwitchStatus != null) {
            if (newSwitchStatus.equals("YES")) {
                flag = true;
            }
        } else {
            setDataToPref("notify", "NO");
        }
        return flag;
    }
    public void setDataToPref(String keycode, String data) {

        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(keycode, data);
        editor.apply();

    }

    public String getDataFromPref(String keycode) {
        //Shared preferences root ref
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String restoredText = prefs.getString(keycode, null);
        if (restoredText != null) {
            return restoredText;
        } else {
            return null;
        }
    }

}
