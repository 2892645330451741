/*
 * Drives the editor's path under Robolectric against the shared base's HTTP server: the one-time
 * intro, a login with a wrong and then a right password, and a post that must reach the live feed
 * and the editor's own list. The checks go through toasts, finishing state, the next started
 * activity and the RESO_PREF store, so they depend on the server's seeded users and on the app's
 * preference keys.
 */
package com.dramedor.mitreso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.dramedor.mitreso.webservices.DataUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorsCornerTest extends AppTestSupport {

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; a different name would read an empty store and give
        // null.
        return RuntimeEnvironment.getApplication().getSharedPreferences("RESO_PREF", 0);
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void introShowsOnFirstLaunchOnly() throws Exception {
        // The first landing build finds no "start" key and is expected to launch the intro; the
        // second build, after the click stored YES, must start nothing.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Activity intro = start(shadowOf(landing).getNextStartedActivity());
        intro.findViewById(R.id.btn_intro_start).performClick();
        assertTrue(intro.isFinishing());
        assertEquals("YES", prefs().getString("start", null));

        landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    @Test
    public void loginStoresTheEditorAndOpensPosting() throws Exception {
        final Activity login = start(new Intent("android.intent.action.RESO_LOGIN"));
        type(login, R.id.edt_username, "editor");
        type(login, R.id.edt_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The server's login answers a failed status for a wrong password, so the screen stays
        // open with a toast.
        waitForAsyncTasks();
        assertEquals("Login failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        type(login, R.id.edt_password, "reso2016");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("android.intent.action.RESO_POST", shadowOf(login).getNextStartedActivity().getAction());
        // A new landing screen is built before LandingActivity's static loginState and userId are
        // read, so they show what its setup took from the store.
        Robolectric.buildActivity(LandingActivity.class).setup();
        assertEquals("YES", LandingActivity.loginState);
        assertEquals("1", LandingActivity.userId);
        assertEquals("editor", prefs().getString("Username", null));
    }

    @Test
    public void postReachesTheFeedAndMyPosts() throws Exception {
        // The posting screen sends this stored User_id, and the server refuses a post whose user
        // is empty.
        prefs().edit().putString("User_id", "1").commit();
        Activity post = start(new Intent("android.intent.action.RESO_POST"));
        type(post, R.id.edt_post_title, "Finals moved to 5 pm");
        type(post, R.id.edt_post_desc, "Rain delay");
        ((Spinner) post.findViewById(R.id.spn_post_type)).setSelection(1);
        post.findViewById(R.id.btn_post).performClick();
        waitForAsyncTasks();
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        // The spinner's second entry has to be the live type for this search to find the title.
        assertTrue(DataUrls.fetch(DataUrls.searchFeed + "live&page=1", null).contains("Finals moved to 5 pm"));

        post.findViewById(R.id.btn_my_posts).performClick();
        Activity mine = start(shadowOf(post).getNextStartedActivity());
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerviewMyfeed);
        waitForRows(list, 5);
        assertEquals("Finals moved to 5 pm", title(list, 0));
    }
}
