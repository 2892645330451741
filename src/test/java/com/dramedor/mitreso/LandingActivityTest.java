package com.dramedor.mitreso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Test
    public void launchShowsToolbarDrawerAndHomeFeed() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.toolbar));
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_event));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }
}
