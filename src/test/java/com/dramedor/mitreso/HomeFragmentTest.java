/*
 * Checks the home feed's paging, pull-to-refresh and retry against the shared server, and that
 * overlapping or late loads leave the list sound. The server pages in fives, newest first, so page
 * 1 fills five rows and scrolling to the fifth row must bring five more, ten in all.
 */
package com.dramedor.mitreso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramedor.mitreso.webservices.DataUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestSupport {

    @Test
    public void feedPagesRefreshesAndRetries() throws Exception {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        View home = activity.findViewById(R.id.content_frame);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerviewFav);
        waitForRows(list, 5);
        assertEquals("Lost and found", title(list, 0));

        // inserted[0] is expected to reach 5 once page 2 arrives, the number of rows that page
        // adds.
        int[] inserted = countInserted(list.getAdapter());
        list.scrollToPosition(4);
        waitForRows(list, 10);
        assertEquals(5, inserted[0]);
        assertEquals("RESO registrations open", title(list, 9));

        // Posting straight to the server puts Fresh in front of the feed, so after the refresh
        // page 1 must begin with it.
        DataUrls.fetch(DataUrls.PostFeed, "user=1&title=Fresh&description=d&mUrl=&type=news");
        refresh((SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayoutSearch));
        waitForRows(list, 5);
        assertEquals("Fresh", title(list, 0));

        // With the server stopped the refresh fails and the retry button must show; the new server
        // on the same port is seeded afresh from its file before retry is clicked.
        backend.stop();
        refresh((SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayoutSearch));
        final View retry = home.findViewById(R.id.btn_retry_home);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("Failed to fetch data!", ShadowToast.getTextOfLatestToast());
        backend = new Backend(Backend.PORT);
        retry.performClick();
        waitForRows(list, 5);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void aRefreshDuringALoadListsThePageOnceAndALoadEndingAfterExitIsDropped() throws Exception {
        // Background tasks are held, so the refresh is issued while the first load is still
        // pending; once both finish the list must hold one page of five rows, not ten.
        PausedExecutorService background = holdAsyncTasks();
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        View home = landing.get().findViewById(R.id.content_frame);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayoutSearch);
        refresh(swipe);
        finish(background);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerviewFav);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Lost and found", title(list, 0));

        backend.stop();
        refresh(swipe);
        // The screen is destroyed before the failing load is let finish; the late result must pass
        // without an exception.
        landing.pause().stop().destroy();
        finish(background);
        backend = new Backend(Backend.PORT);
    }
}
