/*
 * Lets a logged-in editor post a feed item and open a list of their own posts. onCreate reads the
 * editor's id from the shared preferences. The post button passes that id and the four form values
 * to an AsyncTask, which sends them as one url-encoded POST. The reply's "status" then decides
 * between a success toast with cleared fields and a failure toast.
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
import android.widget.Spinner;
import android.widget.Toast;

import com.dramedor.mitreso.webservices.DataUrls;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * The editors' corner: posts a feed item (title, description, media URL and type) for the
 * logged-in editor, whose id it keeps in userid for MypostActivity, and opens My posts.
 */
public class PostNews extends AppCompatActivity {
    public static final String MY_PREFS_NAME = "RESO_PREF";
    /**
     * Static, so other screens can read it without a reference to this activity. It holds the
     * value last read from "User_id", or null when no login has stored one.
     */
    public static String userid;
    EditText title, desc, mediaUrl;
    Spinner type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Post news");
        // Read on every creation, so after a new login the next opening of this screen gets the
        // new id.
        userid = getDataFromPref("User_id");
        title = (EditText) findViewById(R.id.edt_post_title);
        desc = (EditText) findViewById(R.id.edt_post_desc);
        mediaUrl = (EditText) findViewById(R.id.edt_post_url);
        type = (Spinner) findViewById(R.id.spn_post_type);
        findViewById(R.id.btn_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument order has to match the keys array in AsyncPostTask: user, title,
                // description, mUrl, type.
                new AsyncPostTask().execute(userid, title.getText().toString(), desc.getText().toString(),
                        mediaUrl.getText().toString(), type.getSelectedItem().toString());
            }
        });
        findViewById(R.id.btn_my_posts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostNews.this, MypostActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public String getDataFromPref(String keycode) {
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // The default is null. A null "User_id" makes URLEncoder.encode throw in the task, so the
        // post ends with the failure toast.
        return prefs.getString(keycode, null);
    }

    /**
     * Sends user, title, description, mUrl and type, in that order, to the backend's PostFeed.
     */
    public class AsyncPostTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Keys line up with params by index, so i picks both a field's name and its value.
                String[] keys = {"user", "title", "description", "mUrl", "type"};
                StringBuilder form = new StringBuilder();
                for (int i = 0; i < keys.length; i++) {
                    // Only the first pair has no leading '&'; for example user "7" and title "Hi
                    // there" start the form as user=7&title=Hi+there.
                    form.append(i == 0 ? "" : "&").append(keys[i]).append('=')
                            .append(URLEncoder.encode(params[i], "UTF-8"));
                }
                String reply = DataUrls.fetch(DataUrls.PostFeed, form.toString());
                // Only a "success" status counts as posted; any exception, including an unreadable
                // reply, ends in false.
                return "success".equals(new JSONObject(reply).optString("status"));
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean posted) {
            // On success the text fields are cleared for the next post and the type spinner keeps
            // its choice. On failure the fields keep their text so it can be sent again.
            if (posted) {
                Toast.makeText(PostNews.this, "Posted", Toast.LENGTH_SHORT).show();
                title.setText("");
                desc.setText("");
                mediaUrl.setText("");
            } else {
                Toast.makeText(PostNews.this, "Failed to post!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
