/*
 * Lists the presentations of the "cat" category and, when a row is tapped, downloads that
 * presentation over HTTP with Ion into external storage while a progress dialog covers the screen.
 * pbList is loaded once from Database, and both the adapter and the click handler index it by
 * position. When the download ends, the callback dismisses the dialog and posts a notification
 * that reports success or failure and opens MainActivity when tapped. Both round buttons return
 * through onBackPressed.
 */
package com.us.ilm;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.us.ilm.adapters.PresentationAdapter;
import com.us.ilm.database.Database;
import com.us.ilm.models.PresentationBean;
import com.us.ilm.utils.Animation;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class E_presentations extends Activity implements View.OnClickListener {

    ImageView btn_rnd_back, btn_rnd_frwd;
    ListView iv_plist;
    PresentationAdapter adapter;
    ArrayList<PresentationBean> pbList;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_presentations);
        new Animation(E_presentations.this).animateOpen();
        initComps();
    }

    private void initComps() {

        pbList = new Database(E_presentations.this).getAllPresentation(getIntent().getStringExtra("cat"));
        // A single dialog is reused for every download, and touching outside it does not close it.
        pd = new ProgressDialog(E_presentations.this);
        pd.setMessage("Downloading Please Wait...");
        pd.setCanceledOnTouchOutside(false);
        btn_rnd_back = (ImageView) findViewById(R.id.btn_rnd_back);
        btn_rnd_frwd = (ImageView) findViewById(R.id.btn_submit);
        iv_plist = (ListView) findViewById(R.id.iv_plist);
        adapter = new PresentationAdapter(E_presentations.this, pbList);
        iv_plist.setAdapter(adapter);
        btn_rnd_back.setOnClickListener(this);
        btn_rnd_frwd.setOnClickListener(this);

        iv_plist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The dialog is shown before the request starts, and only the completion callback
                // dismisses it.
                pd.show();
                // Logs the same base URL plus presentation path that the request below fetches.
                Log.i("E-Presentation Path", "http://ilm-content.example/" + pbList.get(position).getPresentation() + "-");
                // download the presentation to external storage under a randomised name
                Ion.with(E_presentations.this).load("http://ilm-content.example/" + pbList.get(position).getPresentation()).
                        write(new File(Environment.getExternalStorageDirectory(), fileNameFor(pbList.get(position).getTopic()) + new Random().nextInt(100) + ".ppt")).
                        setCallback(new FutureCallback<File>() {
                            @Override
                            public void onCompleted(Exception e, File file) {
                                // Dismissing first closes the dialog whether the download
                                // succeeded or failed.
                                pd.dismiss();
                                NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                                //set notification information:
                                String CONTENT_TITLE = getString(R.string.app_name);
                                Intent intent = new Intent(E_presentations.this, MainActivity.class);
                                // SINGLE_TOP with CLEAR_TOP makes a tap bring an existing
                                // MainActivity forward and drop the activities above it, instead
                                // of stacking a new copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Notification.Builder nBuilder = new Notification.Builder(E_presentations.this);
                                nBuilder.setSmallIcon(R.drawable.app_icon).setContentTitle(CONTENT_TITLE)
                                        .setContentText(e == null ? "Download Completed!" : "Download Failed!")
                                        .setContentIntent(PendingIntent.getActivity(E_presentations.this, 0, intent, 0));

                                // getNotification returns the built Notification, and its flags
                                // and defaults are then changed on it directly.
                                Notification notification = nBuilder.getNotification();

                                // AUTO_CANCEL removes the notification once it is tapped.
                                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                                //Sound
                                notification.defaults |= Notification.DEFAULT_SOUND;
                                //Vibrate
                                notification.defaults |= Notification.DEFAULT_VIBRATE;

                                //Send the notification:
                                final int NOTIFY_NEW_MESSAGE = 0;
                                // The fixed id 0 means each finished download replaces the
                                // previous notification rather than adding another.
                                nManager.notify(NOTIFY_NEW_MESSAGE, notification);
                            }
                        });
            }
        });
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

    /**
     * Makes a topic a single path segment by turning forward and back slashes into underscores.
     * For example, "Cardio/Intro" becomes "Cardio_Intro", and with a random draw of 42 the file is
     * saved as "Cardio_Intro42.ppt" at the storage root. String.valueOf turns a null topic into
     * "null".
     */
    private static String fileNameFor(String topic) {
        return String.valueOf(topic).replace('/', '_').replace('\\', '_');
    }

}
