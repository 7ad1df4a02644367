package com.us.ilm.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a subject and text through the system share chooser.
 */
public class ShareData {
	String subject, text;
	Context context;

	/**
	 * Needs an Activity context, because the intent is started without FLAG_ACTIVITY_NEW_TASK.
	 */
	public ShareData(String subject, String text, Context context) {
		this.subject = subject;
		this.text = text;
		this.context = context;
	}

	/**
	 * The url is appended to the text.
	 */
	public void shareTextUrl(String url) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		// No separator is added: "See " plus the URL reads "See " followed directly by it.
		share.putExtra(Intent.EXTRA_TEXT, text + url);
		context.startActivity(Intent.createChooser(share, "Share"));
	}
}
