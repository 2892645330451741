package com.dramedor.mitreso.webservices;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Asks the backend to delete one feed item (the url is DeleteFeed + id) and tells the caller
 * whether the reply's status is "success".
 */
public class AsyncdeleteFeed extends AsyncTask<Void, Void, String> {

    public interface GetImageTask {
        void GetImageTaskSuccess(String status);

        void GetImageTaskFailed(String status);
    }

    private String url;
    private GetImageTask listener;

    public AsyncdeleteFeed(Context context, String url, GetImageTask listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String reply = DataUrls.fetch(url, null);
            // A non-200 reply or an exception gives null; a reply without "status" gives "".
            return reply == null ? null : new JSONObject(reply).optString("status");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String status) {
        // The failure callback gets the status as it came: null, "" or the backend's own value.
        if ("success".equals(status)) {
            listener.GetImageTaskSuccess(status);
        } else {
            listener.GetImageTaskFailed(status);
        }
    }
}
