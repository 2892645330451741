/*
 * Checks three simpler screens: the settings list's notify switch and editor entry, the About
 * screen's texts and up button, and the event detail's extras, prize rows and dial action. Views
 * are read by id after Robolectric setup, and settings rows are clicked through the preference
 * ListView by position.
 */
package com.dramedor.mitreso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutDetailTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RESO_PREF", 0);

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsSwitchStoresNotifyAndEditorOpensLogin() {
        prefs.edit().putString("notify", "YES").commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets the preference list be built before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        SwitchPreference toggle = (SwitchPreference) settings.findPreference("notification_switch");
        assertTrue(toggle.isChecked());
        ListView list = (ListView) settings.findViewById(android.R.id.list);

        // Row 0 is the notification switch; each click flips it and writes NO or YES to notify.
        list.performItemClick(null, 0, 0);
        assertEquals("NO", prefs.getString("notify", null));
        assertFalse(toggle.isChecked());
        list.performItemClick(null, 0, 0);
        assertEquals("YES", prefs.getString("notify", null));

        // Row 1 is the editor entry, which must open the login screen.
        list.performItemClick(null, 1, 1);
        assertEquals("android.intent.action.RESO_LOGIN", shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutShowsItsTextsAndUpGoesBack() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(about.getString(R.string.about_desc), text(about, R.id.txt_abt_us_desc));
        // The title is read from the support action bar, so the screen must set one.
        assertEquals("About", about.getSupportActionBar().getTitle());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void eventDetailShowsExtrasHidesZeroPrizesAndDials() {
        // P2 is "0", so its row must be hidden while P1 and P3 show with an "Rs " prefix; CON is
        // the number the dial intent must carry.
        Intent extras = new Intent().putExtra("TITLE", "Robo War").putExtra("DATE", "06-Feb-2016")
                .putExtra("TIME", "10:00").putExtra("INCHRGE", "Robotics club").putExtra("RULE", "15 kg")
                .putExtra("LOC", "Main arena").putExtra("CON", "9000000001").putExtra("IMGURL", "")
                .putExtra("P1", "20000").putExtra("P2", "0").putExtra("P3", "500");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, extras).setup().get();
        assertEquals("Robo War", text(detail, R.id.txtEventDetailName));
        assertEquals("Robotics club", text(detail, R.id.txtEventIncharge));
        assertEquals("15 kg", text(detail, R.id.txtEventRulesAndRegulation));
        assertEquals("Rs 20000", text(detail, R.id.txtEventp1));
        assertEquals("Rs 500", text(detail, R.id.txtEventp3));
        assertEquals(View.GONE, detail.findViewById(R.id.linearLayoutp2).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linearLayoutP3).getVisibility());

        // The button with this id is expected to start a dial, not a share.
        detail.findViewById(R.id.btn_details_share).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
    }
}
