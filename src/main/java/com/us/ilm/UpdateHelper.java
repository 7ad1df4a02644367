/*
 * Stores and reads int values by key in the private SharedPreferences file named "banner". get
 * returns 0 for a key that was never set, and set writes with apply, which commits to disk
 * asynchronously.
 */
package com.us.ilm;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateHelper {

    String preferenceName = "banner";
    SharedPreferences sharedPreference;
    Context context;

    public UpdateHelper(Context c) {
        context = c;
        sharedPreference = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);
    }

    public void set(String Key, int value) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putInt(Key, value);
        editor.apply();
    }

    public int get(String Key) {
        return sharedPreference.getInt(Key, 0);

    }
}
