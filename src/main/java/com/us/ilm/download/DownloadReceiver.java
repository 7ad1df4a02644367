/*
 * Receives progress reports from DownloadService on the given handler's thread and prints each
 * percentage to standard output, plus a completion line when it reaches 100.
 */
package com.us.ilm.download;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class DownloadReceiver extends ResultReceiver {
	ProgressDialog mProgressDialog;

	public DownloadReceiver(Handler handler) {
		super(handler);
	}

	protected void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		// Other result codes are ignored, because only UPDATE_PROGRESS bundles carry the
		// "progress" int.
		if (resultCode == DownloadService.UPDATE_PROGRESS) {
			int progress = resultData.getInt("progress");
			System.out.println("-------- Progress...... : " + progress);
			if (progress == 100) {
				System.out.println("------- DOWNLOAD COMPLETE -------");
			}
		}
	}
}
