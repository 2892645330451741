/*
 * Registers the device for push messages as soon as an instance is constructed. An AsyncTask runs
 * GCMRegistrationHandler.register off the main thread. It then passes the resulting id to the app
 * server by appending it to DataUrls.GCMRegister and running AsyncRegisterPush, which reports back
 * through SendIdsuccess or SendIdFailed.
 */
package com.dramedor.mitreso.pushnotification;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.dramedor.mitreso.webservices.AsyncRegisterPush;
import com.dramedor.mitreso.webservices.DataUrls;

public class RegisterPushNotifications implements AsyncRegisterPush.SendId {

    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    public static final String APPLICATION_NAME = "NewsFlyp";

    private Context context;
    private static String registrationId;

    private final Handler gcmRegistrationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.obj != null) {
            } else {
            }
        }
    };

    public RegisterPushNotifications(Context context) {

        this.context = context;
        registerDeviceInGCM();
    }

    private void registerDeviceInGCM() {

        registerInBackground();
    }

    private void registerInBackground() {

        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {

                String message = "";
                // register blocks on the network, which is why it runs inside doInBackground.
                message = GCMRegistrationHandler.register(context);

                // Reads the id stored by the call above. On a registration error the message is
                // not checked, and whatever id was stored by an earlier successful call, or null
                // if none succeeded, is sent.
                String registrationId = GCMRegistrationHandler.getRegistrationId();
                sendRegistrationIdToServer(registrationId);
                return message;
            }

            @Override
            protected void onPostExecute(String message) {


            }
        }.execute(null, null, null);
    }

    private void sendRegistrationIdToServer(String regId) {
        new AsyncRegisterPush(context, DataUrls.GCMRegister + regId, this).execute();
    }

    public static void unRegisterPushNotificationFromPCMSS(Context context) {

    }

    @Override
    public void SendIdsuccess() {
    }

    @Override
    public void SendIdFailed() {
    }

}
