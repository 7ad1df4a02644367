/*
 * Shows a home menu of eight sections, each with a badge for a pending-update count kept by
 * UpdateHelper, and opens the matching screen when a section is tapped. onCreate builds the views
 * and helper through initComps, and onResume refreshes every badge. onClick zeroes a section's
 * count before leaving, so its badge is gone when the user comes back. initComps also sets up GCM
 * by registering a receiver that toasts pushed messages and registering the device when needed,
 * and onDestroy cancels any pending server registration and unregisters the receiver.
 */
package com.us.ilm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.us.ilm.gcm.CommonUtilities;
import com.us.ilm.gcm.ServerUtilities;
import com.us.ilm.gcm.WakeLocker;
import com.us.ilm.prefs.UserLogs;
import com.us.ilm.utils.Animation;

public class MainScreen extends Activity implements View.OnClickListener {
	RelativeLayout btn_monograph, btn_brandSearch, btn_ebooks, btn_eJournels,
			btn_ePresentation, btn_actoNewsFeeds, btn_FDA_updates, btn_medscape_updates;

	/**
	 * Created in initComps during onCreate, so it is ready before the first onResume reads it.
	 */
	UpdateHelper updateHelper;
	TextView updateMonograph, updateBrand, updateEbooks, updateEJournels,
			updateEPresentation, updateActoNews, updateFda, updateMedscape;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_screen);
		new Animation(MainScreen.this).animateOpen();
		initComps();
	}

	@Override
	protected void onResume() {
		// Each section follows the same rule: a count above zero is shown, e.g. 3 becomes the text
		// "3". Zero or less hides the badge with GONE so it takes no space.
		int value = updateHelper.get(Constants.monograph);
		if (value > 0) {
			updateMonograph.setText("" + value);
			updateMonograph.setVisibility(View.VISIBLE);
		} else {
			updateMonograph.setVisibility(View.GONE);
		}

		value = updateHelper.get(Constants.brandSearch);
		if (value > 0) {
			updateBrand.setText("" + value);
			updateBrand.setVisibility(View.VISIBLE);
		} else {
			updateBrand.setVisibility(View.GONE);
		}

		value = updateHelper.get(Constants.eBooks);
		if (value > 0) {
			updateEbooks.setText("" + value);
			updateEbooks.setVisibility(View.VISIBLE);
		} else {
			updateEbooks.setVisibility(View.GONE);
		}

		value = updateHelper.get(Constants.eJournels);
		if (value > 0) {
			updateEJournels.setText("" + value);
			updateEJournels.setVisibility(View.VISIBLE);
		} else {
			updateEJournels.setVisibility(View.GONE);
		}

		value = updateHelper.get(Constants.ePresentations);
		if (value > 0) {
			updateEPresentation.setText("" + value);
			updateEPresentation.setVisibility(View.VISIBLE);
		} else {
			updateEPresentation.setVisibility(View.GONE);
		}

		value = updateHelper.get(Constants.actoNewsFeed);
		if (value > 0) {
			updateActoNews.setText("" + value);
			updateActoNews.setVisibility(View.VISIBLE);
		} else {
			updateActoNews.setVisibility(View.GONE);
		}

		value = updateHelper.get(Constants.fdaUpdates);
		if (value > 0) {
			updateFda.setText("" + value);
			updateFda.setVisibility(View.VISIBLE);
		} else {
			updateFda.setVisibility(View.GONE);
		}

		value = updateHelper.get(Constants.medscapeUpdates);
		if (value > 0) {
			updateMedscape.setText("" + value);
			updateMedscape.setVisibility(View.VISIBLE);
		} else {
			updateMedscape.setVisibility(View.GONE);
		}
		
		super.onResume();
	}

	private void initComps() {
		updateMonograph = (TextView) findViewById(R.id.update_monograph);
		updateBrand = (TextView) findViewById(R.id.update_brandsearch);
		updateEbooks = (TextView) findViewById(R.id.update_ebooks);
		updateEJournels = (TextView) findViewById(R.id.update_Ejournels);
		updateEPresentation = (TextView) findViewById(R.id.update_epresentation);
		updateActoNews = (TextView) findViewById(R.id.update_acto_news);
		updateFda = (TextView) findViewById(R.id.update_fda);
		updateMedscape = (TextView) findViewById(R.id.update_medscape);
		
		updateHelper = new UpdateHelper(this);

		btn_monograph = (RelativeLayout) findViewById(R.id.btn_monograph);
		btn_brandSearch = (RelativeLayout) findViewById(R.id.btn_brandSearch);
		btn_ebooks = (RelativeLayout) findViewById(R.id.btn_ebooks);
		btn_eJournels = (RelativeLayout) findViewById(R.id.btn_eJournels);
		btn_ePresentation = (RelativeLayout) findViewById(R.id.btn_ePresentation);
		btn_actoNewsFeeds = (RelativeLayout) findViewById(R.id.btn_actoNewsFeeds);
		btn_FDA_updates = (RelativeLayout) findViewById(R.id.btn_FDA_updates);
		btn_medscape_updates = (RelativeLayout) findViewById(R.id.btn_medscape_updates);

		btn_monograph.setOnClickListener(this);
		btn_brandSearch.setOnClickListener(this);
		btn_ebooks.setOnClickListener(this);
		btn_eJournels.setOnClickListener(this);
		btn_ePresentation.setOnClickListener(this);
		btn_actoNewsFeeds.setOnClickListener(this);
		btn_FDA_updates.setOnClickListener(this);
		btn_medscape_updates.setOnClickListener(this);
		
		// When UserLogs reports a news update, the FDA updates button gets a dark grey background.
		if (new UserLogs(this).isnewsUpdate()) {
			btn_FDA_updates.setBackgroundColor(Color.parseColor("#333333"));			
		}
		
		
		// GCM
		gcmStuff();

	}

	/**
	 * Back finishes this screen directly.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Every case first stores 0 for its section so the next onResume hides that badge. The
		// CategoryPage cases differ only in the "index" string they pass.
		switch (v.getId()) {
		case R.id.btn_monograph:
			updateHelper.set(Constants.monograph, 0);
			startActivity(new Intent(this, Monograph.class));
			break;
		case R.id.btn_brandSearch:
			updateHelper.set(Constants.brandSearch, 0);
			startActivity(new Intent(this, BrandSearch.class));
			break;
		case R.id.btn_ebooks:
			updateHelper.set(Constants.eBooks, 0);
			Intent ic = new Intent(this, CategoryPage.class);
			ic.putExtra("index", "1");
			startActivity(ic);
			break;
		case R.id.btn_eJournels:
			updateHelper.set(Constants.eJournels, 0);
			Intent ij = new Intent(this, CategoryPage.class);
			ij.putExtra("index", "2");
			startActivity(ij);
			break;
		case R.id.btn_ePresentation:
			updateHelper.set(Constants.ePresentations, 0);
			Intent pi = new Intent(this, CategoryPage.class);
			pi.putExtra("index", "6");
			startActivity(pi);
			break;
		case R.id.btn_actoNewsFeeds:
			updateHelper.set(Constants.actoNewsFeed, 0);
			Intent anf = new Intent(this, CategoryPage.class);
			anf.putExtra("index", "5");
			startActivity(anf);
			break;
		case R.id.btn_FDA_updates:
			updateHelper.set(Constants.fdaUpdates, 0);
			Intent i = new Intent(this, FDA_Updates.class);
			i.putExtra("whatIs", "fda"); // whatIs Implemented for Segregate Medscape and Actonews Title Size
			i.putExtra("cat", "");
			startActivity(i);
			break;
		case R.id.btn_medscape_updates:
			updateHelper.set(Constants.medscapeUpdates, 0);
			Intent mi = new Intent(this, CategoryPage.class);
			mi.putExtra("index", "4");
			startActivity(mi);
			break;
		default:
			Toast.makeText(this, "Under Development", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	
	
	
	// GCM stuff Start's here
	
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	/**
	 * Registers the display receiver first, then looks for a stored GCM registration id. With none
	 * it starts GCM registration. With an id the server does not yet know, it sends the id from a
	 * background task kept in mRegisterTask.
	 */
	private void gcmStuff() {
		final String regId;
		GCMRegistrar.checkDevice(this);
		// Make sure the manifest was properly set
		GCMRegistrar.checkManifest(this);

		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION));

		// Get GCM registration id
		regId = GCMRegistrar.getRegistrationId(this);

		// Check if regid already presents
		if (regId.equals("")) {
			// Registration is not present, register now with GCM
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			// Device is already registered on GCM
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				// Skips registration.
				Toast.makeText(getApplicationContext(),
						"Already registered with GCM", Toast.LENGTH_LONG)
						.show();
			} else {
				// Try to register again, but not on the UI thread.
				// It's also necessary to cancel the thread onDestroy(),
				// hence the use of AsyncTask instead of a raw thread.
				final Context screen = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						ServerUtilities.register(screen,
								"SampleUser", "user@mail.example", regId);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field tells onDestroy there is no task left to cancel.
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}

	}
	
	// Create a broadcast receiver to get message and show on screen
		private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

			// Reads the message extra and holds a wake lock while the toast is shown, then
			// releases it.
			@Override
			public void onReceive(Context context, Intent intent) {
				String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
				WakeLocker.acquire(getApplicationContext());
				Toast.makeText(getApplicationContext(),
						"New Message: " + newMessage, Toast.LENGTH_LONG).show();
				WakeLocker.release();
			}
		};
			
		
	@Override
	protected void onDestroy() {
		// A registration still running is cancelled so it does not outlive the activity.
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}

		// Errors from unregistering are logged and swallowed so super.onDestroy still runs.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);

		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", " > " + e.getMessage());
		}
		super.onDestroy();
	}


}
