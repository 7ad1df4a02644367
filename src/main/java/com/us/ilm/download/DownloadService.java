/*
 * Downloads the file named by the intent's "url" extra into a QuranPlus folder under the app's
 * external files directory, using the last path segment as the file name. Bytes are copied in 1 KB
 * chunks. After each chunk, the percentage goes to the intent's ResultReceiver under
 * UPDATE_PROGRESS and to an ongoing notification with id 1. On success the notification is
 * cancelled and a final 100 is sent. On any exception the stack trace is printed, the notification
 * is cancelled and no final report is sent.
 */
package com.us.ilm.download;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;

import com.us.ilm.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService {
 
  /**
   * DownloadReceiver compares result codes against this value, so sender and receiver must share
   * it.
   */
  public static final int UPDATE_PROGRESS = 8344;
  public DownloadService() {
    super("DownloadService");
    System.out.println("--------------Started Service");
  }
  @Override
  protected void onHandleIntent(Intent intent) {
	
    String urlToDownload = intent.getStringExtra("url");
    // The caller must supply a ResultReceiver under "receiver", because every progress report is
    // sent through it.
    ResultReceiver receiver = intent.getParcelableExtra("receiver");
    try {
      URL url = new URL(urlToDownload);
      URLConnection connection = url.openConnection();
      connection.connect();
      // this will be useful so that you can show a typical 0-100% progress bar
      int fileLength = connection.getContentLength();
 
      // download the file
      File folder=new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath()+"/QuranPlus");
      // Only the QuranPlus level is created here; its parent comes from getExternalFilesDir.
      if(!folder.exists())
      folder.mkdir();
      
      String[] fileName=urlToDownload.split("/");
      InputStream input = new BufferedInputStream(connection.getInputStream());
      OutputStream output = new FileOutputStream(folder+"/"+fileName[fileName.length-1]);
      System.out.println("--------- : "+fileName[fileName.length-1]);
 
      byte data[] = new byte[1024];
      long total = 0;
      int count;
      
      NotificationCompat.Builder mBuilder = 
		      new NotificationCompat.Builder(getApplicationContext());
		  mBuilder.setOngoing(true)
			  .setContentTitle("Quran Plus")
			  .setContentText("downloading")
		      .setSmallIcon(R.drawable.ic_launcher)
		      .setProgress(100, 0, false);
		 
		
		 NotificationManager mNotificationManager =	    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification = mBuilder.build() ;
		// Every later notify and cancel uses id 1, so each update replaces this same notification
		// instead of adding another.
		mNotificationManager.notify(1, notification);
		
      while ((count = input.read(data)) != -1) {
        total += count;
 
        // publishing the progress....
        Bundle resultData = new Bundle();
        // Percent of bytes received, e.g. 512000 of 1024000 bytes gives 50; total is a long so
        // total*100 does not overflow int. With no known length (0 or -1) it stays 0.
        int progress=fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
        resultData.putInt("progress" ,progress);
        receiver.send(UPDATE_PROGRESS, resultData);
		mBuilder.setProgress(100, progress, fileLength <= 0);
		
	
		notification = mBuilder.build() ;
		
		mNotificationManager.notify(1, notification);
		
		// The notification is cancelled as soon as progress reaches 100. The cancel after the loop
		// covers downloads of unknown length, whose progress stays at 0.
		if(  progress >= 100 ) {                            
		    
		    mBuilder.setContentText("Download Complete");
		    mNotificationManager.cancel(1);
		    mBuilder.setAutoCancel(true);
		    
		    
		}
		
		
        output.write(data, 0, count);
      }
      // The file is flushed and closed before the final report, so it is complete on disk when 100
      // is sent.
      output.flush();
      output.close();
      input.close();
      mNotificationManager.cancel(1);
    } catch (Exception e) {
      e.printStackTrace();
      // a failed download is not reported as complete, and its progress notification goes
      ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
      return;
    }
    // update progress
    Bundle resultData = new Bundle();
			// This is reached only after a successful download, so receivers see 100 even when the
			// length was unknown and the loop reported only 0.
			resultData.putInt("progress", 100);
			receiver.send(UPDATE_PROGRESS, resultData);
   
  
  }
}
