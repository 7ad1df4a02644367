/*
 * Acts as the launch screen. It asks a server whether the app may start, then sends a signed-out
 * user to Login. On the first signed-in launch it downloads a database ZIP and unpacks it beside
 * the app's database before opening MainScreen. The download task's onPostExecute starts the unzip
 * task with the folder and file name it recorded, and the unzip task's onPostExecute clears the
 * first-launch flag and calls startNewActivity. Both tasks share the pDialog field, and the
 * "myPrefs" preferences keep the "valid" flag and the first-launch flag across launches.
 */
package com.us.ilm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.us.ilm.database.Database;
import com.us.ilm.prefs.UserLogs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.http.Header;

public class MainActivity extends Activity {

	/**
	 * Opened in onCreate. The editor below is shared by the HTTP callback and the unzip task to
	 * store those flags.
	 */
	SharedPreferences myPrefs;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		editor = myPrefs.edit();

		// The response arrives in a later callback, so the check below reads the "valid" value
		// saved by an earlier launch, or true when none was saved. Only a body of exactly "1"
		// stores true.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10000);
		client.get("", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				if (response.equals("1")) {
					editor.putBoolean("valid", true);
					editor.commit();
				} else {
					editor.putBoolean("valid", false);
					editor.commit();
					Toast.makeText(MainActivity.this,
							"Application can not be started!", Toast.LENGTH_SHORT)
							.show();
				}
			}

