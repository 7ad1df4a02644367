/*
 * Displays one e-book section from its intent extras, with "title" as plain text and "disc" parsed
 * as HTML so that its tags render as formatting.
 */
package com.us.ilm;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class EbookDetail extends Activity {

	TextView tv_ebTitle, tv_ebDisc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebook_detail);
		
		tv_ebTitle=(TextView)findViewById(R.id.tv_ebTitle);
		tv_ebDisc=(TextView)findViewById(R.id.tv_ebDisc);
		
		tv_ebDisc.setText(Html.fromHtml(getIntent().getStringExtra("disc")));
		tv_ebTitle.setText(getIntent().getStringExtra("title"));
	}

}
