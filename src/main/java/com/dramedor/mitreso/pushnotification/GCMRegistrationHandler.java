/*
 * Holds one shared GoogleCloudMessaging instance and the last registration id in static fields.
 * register blocks on the network, so callers must run it off the main thread. It returns an empty
 * string on success, or "Error: " plus the exception message.
 */
package com.dramedor.mitreso.pushnotification;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GCMRegistrationHandler {

	private static GoogleCloudMessaging _gcm;
	private static String _registrationId;
	private static final String GOOGLE_API_PROJECT_ID = "YOUR_GCM_PROJECT_ID";

	public static String getRegistrationId() {
		return _registrationId;
	}

	public static String register(Context context) {

		String message = "";

		try {

			if (_gcm == null) {

				_gcm = GoogleCloudMessaging.getInstance(context);
			}
			_registrationId = _gcm.register(GOOGLE_API_PROJECT_ID);
			
			
		} catch (IOException ex) {

			message = "Error: " + ex.getMessage();
		}

		return message;
	}
}