			// A failed request stores nothing and leaves the previous "valid" value in place.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
			}

		});

		// When the stored flag is false, the activity stays on its layout and starts nothing
		// further.
		if (myPrefs.getBoolean("valid", true)) {
			if (new UserLogs(this).isLogedIn()) {

				// The first-launch key defaults to true, so the download runs on each launch until
				// the unzip task stores false after a successful extraction.
				if (myPrefs.getBoolean(Constants.istTime, true)) {
					// first start: fetch and unpack the database
					new DownloadFileFromURL()
							.execute(Constants.dataBaseUrl);

				} else {
					startNewActivity();
				}

			} // user logged In condition
			else {
				startActivity(new Intent(this, Login.class));
				finish();
			}// user not logged In condition

		}// valid condition
	}// oncreate

	/**
	 * Waits one second on a plain thread, then opens MainScreen and finishes this activity so Back
	 * does not return to it.
	 */
	public void startNewActivity() {
		Thread timer = new Thread() {
			public void run() {
				try {
					sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();

				}
				startActivity(new Intent(MainActivity.this, MainScreen.class));
				finish();
			}
		};
		timer.start();
	}

	/**
	 * Progress dialog shared by the download and unzip tasks. Each onPreExecute replaces it and
	 * each onPostExecute dismisses the current one.
	 */
	private ProgressDialog pDialog;

	/**
	 * Background Async Task to download the database archive
	 * */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		/**
		 * Set on the UI thread by the dialog's Cancel button and read by the download loop after
		 * each chunk.
		 */
		boolean cancle = false;
		/**
		 * path and downloadedZip are filled in doInBackground and handed to the unzip task on
		 * success.
		 */
		String path = "";
		String downloadedZip = "";
		
		 @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        pDialog = new ProgressDialog(MainActivity.this);
		        pDialog.setTitle("DataBase Sync in Progress");
		        pDialog.setMessage("Please wait...");
		        pDialog.setIndeterminate(false);
		        pDialog.setMax(100);
		        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		        pDialog.setCancelable(false);
		        pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cancle = true;
						}
					});
		        pDialog.show();
		    }

		@Override
		protected String doInBackground(String... f_url) {
			int count;
			try {
				pDialog.setProgress(0);
				URL url = new URL(f_url[0]);
				URLConnection conection = url.openConnection();
				conection.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conection.getContentLength();

				// download the file
				InputStream input = new BufferedInputStream(url.openStream(),
						8192);

				// Output stream
				
				path = getDatabasePath(Database.DB_NAME).getParent() + "/";
				
				File file = new File(path);
				file.mkdirs();
				downloadedZip = Database.DB_NAME + ".zip";

				OutputStream output = new FileOutputStream(path + downloadedZip);

				byte data[] = new byte[1024];

				long total = 0;

				// Stops at end of stream or after the chunk during which Cancel was pressed.
				// Progress is a whole percent computed in long arithmetic, e.g. 512 of 2048 bytes
				// gives 25. When getContentLength returns -1, no progress is published.
				while ((count = input.read(data)) != -1 && cancle==false) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					// writing data to file
					output.write(data, 0, count);
				}
				// After a cancel, onPostExecute shows the returned text as a toast and starts no
				// unzip task.
				if (cancle == true) {
					output.close();
					input.close();
					return "Download Cancled by User";
				}
				// flushing output
				output.flush();
				// closing streams
				output.close();
				input.close();
				return "";
			} catch (Exception e) {
				Log.e("Error: ", String.valueOf(e.getMessage()));
			}

			// Reached only when an exception was caught. Any non-empty result skips the unzip.
			return "Unable to Connect to Server";
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) {
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// An empty string is the success signal from doInBackground.
			if (result.equals("")) {
				Toast.makeText(MainActivity.this, "Sync Completed..",
						Toast.LENGTH_SHORT).show();
				UnpackZipAsyncTask uP = new UnpackZipAsyncTask();
				uP.setPathAndName(path, downloadedZip);
				uP.execute();
			}else{
				Toast.makeText(MainActivity.this, result,Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Extracts each ZIP entry into the folder that holds the ZIP and publishes a running count of
	 * extracted files as progress. setPathAndName must be called before execute, since
	 * doInBackground builds every path from path + zipname.
	 */
	private class UnpackZipAsyncTask extends AsyncTask<String, String, String> {
		InputStream is;
		ZipInputStream zis;

		String path = "";
		String zipname = " ";

		int maxSize;

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			if (result.equals("")) {
				// On success the ZIP is deleted and the first-launch flag is stored false, so
				// later launches go straight to startNewActivity.
				new File(path+zipname).delete();
				Toast.makeText(MainActivity.this, "Unziped Successfully",
						Toast.LENGTH_SHORT).show();
				editor.putBoolean(Constants.istTime, false);
				editor.commit();
				startNewActivity();
			}else {
				Toast.makeText(MainActivity.this,result, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setTitle("Unzipping files.. \n");
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			pDialog.setProgress(Integer.parseInt(values[0]));
			super.onProgressUpdate(values);
		}

		public void setPathAndName(String Path, String zname) {

			// folder holding the ZIP file, also the extraction target
			path = Path;

			// get the name of the ZIP file *.ZIP file
			zipname = zname;

		}

		@Override
		protected String doInBackground(String... arg0) {
			try {

				int progress = 0;
				// extract the ZIP file path information of the ZIP file
				is = new FileInputStream((path + zipname));

				zis = new ZipInputStream(new BufferedInputStream(is));

				ZipEntry ze;

				// NUmber of bytes to unzip at a go (e.g 1KB)
				byte[] buffer = new byte[1024];

				int count;

				// Opens the archive a second time only to read its entry count, which becomes the
				// dialog's maximum. The streamed read below does the extraction.
				ZipFile zip = new ZipFile(path + zipname);

				pDialog.setMax(zip.size());
				zip.close();
				// localize directory folder and get the file name contain
				while ((ze = zis.getNextEntry()) != null) {

					// zip file name
					String filename = ze.getName();
					// Every ".mp3" in an entry name is rewritten, so "a/b.mp3" is written as
					// "a/b.dat".
					filename = filename.replace(".mp3", ".dat");

					// create a new concat folder and file name
					if (ze.isDirectory()) {
						File fmd = entryFile(path, filename);
						fmd.mkdirs();
						continue;
					}
					// Only file entries advance the count. Directory entries just create folders.
					progress++;
					publishProgress("" + progress);
					// local path and file name of the new file
					FileOutputStream fout = new FileOutputStream(entryFile(path, filename));

					// copy ZipInputStream values into new File by only
					// buffer size at a go

					while ((count = zis.read(buffer)) != -1) {
						// Copies the entry in 1024-byte chunks until read returns -1 at the end of
						// this entry.
						fout.write(buffer, 0, count);
					}

					// close the new extracted file and Zip file entry
					fout.close();
					zis.closeEntry();

				}

				zis.close();
				return "";

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any exception, including an entry rejected by entryFile, ends extraction with this
			// message. onPostExecute shows it instead of finishing setup.
			return "Unable to Extract Files";

		}

		/**
		 * Resolves base + name and rejects names whose canonical path falls outside base. For base
		 * "/d/" and name "../x", the target resolves to "/x", which neither equals "/d" nor starts
		 * with "/d/", so IOException is thrown. An empty base is compared as the current directory
		 * ".".
		 */
		private File entryFile(String base, String name) throws IOException {
			File target = new File(base + name);
			String basePath = new File(base.length() == 0 ? "." : base)
					.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			if (!targetPath.equals(basePath)
					&& !targetPath.startsWith(basePath + File.separator)) {
				throw new IOException("Zip entry outside target folder: " + name);
			}
			return target;
		}

	}

}
