/*
 * Shows one item passed entirely through intent extras: the HTML main title, title, category,
 * subcategory and HTML content. When the main title is "E Journels", ignoring case, a request
 * button is shown. Tapping it posts the user's saved name, email, mobile and representative code,
 * together with the book title, to Constants.ebookRequest through PakHelper.postData on an
 * AsyncTask. A non-cancelable dialog stays up during the post, and the outcome is shown in a
 * toast.
 */
package com.us.ilm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsDetails extends Activity {

    TextView mainTitle, request;
    TextView tv_title, tv_cat, tv_disc;
    String cat, subcat;
    PakHelper pakHelper;
    ProgressDialog dialog;
    List<NameValuePair> valuePairs;
    /**
     * Start empty but are overwritten in onCreate from saved values; clicks are delivered only
     * after onCreate returns, so the click check sees the loaded values.
     */
    String name = "", mobile = "", email = "", bookTitle = "", representativecode = "";


    boolean working = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        tv_title = (TextView) findViewById(R.id.title);
        tv_cat = (TextView) findViewById(R.id.cat);
        tv_disc = (TextView) findViewById(R.id.disc);

        mainTitle = (TextView) findViewById(R.id.mainTitle);
        mainTitle.setText(Html.fromHtml(getIntent().getStringExtra("maintitle")));
        String title = getIntent().getStringExtra("maintitle");
        bookTitle = getIntent().getStringExtra("title");
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_cat.setText("Category : " + getIntent().getStringExtra("category"));
        cat = getIntent().getStringExtra("category");
        subcat = getIntent().getStringExtra("subcategory");
        tv_disc.setText(Html.fromHtml(getIntent().getStringExtra("content")));
        request = (TextView) findViewById(R.id.request);
        request.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only name, mobile and email must be non-empty; the representative code is sent
                // even when blank.
                if (!name.equals("") && !mobile.equals("") && !email.equals("")) {
                    if (!working) {
                        new AsyncTask<Void, Void, String>() {

                            @Override
                            protected void onPostExecute(String result) {
                                dialog.cancel();
                                // Only the exact string "error" counts as failure; any other
                                // result, including an empty string, shows "Request Submitted".
                                if (result.equals("error")) {
                                    Toast.makeText(NewsDetails.this, "Unable to Request..", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(NewsDetails.this, "Request Submitted", Toast.LENGTH_SHORT).show();
                                }
                                super.onPostExecute(result);
                            }

                            @Override
                            protected void onPreExecute() {
                                dialog = new ProgressDialog(NewsDetails.this);
                                dialog.setTitle("Please Wait..");
                                dialog.setMessage("Requesting Server");
                                dialog.setCancelable(false);
                                dialog.show();
                                super.onPreExecute();
                            }

                            @Override
                            protected String doInBackground(Void... params) {
                                // Runs on a background thread and sends the pairs built once in
                                // onCreate, so later edits to the saved values are not picked up
                                // by this screen.
                                return PakHelper.postData(Constants.ebookRequest, valuePairs);
                            }
                        }.execute();
                    }
                } else {
                    Toast.makeText(NewsDetails.this, "No data to Request", Toast.LENGTH_SHORT).show();
                }
            }
        });
        pakHelper = new PakHelper(this);
        valuePairs = new ArrayList<NameValuePair>();
        name = pakHelper.getSavedValue(Constants.userName);
        mobile = pakHelper.getSavedValue(Constants.mobile);
        email = pakHelper.getSavedValue(Constants.email);
        representativecode = pakHelper.getSavedValue(Constants.representativecode);
        valuePairs.add(new BasicNameValuePair("full_name", name));
        valuePairs.add(new BasicNameValuePair("email", email));
        valuePairs.add(new BasicNameValuePair("cell_num", mobile));
        // For title "X" and subcategory "Y" this sends "X - Y". If the subcategory extra is
        // absent, Java string concatenation gives "X - null".
        valuePairs.add(new BasicNameValuePair("book_name", bookTitle + " - " + subcat));
        valuePairs.add(new BasicNameValuePair("pmc_no", representativecode));
        // This is the only place the screen changes the request button's visibility.
        if (title.equalsIgnoreCase("E Journels")) {
            request.setVisibility(View.VISIBLE);
        }
    }
}
