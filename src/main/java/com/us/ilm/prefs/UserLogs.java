/*
 * Wraps a private SharedPreferences file that stores a login flag and a news-update flag; both
 * flags read false until set, and each setter commits at once.
 */
package com.us.ilm.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class UserLogs {

	public static String SHARED_PREFS_NAME ="userLogs";
	public static String IS_LOGIN ="userLogs";
	public static String IS_NEWS_UPDATE ="new_update";
	Context context;
	 SharedPreferences userHistory;
	SharedPreferences.Editor editor;
	
	public UserLogs(Context context) {
		this.context=context;
		userHistory =this.context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// One editor is kept and shared by both setters, and commit writes synchronously before
		// returning.
		editor = userHistory.edit();
	}
	
	
	public boolean isLogedIn() {
		
		return userHistory.getBoolean(IS_LOGIN, false);
	}
	
	
	public void setLogin(boolean isLogin) {
		editor.putBoolean(IS_LOGIN, isLogin);
		editor.commit();
	}
	
	public boolean isnewsUpdate() {
		
		return userHistory.getBoolean(IS_NEWS_UPDATE, false);
	}
	
	
	public void setnewsUpdate(boolean isNewsUpdate) {
		editor.putBoolean(IS_NEWS_UPDATE, isNewsUpdate);
		editor.commit();
	}
	
}
