/*
 * Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm), which no package
 * registry serves. It keeps the registration id and the "registered on server" mark in private
 * preferences. register asks no Google server for an id: the id arrives only when a REGISTRATION
 * intent reaches the app's GCMBaseIntentService, as it would from the device's push service.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /** Every device here can receive push messages. */
    public static void checkDevice(Context context) {
    }

    /** The manifest is checked by the build, not at run time. */
    public static void checkManifest(Context context) {
    }

    /** Needs the device's push service, which this stand-in does not have. */
    public static void register(Context context, String... senderIds) {
    }

    /** Nothing is bound, so nothing is released. */
    public static void onDestroy(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        preferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    /**
     * No expiry is checked, unlike the GCM library, where this mark lapses after a set lifespan.
     */
    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
