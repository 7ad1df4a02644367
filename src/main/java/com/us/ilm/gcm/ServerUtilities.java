/*
 * Registers and unregisters this device's GCM id with the app server through form posts, then
 * records the outcome with GCMRegistrar and reports it through displayMessage. Each call blocks on
 * PakHelper.postData until the server answers or the request fails.
 */
package com.us.ilm.gcm;

import static com.us.ilm.gcm.CommonUtilities.SERVER_URL;
import static com.us.ilm.gcm.CommonUtilities.displayMessage;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.us.ilm.PakHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the app server which GCM registration id reaches this device.
 */
public final class ServerUtilities {

	public static void register(Context context, String name, String email, String regId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("regId", regId));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("email", email));
		// postData returns "error" when the request throws, so that string marks failure; a
		// response body of exactly "error" also counts as failure.
		if (PakHelper.postData(SERVER_URL, params).equals("error")) {
			displayMessage(context, "Could not register the device on the server");
		} else {
			GCMRegistrar.setRegisteredOnServer(context, true);
			displayMessage(context, "Device registered on the server");
		}
	}

	public static void unregister(Context context, String regId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("regId", regId));
		// Unregistering sends only the id, to the unregister path under the same server URL.
		if (PakHelper.postData(SERVER_URL + "/unregister", params).equals("error")) {
			displayMessage(context, "Could not unregister the device from the server");
		} else {
			GCMRegistrar.setRegisteredOnServer(context, false);
			displayMessage(context, "Device unregistered from the server");
		}
	}
}
