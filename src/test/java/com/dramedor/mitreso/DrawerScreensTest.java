/*
 * Opens the landing screen's drawer entries for live broadcasts and for events, served by the
 * backend that AppTestSupport starts for each test. Each test waits for three rows and checks
 * their titles, then taps a row and checks the screen it starts. The live test builds
 * YoutubePlayer from the started intent. The events test builds NewsDetailActivity and reads the
 * event's name and location.
 */
package com.dramedor.mitreso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest extends AppTestSupport {

    /**
     * Selects the menu item as a drawer tap would, then idles the main looper so the fragment
     * transaction commits before the list is looked up inside the content frame.
     */
    private RecyclerView open(LandingActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(R.id.content_frame).findViewById(R.id.recyclerviewFav);
    }

    @Test
    public void liveListsLiveItemsAndPlaysTheTappedOne() throws Exception {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        RecyclerView list = open(activity, R.id.nav_live);
        // The fetch runs on a real background thread, so the test polls until the adapter reports
        // exactly three rows.
        waitForRows(list, 3);
        assertEquals("Pro show live", title(list, 0));
        assertEquals("Opening ceremony live", title(list, 2));

        // Row 2 is the third live item; its click goes through RecycleViewAdapter's check for live
        // items.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayer.class.getName(), player.getComponent().getClassName());
        // Built from the started intent, while the video id arrives through YoutubePlayer.videoId,
        // which the click set.
        YoutubePlayer screen = Robolectric.buildActivity(YoutubePlayer.class, player).setup().get();
        assertEquals("M7lc1UVf-VE", ((TextView) screen.findViewById(R.id.youtubePlayer)).getText().toString());
    }

    @Test
    public void eventsOpenTheirDetail() throws Exception {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        RecyclerView list = open(activity, R.id.nav_event);
        waitForRows(list, 3);
        assertEquals("Code Sprint", title(list, 1));

        // The first event's click copies every field into extras, and the detail screen reads its
        // name and location from them.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        assertEquals("Robo War", ((TextView) screen.findViewById(R.id.txtEventDetailName)).getText().toString());
        assertEquals("Main arena", ((TextView) screen.findViewById(R.id.txtEventDetailLocation)).getText().toString());
    }
}
