/*
 * Follows a push message from the GCM broadcast through the message handler service into the
 * alerts database and, when notify is YES, the notification tray, then checks the alerts screen's
 * order, delete and empty placeholder. It needs no server, so it does not extend the shared base;
 * each test sets the RESO_PREF notify value or database rows before acting.
 */
package com.dramedor.mitreso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramedor.mitreso.helper.AlertDbhelper;
import com.dramedor.mitreso.pushnotification.PushNotificationMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushAndAlertsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a GCM message as the push service would, and runs the service it starts. */
    private void push(String id, String title) {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("id", id).putExtra("title", title).putExtra("desc", "about " + title).putExtra("pUrl", ""));
        // Idling lets the registered receiver run and start its service, which Robolectric records
        // instead of running.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushNotificationMessageHandler.class.getName(), started.getComponent().getClassName());
        // The recorded intent is handed to the service by hand; handleIntent runs its work on this
        // thread, so the effects are visible on return.
        Robolectric.buildIntentService(PushNotificationMessageHandler.class, started).handleIntent();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messageIsStoredAndShownWhenNotifyIsOn() throws Exception {
        app.getSharedPreferences("RESO_PREF", 0).edit().putString("notify", "YES").commit();
        push("7", "Results out");
        // Storing does not hang on the notify setting: both this and the NO case expect one row.
        assertEquals(1, new AlertDbhelper(app).getAlert().getCount());
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Results out", shadowOf(shown).getContentTitle().toString());
        // Tapping the notification is expected to open the landing screen by its action.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("android.intent.action.RESO_LANDING", opens.getAction());
    }

    @Test
    public void messageIsStoredButNotShownWhenNotifyIsOff() throws Exception {
        app.getSharedPreferences("RESO_PREF", 0).edit().putString("notify", "NO").commit();
        push("7", "Results out");
        assertEquals(1, new AlertDbhelper(app).getAlert().getCount());
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void alertsListNewestFirstAndDeleteOne() throws Exception {
        AlertDbhelper db = new AlertDbhelper(app);
        // The two alerts differ only by id, title and time; the newer one must be listed first.
        db.addMsg("1", "Older", "d", "", "10:00", "05-Feb-2016");
        db.addMsg("2", "Newer", "d", "", "11:00", "05-Feb-2016");
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        RecyclerView list = showAlerts(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // With rows present the placeholder image is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.alert_back_img).getVisibility());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Newer", ((TextView) first.findViewById(R.id.txt_alert_title)).getText().toString());

        // The delete removes the row from the adapter at once and from the database, leaving only
        // Older.
        first.findViewById(R.id.img_alert_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        Cursor left = db.getAlert();
        assertTrue(left.getCount() == 1 && left.moveToFirst());
        // Column 1 of the cursor is expected to hold the title.
        assertEquals("Older", left.getString(1));
    }

    @Test
    public void placeholderShowsWithoutAlerts() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(0, showAlerts(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alert_back_img).getVisibility());
    }

    private static RecyclerView showAlerts(LandingActivity activity) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notification, 0);
        // Idling runs the fragment change the menu item starts, before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(R.id.recyclerview_alert);
    }
}
