// Stand-in for the Google Cloud Messaging client, which no registry here serves: there is no push
// service on this machine, so register hands out a registration id made on the device.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;
    private String registrationId;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * The real GCM client gets the id from Google's push service. This stub makes a random one
     * locally and returns it on every call.
     */
    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        if (registrationId == null) {
            registrationId = "standin-" + UUID.randomUUID();
        }
        return registrationId;
    }
}
