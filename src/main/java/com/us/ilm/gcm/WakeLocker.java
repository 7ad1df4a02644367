/*
 * Keeps at most one wake lock in a static field. Its flags turn the screen on when acquired and
 * keep it on for a short while after release.
 */
package com.us.ilm.gcm;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock while a push message is shown.
 */
public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// A lock still held is released before a new one is made, so repeated acquires never pile
		// up locks.
		if (wakeLock != null) {
			wakeLock.release();
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "ilm:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
