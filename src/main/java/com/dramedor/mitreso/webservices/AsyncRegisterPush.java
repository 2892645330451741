package com.dramedor.mitreso.webservices;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Sends this device's push registration id to the backend (the url is GCMRegister + id) and tells
 * the caller whether the reply's status is "success".
 */
public class AsyncRegisterPush extends AsyncTask<Void, Void, Boolean> {

    public interface SendId {
        void SendIdsuccess();

        void SendIdFailed();
    }

    private String url;
    private SendId listener;

    public AsyncRegisterPush(Context context, String url, SendId listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            String reply = DataUrls.fetch(url, null);
            // A non-200 reply (null), a status other than "success", or an exception all count as
            // failed.
            return reply != null && "success".equals(new JSONObject(reply).optString("status"));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        // onPostExecute runs on the main thread, so the listener can touch views.
        if (sent) {
            listener.SendIdsuccess();
        } else {
            listener.SendIdFailed();
        }
    }
}
