package com.us.ilm;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Keeps the user's saved texts in private preferences and posts forms to the web services.
 */
public class PakHelper {

	/**
	 * Preferences file "pakHelper", private to this app; every key holds a string.
	 */
	SharedPreferences values;

	public PakHelper(Context context) {
		values = context.getSharedPreferences("pakHelper", Context.MODE_PRIVATE);
	}

	/**
	 * Returns "" for a key that was never saved.
	 */
	public String getSavedValue(String key) {
		// The default means an empty string and a key never saved read the same.
		return values.getString(key, "");
	}

	public void saveToValues(String key, String value) {
		// commit() writes synchronously, so a read right after sees the value.
		values.edit().putString(key, value).commit();
	}

	/**
	 * Posts the pairs as a form and returns the response body, or "error" when the request fails.
	 */
	public static String postData(String url, List<NameValuePair> pairs) {
		try {
			HttpPost post = new HttpPost(url);
			// Pairs are form-encoded as UTF-8 in order, duplicates kept.
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			// Blocking network call: it must run off the main thread.
			return EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a bad URL, ends here.
			return "error";
		}
	}

	public static String getCurrentTimeStamp() {
		// 24-hour clock in the device's time zone, so two in the afternoon prints as 14.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
