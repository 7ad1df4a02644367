package com.us.ilm.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Shared GCM constants and a helper to broadcast messages to the UI.
 */
public final class CommonUtilities {

	// give your server registration url here
	public static final String SERVER_URL = "http://server.example/webservices/register.php";

	// Google project id
	public static final String SENDER_ID = "YOUR_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	public static final String TAG = "AndroidHive GCM";

	/**
	 * Receivers must register for this exact action string to get messages from displayMessage.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.app.atco.DISPLAY_MESSAGE";

	/**
	 * Extra key the receiving side reads the message text from.
	 */
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	public static void displayMessage(Context context, String message) {
		// Sends an ordinary broadcast, so every registered receiver for the action gets it.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
