/*
 * Sends the typed username and password to the backend's login address as a url-encoded POST, from
 * an AsyncTask. The reply counts as a login only when its "status" is "success". Any other status,
 * a failed request or an error gives a toast and leaves the form as it was. On success each detail
 * is stored as a string, and the posting screen is started through the RESO_POST intent action.
 * This screen then finishes, so Back does not return to it.
 */
package com.dramedor.mitreso;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dramedor.mitreso.webservices.DataUrls;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * The editors' login. The backend checks the username and password; on success the user's
 * details go to the prefs that LandingActivity reads ("Login", "Username", "User_id", "role",
 * "pUrl") and the posting screen opens.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * The same preferences file as IntroActivity and PostNews; PostNews reads the "User_id" stored
     * here.
     */
    public static final String MY_PREFS_NAME = "RESO_PREF";
    EditText username, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Editor");
        username = (EditText) findViewById(R.id.edt_username);
        password = (EditText) findViewById(R.id.edt_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are read on the main thread when the button is clicked and passed to
                // the task as params[0] and params[1], because doInBackground must not touch
                // views.
                new AsyncLoginTask().execute(username.getText().toString(), password.getText().toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as Back and leaves the login without logging in.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setDataToPref(String keycode, String data) {
        // Each call opens its own editor and applies one key, so the five saves after a login are
        // five separate asynchronous writes.
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(keycode, data);
        editor.apply();
    }

    /**
     * Gives the user's details on a successful login, and null when the backend refuses it or
     * can't be reached.
     */
    public class AsyncLoginTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // Both fields are encoded so that '&', '=' or spaces in a password cannot split
                // the form; for example "a&b" is sent as "a%26b".
                String form = "username=" + URLEncoder.encode(params[0], "UTF-8")
                        + "&password=" + URLEncoder.encode(params[1], "UTF-8");
                JSONObject user = new JSONObject(DataUrls.fetch(DataUrls.Login, form));
                // A reply without "status" gives "" from optString and counts as a refusal, like
                // any status other than success.
                return "success".equals(user.optString("status")) ? user : null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject user) {
            if (user == null) {
                Toast.makeText(LoginActivity.this, "Login failed!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Fields missing from the reply are stored as empty strings, because optString gives
            // "" for an absent key.
            setDataToPref("Login", "YES");
            setDataToPref("Username", user.optString("username"));
            setDataToPref("User_id", user.optString("id"));
            setDataToPref("role", user.optString("role"));
            setDataToPref("pUrl", user.optString("pUrl"));
            // The posting screen is reached through an intent action, so the manifest decides
            // which activity opens.
            startActivity(new Intent("android.intent.action.RESO_POST"));
            finish();
        }
    }
}
