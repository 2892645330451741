package com.dramedor.mitreso;

import static com.dramedor.mitreso.AppTestSupport.*;
import static org.junit.Assert.*;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.dramedor.mitreso.pushnotification.GCMRegistrationHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
            System.out.println("Home lists: " + title(list, i));
        }
    }

    @Test
    public void resumeRegistersForPush() throws Exception {
        Robolectric.buildActivity(LandingActivity.class).setup();
        waitFor(() -> GCMRegistrationHandler.getRegistrationId() != null
                && backend.registrations.contains(GCMRegistrationHandler.getRegistrationId()));
    }
}
