/*
 * Sets an activity's next transition animations, with one pair for opening and the mirrored pair
 * for closing; call right after startActivity or finish.
 */
package com.us.ilm.utils;

import android.app.Activity;

import com.us.ilm.R;

public class Animation {
	Activity activity;
	public Animation(Activity activity) {
		this.activity=activity;
	}
	
	public void animateOpen() {

		activity.overridePendingTransition(R.anim.in_right, R.anim.out_left);
	}
	
	public void animateClose() {

		activity.overridePendingTransition(R.anim.in_left, R.anim.out_right);
	}
}
