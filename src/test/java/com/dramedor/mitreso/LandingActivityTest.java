/*
 * Covers the landing screen's shell: toolbar, drawer menu and home feed on launch, push
 * registration on resume, the drawer and exit dialog, the notify default and the share chooser.
 * Each screen is built with Robolectric's setup, which runs create, start and resume, so every
 * check sees a fully shown activity; push registration is confirmed through the ids the shared
 * server records.
 */
package com.dramedor.mitreso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dramedor.mitreso.pushnotification.GCMRegistrationHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest extends AppTestSupport {

    @Test
    public void launchShowsToolbarDrawerAndHomeFeed() throws Exception {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.toolbar));
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_event));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerviewFav);
        waitForRows(list, 5);
        for (int i = 0; i < 5; i++) {
            // Only the count of five rows is checked here; the titles are printed for reading in
            // the output.
            System.out.println("Home lists: " + title(list, i));
        }
    }

    @Test
    public void resumeRegistersForPush() throws Exception {
        Robolectric.buildActivity(LandingActivity.class).setup();
        // The id from the GCM client must reach the server, which records any non-empty regId sent
        // to its register path.
        waitFor(() -> GCMRegistrationHandler.getRegistrationId() != null
                && backend.registrations.contains(GCMRegistrationHandler.getRegistrationId()));
    }

    @Test
    public void homeOpensTheDrawerAndBackAsksBeforeExit() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer slides in over time, so the main looper is advanced 300 ms per frame and
        // computeScroll called to move it on; three frames give 900 ms to settle open.
        for (int i = 0; i < 3; i++) {
            // each frame moves the sliding drawer on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Back is pressed while the drawer is open and is still expected to raise the exit dialog.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit the app?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button is the exit choice; idling the main looper lets its handler finish
        // the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchTurnsNotificationsOnAndAStoredNoStays() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RESO_PREF", 0);
        // The first build finds no notify key and stores YES; the second must keep the NO written
        // in between.
        Robolectric.buildActivity(LandingActivity.class).setup();
        assertEquals("YES", prefs.getString("notify", null));
        prefs.edit().putString("notify", "NO").commit();
        Robolectric.buildActivity(LandingActivity.class).setup();
        assertEquals("NO", prefs.getString("notify", null));
    }

    @Test
    public void shareOffersTheShareText() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_share_app, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started before the chooser, so they are skipped until one with
        // ACTION_CHOOSER comes up.
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("RESO Tech fest of MIT https://play.google.com/store/apps/details?id=com.dramedor.mitreso",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("MIT RESO Official app 2016", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
