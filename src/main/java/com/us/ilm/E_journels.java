/*
 * Shows a static journals screen whose only behaviour is returning: the back and submit image
 * buttons both call onBackPressed, which finishes the activity and then calls animateClose to pair
 * with the animateOpen run in onCreate.
 */
package com.us.ilm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.us.ilm.utils.Animation;

public class E_journels extends Activity implements View.OnClickListener {
    ImageView btn_rnd_back, btn_rnd_frwd;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_e_journels);
		new Animation(E_journels.this).animateOpen();
		initComps();
	}

	private void initComps() {
		btn_rnd_back = (ImageView) findViewById(R.id.btn_rnd_back);
		btn_rnd_frwd = (ImageView) findViewById(R.id.btn_submit);

		// Both listeners are this activity, so onClick tells the buttons apart by view id.
		btn_rnd_back.setOnClickListener(this);
		btn_rnd_frwd.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rnd_back:
			onBackPressed();
			break;
		case R.id.btn_submit:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		new Animation(this).animateClose();
	}

}
