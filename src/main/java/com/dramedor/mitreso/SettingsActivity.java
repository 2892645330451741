/*
 * Shows the settings screen and keeps its notification switch in step with a "notify" entry in the
 * private "RESO_PREF" preferences file, stored as "YES" or "NO". onCreate inflates the
 * preferences, wires two click actions and the switch listener, then sets the switch from the
 * stored value. onResume repeats that sync, so a value changed elsewhere shows on return. The push
 * message service reads the same file and key to decide whether to post notifications, so the
 * strings must match on both sides.
 */
package com.dramedor.mitreso;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class SettingsActivity extends AppCompatPreferenceActivity {
    Preference editor, rateus;

    SwitchPreference notificationToggle;
    /**
     * Name of the shared preferences file; it must equal the name the push message service uses.
     */
    public static final String MY_PREFS_NAME = "RESO_PREF";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar();


        // The preferences must be inflated before the findPreference calls below, or those lookups
        // return null and setting the listeners throws.
        addPreferencesFromResource(R.xml.pref_general);
        notificationToggle = (SwitchPreference) findPreference("notification_switch");
        editor = (Preference) findPreference("prefEditor");
        rateus = (Preference) findPreference("prefRateUs");


        // Opens whatever activity handles the custom login action; if none does, startActivity
        // throws ActivityNotFoundException. Returning false reports the click as not handled.
        editor.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent myIntent = new Intent("android.intent.action.RESO_LOGIN");
                startActivity(myIntent);
                return false;
            }
        });
        rateus.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                openWebPage("https://play.google.com/store/apps/details?id=com.dramedor.mitreso");
                return false;
            }
        });


        // The string is stored before returning true, which lets the switch accept the new state,
        // so the push service sees the choice on its next message.
        notificationToggle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The switch still holds its old state here, so use the new value
                if (Boolean.TRUE.equals(newValue)) {
                    setDataToPref("notify", "YES");
                } else {
                    setDataToPref("notify", "NO");
                }
                return true;


            }

        });

        // setChecked does not call the change listener, so this sync writes nothing back.
        if (checkToggle()) {
            notificationToggle.setChecked(true);
        } else {
            notificationToggle.setChecked(false);
        }
    }

    /**
     * Any stored value other than "YES" counts as off. When the key is missing, "NO" is written so
     * that later reads, including the push service's, find an explicit value.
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

    /**
     * resolveActivity covers devices with no app for ACTION_VIEW; on those the click does nothing.
     */
    public void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkToggle()) {
            notificationToggle.setChecked(true);
        } else {
            notificationToggle.setChecked(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void setDataToPref(String keycode, String data) {

        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(keycode, data);
        editor.apply();

    }

    /**
     * Returns null when the key has never been written, which checkToggle treats as first use.
     */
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
