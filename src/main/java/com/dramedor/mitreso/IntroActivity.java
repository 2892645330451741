/*
 * Writes one flag to the app-wide preferences file and then finishes, so that the intro shows only
 * until its button has been pressed.
 */
package com.dramedor.mitreso;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The first-launch page. Its button stores "start"="YES", after which LandingActivity no longer
 * opens it, and closes the page.
 */
public class IntroActivity extends AppCompatActivity {
    /**
     * The same file name as in LoginActivity and PostNews, so all three read and write one
     * preferences store.
     */
    public static final String MY_PREFS_NAME = "RESO_PREF";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.btn_intro_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDataToPref("start", "YES");
                finish();
            }
        });
    }

    public void setDataToPref(String keycode, String data) {
        // apply() keeps the value in memory at once and writes it to disk in the background, so
        // finish() right after it does not wait for the disk.
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(keycode, data);
        editor.apply();
    }
}
